/*
 * Builds one composite parser for a locale from every date, time and zone formatter the three
 * builder lists yield. Each date formatter is paired with each time formatter, and each pair is
 * also joined with each zone formatter. The array given to the composite lists all zoned parsers
 * first, then the plain date-time ones.
 */
package com.torneno.fromjson.datetime.localeparsers;

import com.torneno.fromjson.datetime.CompositeParser;
import com.torneno.fromjson.datetime.DateTimeParser;
import com.torneno.fromjson.datetime.datetimeformatters.DateFormatterBuilders;
import com.torneno.fromjson.datetime.datetimeformatters.LabeledFormatter;
import com.torneno.fromjson.datetime.datetimeformatters.TimeFormatterBuilders;
import com.torneno.fromjson.datetime.datetimeformatters.ZoneFormatterBuilders;
import com.torneno.fromjson.datetime.util.DateTimeConverterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Parser that is locale sensitive of the date in the supplied locale.
 * This supports parsing of dates with times of the forms: {DateParser} {TIME_PARSER} {ZONE_PARSER}
 * Parsers with a zone are tried before those without one.
 */
public final class LocaleDateTimeParser extends CompositeParser {
    private LocaleDateTimeParser(final DateTimeParser... dateTimeParsers) {
        super(dateTimeParsers);
    }

    public static LocaleDateTimeParser createParser(final Locale locale) {

        // Each builder is built once for the locale, so the same formatter objects are reused by
        // every parser below.
        final List<LabeledFormatter> dateFormatters = DateFormatterBuilders.formatterBuilders.stream().map(builder -> builder.build(locale)).collect(Collectors.toList());
        final List<LabeledFormatter> timeFormatters = TimeFormatterBuilders.formatterBuilders.stream().map(builder -> builder.build(locale)).collect(Collectors.toList());
        final List<LabeledFormatter> zoneFormatters = ZoneFormatterBuilders.formatterBuilders.stream().map(builder -> builder.build(locale)).collect(Collectors.toList());
        // The two kinds are kept in separate lists so the zoned ones can be placed ahead of the
        // plain ones at the end.
        final List<LocaleParser> dateTimeParsers = new ArrayList<>();
        final List<LocaleParser> zonedDateTimeParsers = new ArrayList<>();

        for (final LabeledFormatter dateFormatter : dateFormatters) {
            for (final LabeledFormatter timeFormatter : timeFormatters) {
                // A plain parser is added once per date and time pair, not once per zone. For
                // example, 2 date, 3 time and 2 zone formatters give 6 plain parsers and 12 zoned
                // ones.
                dateTimeParsers.add(new LocaleParser(DateTimeConverterUtil::parseDateTime, dateFormatter, timeFormatter));
                for (final LabeledFormatter zoneFormatter : zoneFormatters) {
                    zonedDateTimeParsers.add(
                            new LocaleParser(DateTimeConverterUtil::parseDateTimeWithTimezone, dateFormatter, timeFormatter, zoneFormatter)
                    );
                }
            }
        }

        // Concatenation keeps each list's loop order: zoned parsers ordered by date, then time,
        // then zone, followed by the plain parsers.
        final DateTimeParser[] dateTimeAndZonedDateTimeParsers = Stream.concat(zonedDateTimeParsers.stream(), dateTimeParsers.stream()).toArray(DateTimeParser[]::new);

        return new LocaleDateTimeParser(dateTimeAndZonedDateTimeParsers);
    }
}
