package com.torneno.fromjson.json;

import com.torneno.fromjson.json.logging.AsyncDateTimeParserMetrics;
import com.torneno.streamingjson.JsonListener;
import com.torneno.streamingjson.JsonType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for and records all strings that are possible dates.
 *
 * Every string value of at most MAX_DATE_SIZE characters is recorded and, on cleanup,
 * handed to the metrics collector for asynchronous parsing. No check is made here that
 * the string actually is a date.
 */
public class AsyncParseLocaleDateListener implements JsonListener {

    /**
     * Strings longer than this are never recorded. A 64-character string is kept, but a
     * 65-character one is dropped.
     */
    private static final int MAX_DATE_SIZE = 64;
    /**
     * Used only as the list's initial capacity; the list is not capped at this size here.
     */
    private static final int MAX_DATE_COUNT = 8_192;

    private StringBuilder stringBuilder;
    private boolean isDateCandidate;
    private List<String> stringsToParse;
    private AsyncDateTimeParserMetrics asyncDateTimeParserMetrics;

    public AsyncParseLocaleDateListener(final AsyncDateTimeParserMetrics asyncDateTimeParserMetrics) {
        this.asyncDateTimeParserMetrics = asyncDateTimeParserMetrics;
    }

    @Override
    public void init() {
        stringsToParse = new ArrayList<>(MAX_DATE_COUNT);
    }

    @Override
    public void startValue(String[] path, JsonType dataType) {
        if (dataType == JsonType.STRING) {
            stringBuilder = new StringBuilder(MAX_DATE_SIZE);
            // The buffer and flag are reset at the start of every string value.
            isDateCandidate = true;
        }
    }

    @Override
    public void endValue(String[] path, JsonType dataType) {
        if (dataType == JsonType.STRING && isDateCandidate) {
            final String candidate = stringBuilder.toString();
            stringsToParse.add(candidate);
        }
    }

    @Override
    public void stringPartialValue(char[] chars, int len) {
        if (isDateCandidate) {
            // Once the running length would pass MAX_DATE_SIZE, the string is abandoned and its
            // later chunks are ignored.
            if (stringBuilder.length() + len > MAX_DATE_SIZE) {
                isDateCandidate = false;
            } else {
                stringBuilder.append(chars, 0, len);
            }
        }
    }

    @Override
    public void numberValue(BigDecimal value) {
        // no-op
    }

    @Override
    public void booleanValue(boolean value) {
        // no-op
    }

    @Override
    public void nullValue() {
        // no-op
    }

    @Override
    public void customValue(Object val) {
        // no-op
    }

    @Override
    public void cleanup() {
        // The whole list is handed over in one call once parsing ends, even when it is empty.
        asyncDateTimeParserMetrics.addStringsToQueue(stringsToParse);
    }
}
