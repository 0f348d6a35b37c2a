// Stand-in for the host expression engine's Id: names a function by domain and name.
package com.torneno.core.expr;

import java.io.Serializable;
import java.util.Objects;

/**
 * Equal ids are equal map keys.
 */
public final class Id implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Domain domain;
    private final String name;

    public Id(final Domain domain, final String name) {
        this.domain = domain;
        this.name = name;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof Id && domain == ((Id) other).domain && name.equals(((Id) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, name);
    }
}
