// Stand-in for the host expression engine's FunctionSupplier: the functions a plug-in registers.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Id;

import java.util.Map;

public class FunctionSupplier {

    private final Map<Id, Function> functions;

    public FunctionSupplier(final Map<Id, Function> functions) {
        this.functions = functions;
    }

    /**
     * The host's lookup: the function registered under the id, or null.
     */
    public Function getFunction(final Id id) {
        return functions.get(id);
    }
}
