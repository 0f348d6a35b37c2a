// Stand-in for the host's streaming JSON parser: the kinds of value it reports.
package com.torneno.streamingjson;

public enum JsonType {
    OBJECT,
    ARRAY,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    CUSTOM
}
