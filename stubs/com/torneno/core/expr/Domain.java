// Stand-in for the host expression engine's Domain: the one domain this plug-in names.
package com.torneno.core.expr;

public enum Domain {
    SYS
}
