/*
 * Test listener that turns each JSON event into a line in events, so tests can assert the order
 * and content of what reached it. The path is not recorded, so nesting is not visible in the
 * lines.
 */
package com.torneno.fromjson.json;

import com.torneno.streamingjson.JsonListener;
import com.torneno.streamingjson.JsonType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each event it receives as a line, such as "start STRING" or "text abc".
 */
class RecordingListener implements JsonListener {

    /**
     * Package-visible so tests read it directly. It is an unsynchronized ArrayList, so events
     * should come from one thread.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void init() {
        events.add("init");
    }

    @Override
    public void startValue(final String[] path, final JsonType type) {
        events.add("start " + type);
    }

    @Override
    public void endValue(final String[] path, final JsonType type) {
        events.add("end " + type);
    }

    @Override
    public void stringPartialValue(final char[] chars, final int len) {
        // Only the first len characters are text. The listener is given a length with the array,
        // so the array can be longer than the text.
        events.add("text " + new String(chars, 0, len));
    }

    @Override
    public void numberValue(final BigDecimal value) {
        events.add("number " + value);
    }

    @Override
    public void booleanValue(final boolean value) {
        events.add("boolean " + value);
    }

    @Override
    public void nullValue() {
        events.add("null");
    }

    @Override
    public void customValue(final Object value) {
        // Custom values are recorded by their toString.
        events.add("custom " + value);
    }

    @Override
    public void cleanup() {
        events.add("cleanup");
    }
}
