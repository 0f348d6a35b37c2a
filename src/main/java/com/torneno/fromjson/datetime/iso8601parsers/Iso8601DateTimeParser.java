/*
 * Parses ISO 8601 date-times by handing input to five single-format parsers in a fixed order; the
 * first that parses wins, and its labels become the composite's labels. Offset-bearing formats go
 * through DateTimeConverterUtil.parseDateTimeWithTimezone and the offset-free format through
 * parseDateTime, each with a LocalDate taken from the same parsed fields. The sub-parsers have no
 * fields, so only the inherited label fields change between calls.
 */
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
 * Attempts to parse {@link String} as date time ISO 8601 format.
 * Supported formats:
 * DateTime with zone offset and zone, e.g. 2016-10-06T13:20:35-04:00[America/New_York]
 * DateTime with zone offset without colon and with zone, e.g. 2016-10-06T13:20:35-0400[America/New_York]
 * DateTime with zone offset, e.g. 2016-10-06T13:20:35-04:00
 * DateTime with zone offset without colon, e.g. 2016-10-06T13:20:35-0400
 * DateTime without offset, e.g. 2016-10-06T13:20:35
 */
public class Iso8601DateTimeParser extends CompositeParser {

  /**
   * Shared label returned by every getter below except DateTimeLocalParser.getZoneFormat, which
   * returns null.
   */
  private static final String formatLabel = "ISO";

  public Iso8601DateTimeParser() {
    // Order matters: ISO_ZONED_DATE_TIME also accepts input with no bracketed region, so
    // "2016-10-06T13:20:35-04:00" is taken by the first parser. Offsets without a colon, such as
    // "-0400", fail the three predefined ISO formatters and reach the no-colon parsers.
    super(
        new DateTimeZonedParser(),
        new DateTimeOffsetParser(),
        new DateTimeLocalParser(),
        new DateTimeNoColonZonedParser(),
        new DateTimeNoColonOffsetParser()
    );
  }

  /**
   * DateTime with offset and zone
   */
  private static class DateTimeZonedParser extends AbstractDateTimeParser {
    @Override
    protected DateTimeHolder parseDateTime(final String input) throws DateTimeParseException {
      // Requires an offset, e.g. "-04:00" or "Z", with an optional "[America/New_York]" after it;
      // this predefined formatter already resolves strictly in the ISO chronology.
      DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME;
      // A mismatch throws DateTimeParseException, which AbstractDateTimeParser.parse turns into
      // null so the composite moves to the next parser.
      TemporalAccessor accessor = dateTimeFormatter.parse(input);
      LocalDate localDate = LocalDate.from(accessor);
      return DateTimeConverterUtil.parseDateTimeWithTimezone(accessor, localDate);
    }

    @Override
    public String getDateFormat() {
      return formatLabel;
    }

    @Override
    public String getTimeFormat() {
      return formatLabel;
    }

    @Override
    public String getZoneFormat() {
      return formatLabel;
    }
  }

  /**
   * DateTime with offset without colon and zone
   */
  private static class DateTimeNoColonZonedParser extends AbstractDateTimeParser {
    @Override
    protected DateTimeHolder parseDateTime(final String input) throws DateTimeParseException {
      // Case-insensitive parsing lets the 'T' separator and the zero-offset text "Z" match in
      // either case, and appendOffset("+HHmm", "Z") reads an offset without a colon, such as
      // -0400. The optional section is never closed, so it runs to the end: a bracketed region ID
      // may follow or be absent, and it is matched case-sensitively. STRICT resolving with
      // IsoChronology, as in the predefined ISO formatters, rejects dates such as 2016-04-31.
      DateTimeFormatter dateTimeFormatter = new DateTimeFormatterBuilder()
              .parseCaseInsensitive()
              .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
              .appendOffset("+HHmm", "Z")
              .optionalStart()
              .appendLiteral('[')
              .parseCaseSensitive()
              .appendZoneRegionId()
              .appendLiteral(']')
              .toFormatter()
      .withResolverStyle(ResolverStyle.STRICT)
      .withChronology(IsoChronology.INSTANCE);
      TemporalAccessor accessor = dateTimeFormatter.parse(input);
      LocalDate localDate = LocalDate.from(accessor);
      return DateTimeConverterUtil.parseDateTimeWithTimezone(accessor, localDate);
    }

    @Override
    public String getDateFormat() {
      return formatLabel;
    }

    @Override
    public String getTimeFormat() {
      return formatLabel;
    }

    @Override
    public String getZoneFormat() {
      return formatLabel;
    }
  }

  /**
   * DateTime with offset
   */
  private static class DateTimeOffsetParser extends AbstractDateTimeParser {
    @Override
    protected DateTimeHolder parseDateTime(final String input) throws DateTimeParseException {
      // Reads an offset with a colon or Z but no bracketed region, e.g.
      // "2016-10-06T13:20:35-04:00".
      DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
      TemporalAccessor accessor = dateTimeFormatter.parse(input);
      LocalDate localDate = LocalDate.from(accessor);
      return DateTimeConverterUtil.parseDateTimeWithTimezone(accessor, localDate);
    }

    @Override
    public String getDateFormat() {
      return formatLabel;
    }

    @Override
    public String getTimeFormat() {
      return formatLabel;
    }

    @Override
    public String getZoneFormat() {
      return formatLabel;
    }
  }

  /**
   * DateTime with offset without colon
   */
  private static class DateTimeNoColonOffsetParser extends AbstractDateTimeParser {
    @Override
    protected DateTimeHolder parseDateTime(final String input) throws DateTimeParseException {
      // Same as the zoned no-colon formatter without the region section, so it accepts
      // "2016-10-06T13:20:35-0400" and rejects a trailing "[...]" as unparsed text.
      DateTimeFormatter dateTimeFormatter = new DateTimeFormatterBuilder()
              .parseCaseInsensitive()
              .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
              .appendOffset("+HHmm", "Z")
              .toFormatter()
      .withResolverStyle(ResolverStyle.STRICT)
      .withChronology(IsoChronology.INSTANCE);
      TemporalAccessor accessor = dateTimeFormatter.parse(input);
      LocalDate localDate = LocalDate.from(accessor);
      return DateTimeConverterUtil.parseDateTimeWithTimezone(accessor, localDate);
    }

    @Override
    public String getDateFormat() {
      return formatLabel;
    }

    @Override
    public String getTimeFormat() {
      return formatLabel;
    }

    @Override
    public String getZoneFormat() {
      return formatLabel;
    }
  }

  /**
   * DateTime without offset and zone
   */
  private static class DateTimeLocalParser extends AbstractDateTimeParser {
    @Override
    protected DateTimeHolder parseDateTime(final String input) throws DateTimeParseException {
      // Takes no offset or zone. Seconds and fraction are optional, so "2016-10-06T13:20" and
      // "2016-10-06T13:20:35.123" both parse, while any trailing offset leaves unparsed text and
      // fails.
      DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
      TemporalAccessor accessor = dateTimeFormatter.parse(input);
      LocalDate localDate = LocalDate.from(accessor);
      return DateTimeConverterUtil.parseDateTime(accessor, localDate);
    }

    @Override
    public String getDateFormat() {
      return formatLabel;
    }

    @Override
    public String getTimeFormat() {
      return formatLabel;
    }

    @Override
    public String getZoneFormat() {
      // No zone or offset is parsed here, so no zone label is reported.
      return null;
    }
  }
}
