/*
 * Exposes an expression function that turns one JSON text argument into a host value. The text is
 * streamed through a date listener and a value-building listener. eval checks the argument and
 * maps failures to host error codes, and convertFromJsonToValue runs the parse.
 */
package com.torneno.fromjson.json;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Value;
import com.torneno.fromjson.json.logging.NoOpJsonLoggerImpl;
import com.torneno.streamingjson.JsonParseException;
import com.torneno.streamingjson.StreamingJsonParser;
import com.torneno.suiteapi.common.exceptions.AppianRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.io.StringReader;

public class FromJson19r3Function extends Function {

    private static final long serialVersionUID = 1L;
    private static final String FN_NAME = "fromjson_19r3_appian_internal";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

    /**
     * Converts the JSON text in the single argument into an Appian value.
     */
    @Override
    public Value eval(final EvalPath evalPath, final Value[] value, final AppianScriptContext context) throws ScriptException {
        check(value, 1, 1);

        final String json = (String) value[0].getValue();
        // Null, empty and whitespace-only text are all rejected before any parsing.
        if (isBlank(json)) {
            throw new AppianRuntimeException(ErrorCode.NULL_JSON_PARAMETER);
        }
        try {
            return convertFromJsonToValue(json, context);
        } catch (JsonParseException e) {
            // Every JsonParseException is reported with this single error code.
            throw new AppianRuntimeException(ErrorCode.INVALID_JSON_OBJECT_WITHOUT_FRAGMENT);
        }
    }

    public Value convertFromJsonToValue(final String json, final AppianScriptContext context) throws JsonParseException {
        // A new listener pair is made on each call, because each listener holds the state of one
        // parse.
        final ConvertToAppianValueListener convertListener =
                new ConvertToAppianValueListener(new NoOpJsonLoggerImpl()).withScriptContext(context);
        final ParseDateListener parseDateListener = new DefaultParseDateListener();
        // The parser is given only the date listener. The converter is attached to that listener,
        // not to the parser, and must be attached before parse runs.
        parseDateListener.addListener(convertListener);

        StreamingJsonParser.getParser().addListener(parseDateListener).parse(new StringReader(json));

        // Read only after parse has returned; it is the value the root container last received.
        return convertListener.getValue();
    }

    private boolean isBlank(final String input) {
        return input == null || "".equals(input.trim());
    }

}
