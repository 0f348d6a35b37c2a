// Stand-in for the host's streaming JSON parser: the events a listener receives.
package com.torneno.streamingjson;

import java.math.BigDecimal;

/**
 * init comes first and cleanup last. Each value is a startValue, its content and an endValue with
 * the same path; a container's members come between its startValue and its endValue.
 */
public interface JsonListener {

    void init();

    void startValue(String[] path, JsonType type);

    void endValue(String[] path, JsonType type);

    void stringPartialValue(char[] chars, int len);

    void numberValue(BigDecimal value);

    void booleanValue(boolean value);

    void nullValue();

    void customValue(Object value);

    void cleanup();
}
