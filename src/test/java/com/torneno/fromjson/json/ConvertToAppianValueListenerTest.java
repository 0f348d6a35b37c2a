/*
 * Checks the host value that ConvertToAppianValueListener builds, either by running the streaming
 * parser or by sending the listener's events by hand. The cases are repeated keys, nested lists,
 * the integer range and a transit-tagged document, including what is passed to subscribers.
 */
package com.torneno.fromjson.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.streamingjson.JsonParseException;
import com.torneno.streamingjson.JsonType;
import com.torneno.streamingjson.StreamingJsonParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConvertToAppianValueListenerTest {

    /**
     * Each call uses a fresh parser. The listener's value is read once parse returns and compared
     * by its string form, in which text is quoted.
     */
    private static String convert(final ConvertToAppianValueListener listener, final String json) throws JsonParseException {
        StreamingJsonParser.getParser().addListener(listener).parse(new StringReader(json));
        return listener.getValue().toString();
    }

    @Test
    void aKeyRepeatedThreeTimesBecomesOneListOfItsValues() throws JsonParseException {
        // The three values of "a" are kept in the order they came, and "a" keeps the place of its
        // first appearance, ahead of "b", even though its last value comes after "b".
        assertEquals("{a=[1, 2, 3], b=true}", convert(new ConvertToAppianValueListener(), "{\"a\":1,\"a\":2,\"b\":true,\"a\":3}"));
    }

    @Test
    void aNestedListIsOneElementUnlessListsAreFlattened() throws JsonParseException {
        assertEquals("[[1, 2], 3]", convert(new ConvertToAppianValueListener(), "[[1,2],3]"));
        // With flattening on, the inner list's items take its place in the outer list.
        assertEquals("[1, 2, 3]", convert(new ConvertToAppianValueListener().withFlattenLists(true), "[[1,2],3]"));
    }

    /**
     * Text is quoted: -2147483648 is the host's null integer, so the range stops one short of it.
     */
    @Test
    void numbersBecomeIntegersDecimalsOrTextWhenOutOfRange() throws JsonParseException {
        // Trace: 2147483647 and -2147483647 stay integers, while 2147483648 and -2147483648 become
        // text. 1E3 is expected as the decimal 1000.0, not an integer. 1E400 is beyond a double
        // and becomes text in BigDecimal's "1E+400" form.
        assertEquals("[1, 2147483647, -2147483647, 1.5, 1000.0, \"2147483648\", \"-2147483648\", \"1E+400\"]",
                convert(new ConvertToAppianValueListener(), "[1,2147483647,-2147483647,1.5,1E3,2147483648,-2147483648,1E400]"));
    }

    @Test
    void aDocCustomValueIsPublishedAsADocument() {
        final ConvertToAppianValueListener listener = new ConvertToAppianValueListener();
        final List<Object> published = new ArrayList<>();
        listener.addSubscriber(published::add);
        final String[] path = {"$"};

        // The events are sent in the order the parser would send them, init through cleanup, for
        // one CUSTOM root value.
        listener.init();
        listener.startValue(path, JsonType.CUSTOM);
        // The transit array carries the tag for DOC_TAG and the payload 5.
        listener.customValue("[\"~#" + TransitMappings.DOC_TAG + "\",5]");
        listener.endValue(path, JsonType.CUSTOM);
        listener.cleanup();

        final Value document = listener.getValue();
        assertEquals(Type.DOCUMENT, document.getType());
        assertEquals(5, document.getValue());
        // The subscriber gets exactly one item, the document value itself.
        assertEquals(List.of(document), published);
    }
}
