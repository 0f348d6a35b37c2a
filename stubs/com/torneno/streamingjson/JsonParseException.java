// Stand-in for the host's streaming JSON parser: thrown for text that is not well-formed JSON.
package com.torneno.streamingjson;

public class JsonParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public JsonParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
