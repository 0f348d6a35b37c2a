/*
 * Serializes an object to a Transit JSON string using a class-to-write-handler map. The writer
 * fills an in-memory buffer, whose bytes are then turned into a String with the configured charset
 * (UTF-8 by default). Runtime failures from the Transit writer, such as a type with no handler,
 * are rethrown as EncodingException.
 */
package com.torneno.fromjson.json;

import com.cognitect.transit.TransitFactory;
import com.cognitect.transit.WriteHandler;
import com.cognitect.transit.Writer;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Encodes objects as Transit JSON strings using the given write handlers.
 */
public class TransitEncoder implements Encoder {
	
	private Map<Class, WriteHandler<?, ?>> writeHandlers = null;
	private Charset encoding = null;
	
	public TransitEncoder(Map<Class, WriteHandler<?, ?>> writeHandlerMap) {
		this(writeHandlerMap, StandardCharsets.UTF_8);
	}
	
	public TransitEncoder(Map<Class, WriteHandler<?, ?>> writeHandlerMap, Charset enc) {
		this.writeHandlers = writeHandlerMap;
		encoding = enc;
	}

    @Override
    public String encode(Object obj) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // A new buffer and writer are made on each call, so no output carries over from one encode
        // call to the next.
        Writer writer = TransitFactory.writer(TransitFactory.Format.JSON, outStream, writeHandlers);
        try {
        	writer.write(obj);
        } catch (RuntimeException e) { //catches any invalid types IllegalArgumentException
        	throw new EncodingException(e);
        }          
        
        try {
        	return outStream.toString(encoding.name());
        } catch (UnsupportedEncodingException e) {

            // The name comes from a Charset, so this is not expected
        	throw new EncodingException(e);
        }
    }
}
