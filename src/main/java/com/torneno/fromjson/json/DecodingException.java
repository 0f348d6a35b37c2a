package com.torneno.fromjson.json;

import com.cognitect.transit.TaggedValue;

/**
 * Exception thrown for problems while decoding an encoded object.
 */
public class DecodingException extends RuntimeException {
    /**
     * The message names only the tag, not the tagged value's content.
     */
    public DecodingException(final TaggedValue taggedValue) {
        super("Unable to decode value with tag: " + taggedValue.getTag());
    }
}
