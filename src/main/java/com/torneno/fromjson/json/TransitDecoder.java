/*
 * Turns a Transit JSON string back into a Java object. The string is encoded to bytes with the
 * configured charset (UTF-8 by default) and read by a Transit JSON reader that applies the
 * supplied tag-to-handler map. A tag with no matching handler comes back as a TaggedValue, which
 * is thrown as a DecodingException instead of being returned.
 */
package com.torneno.fromjson.json;

import com.cognitect.transit.ReadHandler;
import com.cognitect.transit.Reader;
import com.cognitect.transit.TaggedValue;
import com.cognitect.transit.TransitFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Decodes Transit JSON strings using the given read handlers.
 *
 */

public class TransitDecoder implements Decoder {

    private Map<String, ReadHandler<?, ?>> readHandlers;
    private Charset encoding;

    public TransitDecoder(Map<String, ReadHandler<?, ?>> readHandlerMap) {
        this(readHandlerMap, StandardCharsets.UTF_8);
    }

    public TransitDecoder(Map<String, ReadHandler<?, ?>> readHandlerMap, Charset enc) {
        readHandlers = readHandlerMap;
        encoding = enc;
    }

    @Override
    public <T> T decode(final String str) throws DecodingException {
        final ByteArrayInputStream inputStream = new ByteArrayInputStream(str.getBytes(encoding));
        final Reader reader = TransitFactory.reader( TransitFactory.Format.JSON, inputStream, readHandlers );

        // A TaggedValue means no read handler matched the tag
        final Object result = reader.read();
        if (result instanceof TaggedValue) {
            throw new DecodingException((TaggedValue) result);
        }

        // The cast is unchecked because of erasure, so a mismatch with the caller's T shows up as
        // a ClassCastException where the result is used, not here.
        @SuppressWarnings("unchecked")
        final T castResult = (T) result;
        return castResult;
    }

}
