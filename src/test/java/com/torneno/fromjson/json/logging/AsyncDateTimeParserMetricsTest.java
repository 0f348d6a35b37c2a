/*
 * Parses JSON through AsyncParseLocaleDateListener, which hands strings to
 * AsyncDateTimeParserMetrics. A worker tries the locale formats and records one key per format
 * found on a RecordingCollector. Because the keys arrive asynchronously, the tests wait on the
 * collector's blocking queue and end each check with a marker batch whose key shows that every
 * earlier batch has been handled.
 */
package com.torneno.fromjson.json.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.torneno.fromjson.json.AsyncParseLocaleDateListener;
import com.torneno.streamingjson.JsonParseException;
import com.torneno.streamingjson.StreamingJsonParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class AsyncDateTimeParserMetricsTest {

    /**
     * Each key is this prefix followed by the format label and then the language; short-date keys
     * have no language part.
     */
    private static final String KEY = "integrationDesigner.fromJson.unsupportedDateFound.";
    /**
     * Recorded by the last batch only: the one worker runs the batches in the order they come.
     */
    private static final String LAST_BATCH_KEY = KEY + "localeMedDate.dayFirst.English";

    private final RecordingCollector collector = new RecordingCollector();
    /**
     * JUnit creates a new instance for each test, so each test gets its own metrics object and
     * collector.
     */
    private final AsyncDateTimeParserMetrics metrics = new AsyncDateTimeParserMetrics(collector);

    private void parse(final String json) throws JsonParseException {
        // The tests treat each call here, one parse with its own listener, as one batch.
        StreamingJsonParser.getParser().addListener(new AsyncParseLocaleDateListener(metrics)).parse(new StringReader(json));
    }

    /**
     * The keys recorded by the batches parsed so far, sorted.
     */
    private List<String> recordedKeys() throws Exception {
        // "6 Oct 2016" is the marker: the test expects it to give the medium day-first English
        // key.
        parse("[\"6 Oct 2016\"]");
        final List<String> keys = new ArrayList<>();
        for (String key = nextKey(); !LAST_BATCH_KEY.equals(key); key = nextKey()) {
            keys.add(key);
        }
        // Keys are sorted because the tests do not rely on the order within a batch.
        Collections.sort(keys);
        return keys;
    }

    private String nextKey() throws InterruptedException {
        // Waits up to 10 seconds, so a missing record fails the test instead of hanging it.
        final String key = collector.records.poll(10, TimeUnit.SECONDS);
        assertNotNull(key, "no metric recorded");
        return key;
    }

    @Test
    void localeDatesAreRecordedByFormatWithTheirLanguageExceptShortDates() throws Exception {
        // Trace: "October 6, 2016" and "October 7, 2016" have the same format, yet the expected
        // list holds that key once. "10/6/2016" gives the short-date key without a language.
        parse("{\"a\":\"October 6, 2016\",\"b\":[\"6 octubre 2016\",\"10/6/2016\",\"October 7, 2016\"]}");

        assertEquals(List.of(KEY + "localeLongDate.dayFirst.Spanish", KEY + "localeLongDate.monthFirst.English",
                KEY + "localeShortDate.monthFirst"), recordedKeys());
    }

    @Test
    void isoStringsAndWordsAreNotRecorded() throws Exception {
        // ISO forms, the partial date "10-06" and a plain word must record nothing.
        parse("[\"2016-10-06\",\"2016-10-06T13:20:35-04:00[America/New_York]\",\"10-06\",\"hello\"]");

        assertEquals(List.of(), recordedKeys());
    }

    @Test
    void stringsOverSixtyFourCharactersAreNotParsed() throws Exception {
        // This text is 65 characters long, so it is skipped. The next one, with "6" in place of
        // "16", is 64 characters and is parsed.
        parse("[\"September 16, 2016 01:20:35.123456789 PM -04:00[America/New_York]\"]");
        assertEquals(List.of(), recordedKeys());

        parse("[\"September 6, 2016 01:20:35.123456789 PM -04:00[America/New_York]\"]");
        assertEquals(List.of(KEY + "localeLongDate.monthFirst.English"), recordedKeys());
    }

    @Test
    void aBatchOfferedWhileTheQueueIsFullIsDropped() throws Exception {
        // Slows the worker so that later batches wait in the queue.
        metrics.setTestSleepTime(500);
        final int running = 1;
        // One batch is running, getMaxQueueSize batches fill the queue, and one more is dropped.
        // If the size were 10, there would be 12 parses and 11 keys.
        for (int batch = 0; batch < running + metrics.getMaxQueueSize() + 1; batch++) {
            parse("[\"October 6, 2016\"]");
        }

        for (int batch = 0; batch < running + metrics.getMaxQueueSize(); batch++) {
            assertEquals(KEY + "localeLongDate.monthFirst.English", nextKey());
        }
        // Nothing else comes before the marker, which shows the extra batch left no key.
        assertEquals(List.of(), recordedKeys());
    }
}
