// Stand-in for the host expression engine's script context builder: builds a top-level context.
package com.torneno.core.expr;

public final class AppianScriptContextBuilder {

    private AppianScriptContextBuilder() {
    }

    public static AppianScriptContextBuilder init() {
        return new AppianScriptContextBuilder();
    }

    public AppianScriptContext buildTop() {
        return new AppianScriptContext();
    }
}
