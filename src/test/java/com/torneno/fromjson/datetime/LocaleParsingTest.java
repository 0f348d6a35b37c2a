/*
 * Checks parsers built for one locale at a time. Dates in long, medium or short form, alone or
 * with a 12- or 24-hour time and a region zone, must give the shown value and labels. Month names
 * are only understood in the parser's own language.
 */
package com.torneno.fromjson.datetime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class LocaleParsingTest {

    /**
     * A date gives a java.sql.Date; a date with a time a ZonedDateTime, in UTC when it has no zone.
     */
    @ParameterizedTest
    @CsvSource({
        "en, 'October 6, 2016', 2016-10-06, localeLongDate.monthFirst, , ",
        "en, 'Oct 6, 2016', 2016-10-06, localeMedDate.monthFirst, , ",
        "en, 10/6/2016, 2016-10-06, localeShortDate.monthFirst, , ",
        "en, 'October 6, 2016 01:20 PM', 2016-10-06T13:20Z, localeLongDate.monthFirst, hour12.index1, ",
        "en, 6 October 2016 13:20:35, 2016-10-06T13:20:35Z, localeLongDate.dayFirst, hour24.index0, ",
        "en, 'October 6, 2016 13:20 -04:00[America/New_York]', 2016-10-06T13:20-04:00[America/New_York], "
            + "localeLongDate.monthFirst, hour24.index0, zoneRegionId",
        "es, 6 octubre 2016, 2016-10-06, localeLongDate.dayFirst, , ",
    })
    void eachLocaleFormGivesItsValueAndLabels(final String language, final String input, final String value,
                                              final String dateLabel, final String timeLabel, final String zoneLabel) {
        // A new parser is built for each row, so the labels come only from this row's parse.
        final CompositeParser parser = DateTimeCompositeParserFactory.createWithLocaleEnabled(Locale.forLanguageTag(language));

        // "01:20 PM" becomes 13:20. A time with no zone is read as UTC, which is why the value
        // ends in Z.
        assertEquals(value, parser.parse(input).getValue().toString());
        // The label follows the order in the text, not the locale, so in English "6 October 2016"
        // is dayFirst.
        assertEquals(dateLabel, parser.getDateFormat());
        assertEquals(timeLabel, parser.getTimeFormat());
        // The zone label is set only when a bracketed region is present; it stays null for the
        // rows without a zone.
        assertEquals(zoneLabel, parser.getZoneFormat());
    }

    @Test
    void anEnglishMonthNameDoesNotParseInSpanish() {
        // The Spanish parser does not know "October", so the whole text is no date and parse
        // returns null.
        assertNull(DateTimeCompositeParserFactory.createWithLocaleEnabled(Locale.forLanguageTag("es")).parse("October 6, 2016"));
    }
}
