// Stand-in for the host expression engine's FluentDictionary: only what this plug-in calls.
package com.torneno.core.util;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a dictionary value; keys keep the order in which they were first put.
 */
public class FluentDictionary {

    private final Map<String, Value> entries = new LinkedHashMap<>();

    public Value get(final String key) {
        return entries.get(key);
    }

    public FluentDictionary put(final String key, final Value value) {
        entries.put(key, value);
        return this;
    }

    public Value<Map<String, Value>> toValue() {
        return Type.DICTIONARY.valueOf(new LinkedHashMap<>(entries));
    }
}
