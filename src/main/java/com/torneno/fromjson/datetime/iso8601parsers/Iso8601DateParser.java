package com.torneno.fromjson.datetime.iso8601parsers;

import com.torneno.fromjson.datetime.AbstractDateTimeParser;
import com.torneno.fromjson.datetime.CompositeParser;
import com.torneno.fromjson.datetime.DateTimeHolder;
import com.torneno.fromjson.datetime.util.DateTimeConverterUtil;

import java.time.LocalDate;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.TemporalAccessor;

/**
 * Attempts to parse {@link String} as date in ISO 8601 format.
 * Supported formats:
 * Date, e.g. 2016-10-06
 * Date with an optional literal z suffix, e.g. 2016-10-06z
 */
public class Iso8601DateParser extends CompositeParser {

  /**
   * The single child is wrapped in a composite, so its labels are captured on success.
   */
  public Iso8601DateParser() {
    super(new DateLocalParser());
  }
  /**
   * DateTime without offset, zone, and time, i.e. date only
   */
  private static class DateLocalParser extends AbstractDateTimeParser {
    @Override
    protected DateTimeHolder parseDateTime(final String input) throws DateTimeParseException {
      // The optional 'z' suffix also matches "Z" because parsing after the date ignores case. It
      // carries no zone, and the result stays a date. Strict resolving with the ISO chronology
      // rejects a date that does not exist, such as "2016-02-30".
      DateTimeFormatter dateFormatter = new DateTimeFormatterBuilder()
              .append(DateTimeFormatter.ISO_LOCAL_DATE)
              .parseCaseInsensitive()
              .appendPattern("['z']")
              .toFormatter()
      .withResolverStyle(ResolverStyle.STRICT)
      .withChronology(IsoChronology.INSTANCE);
      // The whole input must be consumed, so "2016-10-06T13:20" throws here and the parser yields
      // null.
      TemporalAccessor accessor = dateFormatter.parse(input);
      LocalDate localDate = LocalDate.from(accessor);
      return DateTimeConverterUtil.parseDate(accessor, localDate);
    }

    @Override
    public String getDateFormat() {
      // Only the date part has a label, because a date-only input has no time or zone.
      return "ISO";
    }

    @Override
    public String getTimeFormat() {
      return null;
    }

    @Override
    public String getZoneFormat() {
      return null;
    }
  }
}
