/*
 * Sends one string value to a DefaultParseDateListener in chunks and records what it passes on to
 * a RecordingListener. The tests check that a long string, and a short string that is not a date,
 * reach the next listener as the same text between the start and end events.
 */
package com.torneno.fromjson.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneno.streamingjson.JsonType;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ParseDateListenerTest {

    /**
     * The root value's path.
     */
    private static final String[] PATH = {"$"};

    /**
     * Sends the text as one string value, in chunks of the given size, and returns what is passed on.
     */
    private static List<String> passOn(final String text, final int chunkSize) {
        final RecordingListener recorder = new RecordingListener();
        final ParseDateListener listener = new DefaultParseDateListener();
        listener.addListener(recorder);
        listener.startValue(PATH, JsonType.STRING);
        // For 400 characters in chunks of 100 this sends four chunks. Math.min trims the last
        // chunk so it never runs past the end.
        for (int start = 0; start < text.length(); start += chunkSize) {
            final String chunk = text.substring(start, Math.min(text.length(), start + chunkSize));
            listener.stringPartialValue(chunk.toCharArray(), chunk.length());
        }
        listener.endValue(PATH, JsonType.STRING);
        return recorder.events;
    }

    @ParameterizedTest
    @ValueSource(ints = {400, 100})
    void aStringOverTheDateSizeIsPassedOnWhole(final int chunkSize) {
        // 10 date characters followed by 390 x's make a 400-character string.
        final String text = "2016-10-06" + "x".repeat(390);

        final List<String> events = passOn(text, chunkSize);

        assertEquals("start STRING", events.get(0));
        assertEquals("end STRING", events.get(events.size() - 1));
        // The number of text events is left open. Only their content, joined in order after
        // removing "text ", must equal the input.
        assertEquals(text, events.subList(1, events.size() - 1).stream()
                .map(event -> event.substring("text ".length())).collect(Collectors.joining()));
    }

    @Test
    void aShortStringThatIsNoDateIsPassedOnUnchanged() {
        // The 16 characters arrive as four chunks (5, 5, 5 and 1) but are passed on as one text
        // event, so a short string is held until its end.
        assertEquals(List.of("start STRING", "text 2016-10-06 hello", "end STRING"), passOn("2016-10-06 hello", 5));
    }
}
