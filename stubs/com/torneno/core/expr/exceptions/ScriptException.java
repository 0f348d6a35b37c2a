// Stand-in for the host expression engine's ScriptException: an evaluation that cannot go on.
package com.torneno.core.expr.exceptions;

public class ScriptException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScriptException(final String message) {
        super(message);
    }
}
