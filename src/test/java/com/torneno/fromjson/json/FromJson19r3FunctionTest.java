/*
 * Starts the plug-in's Spring context once for the class and looks the function up by FN_ID, as
 * the host would. Each evaluation gets a new EvalPath and a top context. The tests cover
 * converting nested JSON with dates, the error codes for blank and malformed text, and the
 * argument-count check.
 */
package com.torneno.fromjson.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torneno.core.expr.AppianScriptContextBuilder;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.fromjson.FromJsonSpringConfig;
import com.torneno.suiteapi.common.exceptions.AppianRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class FromJson19r3FunctionTest {

    private static AnnotationConfigApplicationContext context;
    private static Function fromJson;

    @BeforeAll
    static void startHost() {
        context = new AnnotationConfigApplicationContext(FromJsonSpringConfig.class);
        // If no function is registered under FN_ID, getFunction gives null and every test then
        // fails on a null call.
        fromJson = context.getBean(FunctionSupplier.class).getFunction(FromJson19r3Function.FN_ID);
    }

    @AfterAll
    static void stopHost() {
        context.close();
    }

    /**
     * Takes varargs so that a test can pass any number of arguments, including the two used by the
     * argument-count test.
     */
    private static Value eval(final Value... args) throws ScriptException {
        return fromJson.eval(new EvalPath(), args, AppianScriptContextBuilder.init().buildTop());
    }

    private static ErrorCode errorCodeOf(final String json) {
        // assertThrows returns the thrown exception, so its error code can be compared.
        return assertThrows(AppianRuntimeException.class, () -> eval(Type.STRING.valueOf(json))).getErrorCode();
    }

    @Test
    @SuppressWarnings("unchecked")
    void convertsJsonTextIntoHostValues() throws ScriptException {
        final Value result = eval(Type.STRING.valueOf("{\"o\":{\"b\":[2.5,[\"x\"],true,null]},\"i\":1,"
                + "\"d\":\"2016-10-06\",\"t\":\"2016-10-06T13:20:35-04:00[America/New_York]\"}"));

        // Trace: 13:20:35 at -04:00 is 17:20:35Z, so the timestamp shows its UTC instant. The
        // string inside the inner list stays quoted text, and the JSON null stays null.
        assertEquals("{o={b=[2.5, [\"x\"], true, null]}, i=1, d=2016-10-06, t=2016-10-06T17:20:35Z}", result.toString());
        // A dictionary value holds a Map from keys to values, so the cast is unchecked.
        final Map<String, Value> dictionary = (Map<String, Value>) result.getValue();
        assertEquals(Type.DATE, dictionary.get("d").getType());
        assertEquals(LocalDate.of(2016, 10, 6), dictionary.get("d").getValue());
        assertEquals(Type.TIMESTAMP, dictionary.get("t").getType());
        assertEquals(Instant.parse("2016-10-06T17:20:35Z"), dictionary.get("t").getValue());
    }

    @Test
    void blankTextIsANullJsonParameter() {
        // Whitespace-only text counts as null JSON, not as malformed JSON.
        assertEquals(ErrorCode.NULL_JSON_PARAMETER, errorCodeOf(" "));
    }

    @Test
    void malformedJsonIsAnInvalidJsonObject() {
        assertEquals(ErrorCode.INVALID_JSON_OBJECT_WITHOUT_FRAGMENT, errorCodeOf("{bad"));
    }

    @Test
    void twoArgumentsAreAScriptError() {
        // Two arguments raise a ScriptException, not an AppianRuntimeException carrying an error
        // code.
        assertThrows(ScriptException.class, () -> eval(Type.STRING.valueOf("1"), Type.STRING.valueOf("2")));
    }
}
