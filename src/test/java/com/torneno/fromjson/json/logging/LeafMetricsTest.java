/*
 * Runs JSON through a DefaultParseDateListener into a ConvertToAppianValueListener whose logger
 * writes to a RecordingCollector, then checks what was logged. That is the leaf count, the average
 * string length, and one key for each kind of conversion seen.
 */
package com.torneno.fromjson.json.logging;

import static com.torneno.fromjson.json.logging.JsonAppianValueLoggerImpl.AVG_STRING_LENGTH;
import static com.torneno.fromjson.json.logging.JsonAppianValueLoggerImpl.BIG_INTEGER_CONVERTED;
import static com.torneno.fromjson.json.logging.JsonAppianValueLoggerImpl.DATE_CONVERTED;
import static com.torneno.fromjson.json.logging.JsonAppianValueLoggerImpl.DATE_TIME_CONVERTED;
import static com.torneno.fromjson.json.logging.JsonAppianValueLoggerImpl.NUM_LEAVES;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneno.fromjson.json.ConvertToAppianValueListener;
import com.torneno.fromjson.json.DefaultParseDateListener;
import com.torneno.fromjson.json.ParseDateListener;
import com.torneno.streamingjson.JsonParseException;
import com.torneno.streamingjson.StreamingJsonParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LeafMetricsTest {

    private static List<String> recordsFor(final String json) throws JsonParseException {
        final RecordingCollector collector = new RecordingCollector();
        final ParseDateListener parseDates = new DefaultParseDateListener();
        parseDates.addListener(new ConvertToAppianValueListener(new JsonAppianValueLoggerImpl(collector)));
        StreamingJsonParser.getParser().addListener(parseDates).parse(new StringReader(json));
        // The records are expected to be there as soon as parse returns, so nothing is waited for.
        return new ArrayList<>(collector.records);
    }

    @Test
    void leavesAverageStringLengthAndEachKindSeenAreRecorded() throws JsonParseException {
        // Trace: "abc", "abcd", 1, 2.5, 3000000000, true, null and the two dates make 9 leaves.
        // The average is (3+4)/2 = 3.5, given as 3. The dates are not counted as strings, or the
        // average would rise. 3000000000 is over the integer range, so BIG_INTEGER_CONVERTED is
        // recorded.
        assertEquals(List.of(NUM_LEAVES + "=9", AVG_STRING_LENGTH + "=3", DATE_CONVERTED, DATE_TIME_CONVERTED, BIG_INTEGER_CONVERTED),
                recordsFor("{\"s\":[\"abc\",\"abcd\"],\"n\":[1,2.5,3000000000],\"b\":true,\"z\":null,"
                        + "\"d\":\"2016-10-06\",\"t\":\"2016-10-06T13:20:35Z\"}"));
    }

    @Test
    void kindsNotSeenAreNotRecorded() throws JsonParseException {
        // A single number gives only the leaf count: no average is recorded when there are no
        // strings.
        assertEquals(List.of(NUM_LEAVES + "=1"), recordsFor("[1]"));
    }
}
