// Stand-in for the host's streaming JSON parser: jackson-core tokenizes, this sends the events.
package com.torneno.streamingjson;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one JSON value and sends its events to the listeners. A path is never empty: the root's
 * has one element, a member adds its key and an array element its index. Repeated keys are passed
 * on as they come.
 */
public class StreamingJsonParser {

    private static final JsonFactory JSON_FACTORY = new JsonFactory();
    private static final String ROOT = "$";

    private final JsonListenerNotifier notifier = new JsonListenerNotifier();

    public static StreamingJsonParser getParser() {
        return new StreamingJsonParser();
    }

    public StreamingJsonParser addListener(final JsonListener listener) {
        notifier.addListener(listener);
        return this;
    }

    public void parse(final Reader reader) throws JsonParseException {
        try (JsonParser tokens = JSON_FACTORY.createParser(reader)) {
            notifier.init();
            if (tokens.nextToken() == null) {
                throw new JsonParseException("No JSON value in the text", null);
            }
            final List<String> path = new ArrayList<>();
            path.add(ROOT);
            readValue(tokens, path);
            if (tokens.nextToken() != null) {
                throw new JsonParseException("Text after the JSON value", null);
            }
            notifier.cleanup();
        } catch (IOException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    /**
     * Sends the value that starts at the current token, its members first for a container.
     */
    private void readValue(final JsonParser tokens, final List<String> path) throws IOException {
        final String[] at = path.toArray(new String[0]);
        final JsonToken token = tokens.currentToken();
        final JsonType type = typeOf(token);
        notifier.startValue(at, type);
        switch (token) {
            case START_OBJECT:
                while (tokens.nextToken() == JsonToken.FIELD_NAME) {
                    path.add(tokens.currentName());
                    tokens.nextToken();
                    readValue(tokens, path);
                    path.remove(path.size() - 1);
                }
                break;
            case START_ARRAY:
                for (int index = 0; tokens.nextToken() != JsonToken.END_ARRAY; index++) {
                    path.add(String.valueOf(index));
                    readValue(tokens, path);
                    path.remove(path.size() - 1);
                }
                break;
            case VALUE_STRING:
                final char[] text = tokens.getText().toCharArray();
                notifier.stringPartialValue(text, text.length);
                break;
            case VALUE_NUMBER_INT:
            case VALUE_NUMBER_FLOAT:
                notifier.numberValue(new BigDecimal(tokens.getText()));
                break;
            case VALUE_TRUE:
            case VALUE_FALSE:
                notifier.booleanValue(token == JsonToken.VALUE_TRUE);
                break;
            default:
                notifier.nullValue();
        }
        notifier.endValue(at, type);
    }

    private static JsonType typeOf(final JsonToken token) {
        switch (token) {
            case START_OBJECT:
                return JsonType.OBJECT;
            case START_ARRAY:
                return JsonType.ARRAY;
            case VALUE_STRING:
                return JsonType.STRING;
            case VALUE_NULL:
                return JsonType.NULL;
            default:
                return token.isNumeric() ? JsonType.NUMBER : JsonType.BOOLEAN;
        }
    }
}
