// Stand-in for the host expression engine's Cast: only the conversions this plug-in calls.
package com.torneno.core.type;

import java.time.Instant;
import java.time.LocalDate;

/**
 * Converts Java dates into what the host's DATE and TIMESTAMP values hold.
 */
public final class Cast {

    private Cast() {
    }

    /**
     * java.sql.Date has no instant of its own, so the day is taken as it reads.
     */
    public static LocalDate toKDate(final java.sql.Date date) {
        return date.toLocalDate();
    }

    public static Instant toKTimestamp(final java.util.Date date) {
        return date.toInstant();
    }
}
