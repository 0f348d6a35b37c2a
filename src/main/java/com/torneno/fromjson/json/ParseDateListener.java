package com.torneno.fromjson.json;

import com.torneno.fromjson.datetime.DateTimeHolder;
import com.torneno.fromjson.datetime.DateTimeParser;
import com.torneno.streamingjson.JsonListener;
import com.torneno.streamingjson.JsonListenerNotifier;
import com.torneno.streamingjson.JsonType;
import com.cognitect.transit.WriteHandler;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.ZonedDateTime;
import java.util.Map;

/**
 * Decorator for converting date-like string values to Transit (JSON) Dates
 * 
 * This listener attempts to parse date-like strings when a string value is completely
 * ingested. If successful, a Date is written to the JsonListenerNotifier. Otherwise,
 * the String is added.
 * 
 * The `parser` will attempt to determine the proper date format to use for parsing.
 * 
 */
public class ParseDateListener implements JsonListener {
    /**
     * Every class the parser can return needs a handler here, so its encoded form carries one of
     * the TransitMappings tags.
     */
    private static final Map<Class, WriteHandler<?, ?>> WRITE_HANDLERS = ImmutableMap.of(java.sql.Date.class, new DateWriteHandler(),
                                                                                         Timestamp.class, new TimestampWriteHandler(),
                                                                                         ZonedDateTime.class, new ZonedDateTimeWriteHandler());

    /**
     * Strings up to 256 characters are buffered and tried as dates. A longer string is passed on
     * as plain text without parsing. 256 is also the buffer's starting capacity.
     */
    private static final int MAX_DATE_SIZE = 256;

    private final DateTimeParser parser;

    private Encoder encoder = new TransitEncoder(WRITE_HANDLERS);
    
    private JsonListenerNotifier notifier = new JsonListenerNotifier();
    
    private StringBuilder stringBuilder;
    
    private String[] currentPath;

    /**
     * Whether the current string value has a chance of being a date
     * 
     * This value will become true when a string value starts, and becomes 
     * false as soon as the accumulated string value exceeds the max size.
     * 
     * If a date containing candidate string value has not been marked non-date, the value
     * will be handled based on the result of the `parser`.
     */
    private boolean isDateCandidate;

    public ParseDateListener(final DateTimeParser parser) {
        this.parser = parser;
    }

    public void addListener(final JsonListener listener) {
        notifier.addListener(listener);
    }
    
    public void init() {
        notifier.init();
    }

    public void startValue(final String[] path, final JsonType type) {
        // The path is kept because stringPartialValue gets no path but may have to send the
        // deferred startValue.
        currentPath = path;
        if (type == JsonType.STRING) {
            // The string's startValue is held back. Until the whole value is read it is not known
            // whether it is sent as STRING or CUSTOM.
            stringBuilder = new StringBuilder(MAX_DATE_SIZE);
            isDateCandidate = true;
        } else {
            notifier.startValue(path, type);
        }
    }

    public void endValue(final String[] path, final JsonType type) {
        // When the candidate was dropped for length, startValue and the buffered text were already
        // sent, so only endValue remains.
        if (type == JsonType.STRING && isDateCandidate) {
            final String dateStringValue = stringBuilder.toString();
            final DateTimeHolder value = parser.parse(dateStringValue);

            if (value == null) {
                // If it's not a date object, we report a string
                notifier.startValue(path, type);
                // The whole buffered string goes out as a single partial value.
                notifier.stringPartialValue(dateStringValue.toCharArray(), dateStringValue.length());
                notifier.endValue(path, type);
            } else {
                final Object dateValue = value.getValue();
                final String transitEncoded = encoder.encode(dateValue);

                // A parsed date replaces the string with a CUSTOM value holding its Transit
                // encoding.
                notifier.startValue(path, JsonType.CUSTOM);
                notifier.customValue(transitEncoded);
                notifier.endValue(path, JsonType.CUSTOM);
            }
        } else {
            notifier.endValue(path, type);
        }
    }

    public void stringPartialValue(final char[] value, final int length) {
        if (isDateCandidate) {
            // The length check comes after the append, so a chunk that crosses the limit is
            // forwarded with the buffer. For example, 200 buffered plus 100 new chars sends all
            // 300 at once.
            stringBuilder.append(value, 0, length);
            // Basic DateTime Prefix - if we get passed it, then we know that most of the string is not a date time
            if (stringBuilder.length() > MAX_DATE_SIZE) {
                notifier.startValue(currentPath, JsonType.STRING);
                notifier.stringPartialValue(stringBuilder.toString().toCharArray(), stringBuilder.length());

                // Later chunks of this string skip the buffer and go straight to the notifier.
                isDateCandidate = false;
            }
        } else {
            notifier.stringPartialValue(value, length);
        }
    }
    
    public void numberValue(final BigDecimal value) {
        notifier.numberValue(value);
    }
    
    public void booleanValue(final boolean value) {
        notifier.booleanValue(value);
    }

    public void nullValue() {
        notifier.nullValue();
    }
    
    public void customValue(final Object value) {
        notifier.customValue(value);
    }
    
    public void cleanup() {
        notifier.cleanup();
    }

    /**
     * The date is encoded as epoch milliseconds from getTime, under DATE_TAG.
     */
    private static class DateWriteHandler implements WriteHandler<java.sql.Date, Long> {
        @Override
        public String tag(java.sql.Date date) {
            return TransitMappings.DATE_TAG;
        }

        @Override
        public Long rep(java.sql.Date date) {
            return date.getTime();
        }

        @Override
        public String stringRep(java.sql.Date date) {
            return rep(date).toString();
        }

        /**
         * The verbose writer uses the same representation.
         */
        public WriteHandler getVerboseHandler() {
            return this;
        }
    }

    /**
     * The timestamp is encoded as epoch milliseconds, under TIMESTAMP_TAG.
     */
    private static class TimestampWriteHandler implements WriteHandler<Timestamp, Long> {
        @Override
        public String tag(Timestamp aTimestamp) {
            return TransitMappings.TIMESTAMP_TAG;
        }

        @Override
        public Long rep(Timestamp aTimestamp) {
            return aTimestamp.getTime();
        }

        @Override
        public String stringRep(Timestamp aTimestamp) {
            return rep(aTimestamp).toString();
        }

        public WriteHandler getVerboseHandler() {
            return this;
        }
    }

    /**
     * The value is encoded as the ISO-8601 text from ZonedDateTime.toString, which keeps the
     * offset and zone id.
     */
    private static class ZonedDateTimeWriteHandler implements WriteHandler<ZonedDateTime, String> {
        @Override
        public String tag(ZonedDateTime aZonedDateTime) {
            return TransitMappings.TIMESTAMP_WITH_TZ_TAG;
        }

        @Override
        public String rep(ZonedDateTime aZonedDateTime) {
            return aZonedDateTime.toString();
        }

        @Override
        public String stringRep(ZonedDateTime aZonedDateTime) {
            return rep(aZonedDateTime);
        }

        public WriteHandler getVerboseHandler() {
            return this;
        }
    }
}
