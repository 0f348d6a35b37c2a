/*
 * Unchecked exception for failed encoding. One constructor adds a fixed message about write
 * handlers to a runtime cause; the other wraps an UnsupportedEncodingException.
 */
package com.torneno.fromjson.json;

import java.io.UnsupportedEncodingException;

/**
 * Exception thrown when encoding objects for later decoding.
 */
public class EncodingException extends RuntimeException {
    public EncodingException(RuntimeException e) {
        super("Failed to encode data. You may need to provide a write handler for the data type.", e);
    }

    public EncodingException(UnsupportedEncodingException cause) {
        super(cause);
    }
}
