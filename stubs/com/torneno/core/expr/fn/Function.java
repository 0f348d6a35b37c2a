// Stand-in for the host expression engine's Function: the base of the functions it evaluates.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

public abstract class Function implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract Value eval(EvalPath evalPath, Value[] args, AppianScriptContext context) throws ScriptException;

    /**
     * Throws when the number of arguments is outside min..max.
     */
    protected void check(final Value[] args, final int min, final int max) throws ScriptException {
        if (args.length < min || args.length > max) {
            throw new ScriptException("Expected " + min + " to " + max + " arguments, got " + args.length);
        }
    }
}
