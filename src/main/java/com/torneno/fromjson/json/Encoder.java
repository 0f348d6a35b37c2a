package com.torneno.fromjson.json;

/**
 * Encodes a value to a string representation to be decoded at a later time.
 */
public interface Encoder {
    /**
     * Encodes an Appian value into its string representation for later decoding.
     *
     * @param value the Appian value
     * @return the string representation of the value
     * @throws EncodingException when unable to encode values
     */
    String encode(Object value);

}
