package com.torneno.fromjson.datetime.util;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;
import com.torneno.fromjson.datetime.DateTimeHolder;

import java.sql.Date;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAccessor;

/**
 * Utility class to parse types of date times.
 */
public final class DateTimeConverterUtil {

    private DateTimeConverterUtil() {
    }

    /**
     * The accessor is ignored; only the calendar date is kept.
     */
    public static DateTimeHolder parseDate(final TemporalAccessor accessor, final LocalDate localDate) throws DateTimeException {
        return new DateTimeHolder(Date.valueOf(localDate));
    }

    /**
     * ZoneOffset.from throws DateTimeException when no offset was parsed. The parsed offset fixes
     * the instant, so a local time that a zone's clocks pass twice keeps the offset it was given.
     */
    public static DateTimeHolder parseDateTimeWithTimezone(final TemporalAccessor accessor, final LocalDate localDate) throws DateTimeException {
        final LocalTime localTime = LocalTime.from(accessor);
        final ZoneId zoneId = ZoneId.from(accessor);
        final ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(LocalDateTime.of(localDate, localTime), ZoneOffset.from(accessor), zoneId);
        return new DateTimeHolder(zonedDateTime);
    }

    /**
     * A time without a zone is read as UTC. For example, a parsed 10:30 becomes 10:30 at offset Z.
     */
    public static DateTimeHolder parseDateTime(final TemporalAccessor accessor, final LocalDate localDate) throws DateTimeException {
        final LocalTime localTime = LocalTime.from(accessor);
        final ZonedDateTime zonedDateTime = ZonedDateTime.of(localDate, localTime, ZoneOffset.UTC);
        return new DateTimeHolder(zonedDateTime);
    }

    public static Value toDate(final Date date) throws DateTimeException {
        return Type.DATE.valueOf(Cast.toKDate(date));
    }

    public static Value toTimestampWithTimeZone(final ZonedDateTime zonedDateTime) {
        // Goes through the instant, so the offset is applied. The resulting Date keeps no zone of
        // its own.
        return Type.TIMESTAMP.valueOf(Cast.toKTimestamp(Date.from(zonedDateTime.toInstant())));
    }

    /**
     * Interface used to handle conversion of a date-only, date-time, and specifically a date-time with timezone information to Appian values.
     */
    @FunctionalInterface
    public interface DateTimeFunction {
        DateTimeHolder parseValue(final TemporalAccessor accessor, final LocalDate localDate) throws DateTimeException;
    }
}
