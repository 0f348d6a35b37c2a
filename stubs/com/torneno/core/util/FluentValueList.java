// Stand-in for the host expression engine's FluentValueList: only what this plug-in calls.
package com.torneno.core.util;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a list of variant value from the values added, in order.
 */
public class FluentValueList {

    private final List<Value> values = new ArrayList<>();

    public FluentValueList add(final Value value) {
        values.add(value);
        return this;
    }

    public Value<Object[]> toValue() {
        return Type.LIST_OF_VARIANT.valueOf(values.toArray());
    }
}
