// Stand-in for the host expression engine's script context: the plug-in only passes it on.
package com.torneno.core.expr;

public class AppianScriptContext {
}
