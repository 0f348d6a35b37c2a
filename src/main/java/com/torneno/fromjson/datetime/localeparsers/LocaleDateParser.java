package com.torneno.fromjson.datetime.localeparsers;

import com.torneno.fromjson.datetime.CompositeParser;
import com.torneno.fromjson.datetime.DateTimeParser;
import com.torneno.fromjson.datetime.datetimeformatters.DateFormatterBuilders;
import com.torneno.fromjson.datetime.datetimeformatters.LabeledFormatter;
import com.torneno.fromjson.datetime.util.DateTimeConverterUtil;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Parser that is locale sensitive of the date in the supplied locale.
 * Tries each of the date formatters built for the locale in turn.
 */
public final class LocaleDateParser extends CompositeParser {
    private LocaleDateParser(final DateTimeParser... dateTimeParsers) {
        super(dateTimeParsers);
    }

    /**
     * Builds one LocaleParser per date formatter builder, keeping the builders' list order, so
     * earlier builders are tried first. Each parser keeps only the date part and returns a
     * java.sql.Date.
     */
    public static LocaleDateParser createParser(final Locale locale) {

        final List<LabeledFormatter> dateFormatters = DateFormatterBuilders.formatterBuilders.stream().map(builder -> builder.build(locale)).collect(Collectors.toList());

        return new LocaleDateParser(
                dateFormatters.stream().map((labeledFormatter) -> new LocaleParser(DateTimeConverterUtil::parseDate, labeledFormatter))
                        .toArray(DateTimeParser[]::new));
    }
}
