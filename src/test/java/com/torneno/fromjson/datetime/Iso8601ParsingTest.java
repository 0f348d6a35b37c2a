/*
 * Checks the parser built with ISO forms on. Each accepted form must give the shown value and set
 * the date, time and zone labels that the parser reports after the call. Text in other forms, and
 * days that do not exist, must give null.
 */
package com.torneno.fromjson.datetime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class Iso8601ParsingTest {

    /**
     * JUnit makes a new test instance for each invocation, so each row starts with a fresh parser
     * and reads only the labels that its own parse left behind.
     */
    private final CompositeParser parser = DateTimeCompositeParserFactory.createWithIsoEnabled();

    /**
     * A date gives a java.sql.Date, the other forms a ZonedDateTime; a local date-time is read as
     * UTC.
     */
    @ParameterizedTest
    @CsvSource({
        "2016-10-06, 2016-10-06, , ",
        "2016-10-06z, 2016-10-06, , ",
        "2016-02-29, 2016-02-29, , ",
        "2016-10-06T13:20:35-04:00[America/New_York], 2016-10-06T13:20:35-04:00[America/New_York], ISO, ISO",
        "2016-10-06T13:20:35-0400[America/New_York], 2016-10-06T13:20:35-04:00[America/New_York], ISO, ISO",
        "2016-11-06T01:30:00-05:00[America/New_York], 2016-11-06T01:30-05:00[America/New_York], ISO, ISO",
        "2016-10-06T13:20:35-04:00, 2016-10-06T13:20:35-04:00, ISO, ISO",
        "2016-10-06T13:20:35-0400, 2016-10-06T13:20:35-04:00, ISO, ISO",
        "2016-10-06T13:20:35, 2016-10-06T13:20:35Z, ISO, ",
    })
    void eachIsoFormGivesItsValueAndLabels(final String input, final String value, final String timeLabel,
                                           final String zoneLabel) {
        // The labels are read from the parser rather than the holder, so they can only be checked
        // after this call.
        final DateTimeHolder holder = parser.parse(input);

        // The zone letter in "2016-10-06z" is dropped and a plain date results. "-0400" is shown
        // as "-04:00". "01:30:00" is shown as "01:30" because ZonedDateTime omits zero seconds. On
        // 6 November 2016, 01:30 in New York falls in the repeated hour, and the given -05:00
        // offset is kept.
        assertEquals(value, holder.getValue().toString());
        // Every accepted form, even a bare date, is labelled ISO.
        assertEquals("ISO", parser.getDateFormat());
        // An empty CSV cell is null, so a bare date must leave the time and zone labels null.
        assertEquals(timeLabel, parser.getTimeFormat());
        assertEquals(zoneLabel, parser.getZoneFormat());
    }

    @ParameterizedTest
    @ValueSource(strings = {"10/06/2016", "hello", "2016-02-30", "2015-02-29"})
    void otherTextAndDatesThatDoNotExistAreNoDates(final String input) {
        // "2016-02-30" and "2015-02-29" are rejected, not rolled over to March, because 2015 is
        // not a leap year.
        assertNull(parser.parse(input));
    }
}
