package com.torneno.fromjson.json;

/**
 * Decodes a value, having been previously encoded to a string representation, returning the decoded type.
 */
public interface Decoder {
    /**
     * Decodes a string into its decoded type.
     *
     * @param encoded the encoded value
     * @return the decoded value
     */
    <T> T decode(String encoded);
}
