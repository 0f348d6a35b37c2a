/*
 * Parses a string with one combined formatter and hands the parsed fields and their date to a
 * supplied conversion function. The combined formatter is built from a date formatter and,
 * optionally, a time and a zone formatter. Each wider constructor calls the narrower one and
 * extends the formatter it left, and the label getters report which parts were given.
 */
package com.torneno.fromjson.datetime.localeparsers;

import com.torneno.fromjson.datetime.AbstractDateTimeParser;
import com.torneno.fromjson.datetime.DateTimeHolder;
import com.torneno.fromjson.datetime.datetimeformatters.LabeledFormatter;
import com.torneno.fromjson.datetime.util.DateTimeConverterUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.TemporalAccessor;

public class LocaleParser extends AbstractDateTimeParser {

    private LabeledFormatter dateFormatter;
    private LabeledFormatter timeFormatter;
    private LabeledFormatter zoneFormatter;
    private DateTimeFormatter formatter;
    /**
     * Matches one comma or nothing, and is placed between the date, time and zone parts.
     */
    private DateTimeFormatter optionalComma = new DateTimeFormatterBuilder().optionalStart().appendLiteral(',').optionalEnd().toFormatter();
    private DateTimeConverterUtil.DateTimeFunction dateTimeFunction;

    public LocaleParser(final DateTimeConverterUtil.DateTimeFunction function, final LabeledFormatter dateFormatter) {
        this.dateTimeFunction = function;
        this.dateFormatter = dateFormatter;
        this.timeFormatter = null;
        this.zoneFormatter = null;
        this.formatter = dateFormatter.getFormatter();
    }

    public LocaleParser(final DateTimeConverterUtil.DateTimeFunction function, final LabeledFormatter dateFormatter, final LabeledFormatter timeFormatter) {
        this(function, dateFormatter);
        this.timeFormatter = timeFormatter;
        // The time part follows the date with an optional comma and a required space, so both
        // "date, time" and "date time" layouts match.
        this.formatter = new DateTimeFormatterBuilder().append(this.formatter).append(optionalComma).appendLiteral(' ').append(timeFormatter.getFormatter()).toFormatter();
    }

    public LocaleParser(final DateTimeConverterUtil.DateTimeFunction function, final LabeledFormatter dateFormatter, final LabeledFormatter timeFormatter, final LabeledFormatter zoneFormatter) {
        this(function, dateFormatter, timeFormatter);
        this.zoneFormatter = zoneFormatter;
        // The zone follows the date and time with an optional comma and an optional space, so the
        // zone may also sit right against the time.
        this.formatter = new DateTimeFormatterBuilder().append(this.formatter).append(optionalComma).optionalStart().appendLiteral(' ').optionalEnd().append(zoneFormatter.getFormatter()).toFormatter();
    }

    @Override
    public DateTimeHolder parseDateTime(final String input) {
        // Throws a DateTimeParseException, which is a DateTimeException, unless the whole input
        // matches the formatter.
        final TemporalAccessor accessor = formatter.parse(input);
        // LocalDate.from throws DateTimeException when the parsed fields do not resolve to a date.
        final LocalDate localDate = LocalDate.from(accessor);
        return dateTimeFunction.parseValue(accessor, localDate);
    }

    @Override
    public String getDateFormat() {
        if (this.dateFormatter != null) {
            return this.dateFormatter.getLabel();
        }
        return null;
    }

    @Override
    public String getTimeFormat() {
        // Returns null for a date-only parser, because only the wider constructors set
        // timeFormatter.
        if (this.timeFormatter != null) {
            return this.timeFormatter.getLabel();
        }
        return null;
    }

    @Override
    public String getZoneFormat() {
        if (this.zoneFormatter != null) {
            return this.zoneFormatter.getLabel();
        }
        return null;
    }
}
