/*
 * Chains a DefaultParseDateListener in front of a recorder and a ConvertToAppianValueListener.
 * Date strings leave the date listener as CUSTOM events, and the converter turns them into DATE
 * and TIMESTAMP values. Also checks that a decoder or encoder with an empty handler map throws.
 */
package com.torneno.fromjson.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.streamingjson.JsonParseException;
import com.torneno.streamingjson.StreamingJsonParser;

import java.io.StringReader;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TransitRoundTripTest {

    @Test
    void dateStringsCrossAsCustomValuesAndArriveAsDateAndTimestamp() throws JsonParseException {
        final RecordingListener recorder = new RecordingListener();
        final ConvertToAppianValueListener convert = new ConvertToAppianValueListener();
        final ParseDateListener parseDates = new DefaultParseDateListener();
        // Both listeners hang off the same date listener, so the recorder sees exactly the events
        // that the converter gets.
        parseDates.addListener(recorder);
        parseDates.addListener(convert);

        StreamingJsonParser.getParser().addListener(parseDates)
                .parse(new StringReader("[\"2016-10-06\",\"2016-10-06T13:20:35-04:00[America/New_York]\"]"));

        // Two "end CUSTOM" events mean both strings were replaced by custom values, one each.
        assertEquals(2, recorder.events.stream().filter("end CUSTOM"::equals).count());
        final Value date = (Value) convert.getValue().getElementAt(0);
        final Value timestamp = (Value) convert.getValue().getElementAt(1);
        assertEquals(Type.DATE, date.getType());
        assertEquals(LocalDate.of(2016, 10, 6), date.getValue());
        assertEquals(Type.TIMESTAMP, timestamp.getType());
        // 13:20:35 at -04:00 arrives as the instant 17:20:35Z.
        assertEquals(Instant.parse("2016-10-06T17:20:35Z"), timestamp.getValue());
    }

    @Test
    void anUnknownTagCannotBeDecoded() {
        // With an empty handler map no tag is known, so decoding the tagged array throws
        // DecodingException.
        assertThrows(DecodingException.class, () -> new TransitDecoder(Map.of()).decode("[\"~#UNKNOWN\",1]"));
    }

    @Test
    void aTypeWithoutAWriteHandlerCannotBeEncoded() {
        // With no write handlers, LocalDate has nothing to encode it, so encoding throws
        // EncodingException.
        assertThrows(EncodingException.class, () -> new TransitEncoder(Map.of()).encode(LocalDate.of(2016, 10, 6)));
    }
}
