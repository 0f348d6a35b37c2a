// Stand-in for the host expression engine's Value: only what this plug-in and its example call.
package com.torneno.core.expr.portable;

import java.util.Arrays;

/**
 * A value of the host: its Type and the Java value it holds. A list holds an Object[], a
 * dictionary a Map of keys to values, a date a LocalDate and a timestamp an Instant.
 */
public class Value<T> {

    private final Type type;
    private final T value;

    Value(final Type type, final T value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public int getLength() {
        return ((Object[]) value).length;
    }

    public Object getElementAt(final int index) {
        return ((Object[]) value)[index];
    }

    /**
     * Text is quoted, a list shows its items and a dictionary its keys and values; other values
     * show the Java value, so a date reads yyyy-mm-dd and a timestamp its UTC instant.
     */
    @Override
    public String toString() {
        if (value instanceof Object[]) {
            return Arrays.toString((Object[]) value);
        }
        return type == Type.STRING && value != null ? "\"" + value + "\"" : String.valueOf(value);
    }
}
