package com.torneno.fromjson.example;

import com.torneno.core.expr.AppianScriptContextBuilder;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.fromjson.FromJsonSpringConfig;
import com.torneno.fromjson.json.FromJson19r3Function;
import com.torneno.suiteapi.common.exceptions.AppianRuntimeException;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Does the host's part for one call: starts the plug-in's Spring context, looks the function up
 * and evaluates it on the JSON text of the first argument, then prints the result or the error
 * code.
 */
public final class FromJsonExample {

    private FromJsonExample() {
    }

    public static void main(final String[] args) throws ScriptException {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(FromJsonSpringConfig.class)) {
            final Function fromJson = context.getBean(FunctionSupplier.class).getFunction(FromJson19r3Function.FN_ID);
            final Value<String> json = Type.STRING.valueOf(args.length > 0 ? args[0] : null);
            try {
                System.out.println(fromJson.eval(new EvalPath(), new Value[] {json}, AppianScriptContextBuilder.init().buildTop()));
            } catch (AppianRuntimeException e) {
                System.out.println(e.getErrorCode());
            }
        }
    }
}
