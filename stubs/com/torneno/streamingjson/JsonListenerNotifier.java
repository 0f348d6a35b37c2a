// Stand-in for the host's streaming JSON parser: passes each event on to its listeners.
package com.torneno.streamingjson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards each event to every listener, in the order they were added.
 */
public class JsonListenerNotifier implements JsonListener {

    private final List<JsonListener> listeners = new ArrayList<>();

    public void addListener(final JsonListener listener) {
        listeners.add(listener);
    }

    @Override
    public void init() {
        listeners.forEach(JsonListener::init);
    }

    @Override
    public void startValue(final String[] path, final JsonType type) {
        listeners.forEach(listener -> listener.startValue(path, type));
    }

    @Override
    public void endValue(final String[] path, final JsonType type) {
        listeners.forEach(listener -> listener.endValue(path, type));
    }

    @Override
    public void stringPartialValue(final char[] chars, final int len) {
        listeners.forEach(listener -> listener.stringPartialValue(chars, len));
    }

    @Override
    public void numberValue(final BigDecimal value) {
        listeners.forEach(listener -> listener.numberValue(value));
    }

    @Override
    public void booleanValue(final boolean value) {
        listeners.forEach(listener -> listener.booleanValue(value));
    }

    @Override
    public void nullValue() {
        listeners.forEach(JsonListener::nullValue);
    }

    @Override
    public void customValue(final Object value) {
        listeners.forEach(listener -> listener.customValue(value));
    }

    @Override
    public void cleanup() {
        listeners.forEach(JsonListener::cleanup);
    }
}
