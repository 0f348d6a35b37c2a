// Stand-in for the host expression engine's EvalPath: the host passes one to each evaluation.
package com.torneno.core.expr;

public class EvalPath {
}
