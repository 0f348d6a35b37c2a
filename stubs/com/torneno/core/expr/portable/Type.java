// Stand-in for the host expression engine's Type: only what this plug-in and its example call.
package com.torneno.core.expr.portable;

import com.torneno.core.expr.AppianScriptContext;

/**
 * A type of the host's values. A list type knows the type of its elements.
 */
public final class Type {

    public static final Type NULL = new Type("Null", null);
    public static final Type STRING = new Type("Text", null);
    public static final Type INTEGER = new Type("Integer", null);
    public static final Type DOUBLE = new Type("Decimal", null);
    public static final Type BOOLEAN = new Type("Boolean", null);
    public static final Type DATE = new Type("Date", null);
    public static final Type TIMESTAMP = new Type("Timestamp", null);
    public static final Type DOCUMENT = new Type("Document", null);
    public static final Type DICTIONARY = new Type("Dictionary", null);
    public static final Type VARIANT = new Type("Variant", null);
    public static final Type LIST_OF_VARIANT = new Type("List of Variant", VARIANT);

    private final String name;
    private final Type elementType;

    private Type(final String name, final Type elementType) {
        this.name = name;
        this.elementType = elementType;
    }

    public <T> Value<T> valueOf(final T value) {
        return new Value<>(this, value);
    }

    public <T> Value<T> nullValue() {
        return new Value<>(this, null);
    }

    /**
     * Only casts to VARIANT are made here: the variant wraps the value as it is.
     */
    public Value<Value<?>> cast(final Value<?> value, final AppianScriptContext context) {
        if (this != VARIANT) {
            throw new UnsupportedOperationException("The stand-in casts only to " + VARIANT);
        }
        return valueOf(value);
    }

    public boolean isListType() {
        return elementType != null;
    }

    /**
     * The type of a list type's elements; null for other types.
     */
    public Type typeOf() {
        return elementType;
    }

    public static Value<Boolean> getBooleanValue(final boolean value) {
        return BOOLEAN.valueOf(value);
    }

    @Override
    public String toString() {
        return name;
    }
}
