/*
 * Lists time formatter builders labelled by clock (hour24 or hour12) and by whether the hour field
 * counts from 0 or 1 (index0 or index1).
 */
package com.torneno.fromjson.datetime.datetimeformatters;

import com.google.common.collect.ImmutableList;

import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.List;

public final class TimeFormatterBuilders {

  private TimeFormatterBuilders() {}

  public static final String HOUR_24 = "hour24";
  public static final String HOUR_12 = "hour12";

  public static final String INDEX_0 = "index0";
  public static final String INDEX_1 = "index1";

  /**
   * HH is 0-23, kk 1-24, hh 1-12 and KK 0-11, matching the labels. Seconds and fraction are nested
   * optional sections, and appendFraction with a decimal point reads the dot plus 0 to 9 digits,
   * so "13:20:35.5" gives 500,000,000 nanoseconds. The 12-hour forms require an AM/PM marker after
   * an optional space; only the hh entry parses case-insensitively.
   */
  public static final List<LabeledFormatterBuilder> formatterBuilders =
      ImmutableList.of(
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendPattern("HH:mm[:ss[")
          .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
          .appendPattern("]]"),
          HOUR_24 + "." + INDEX_0),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendPattern("kk:mm[:ss[")
          .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
          .appendPattern("]]"),
          HOUR_24 + "." + INDEX_1),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .parseCaseInsensitive()
          .appendPattern("hh:mm[:ss[")
          .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
          .appendPattern("]][ ]a"),
          HOUR_12 + "." + INDEX_1),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendPattern("KK:mm[:ss[")
          .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
          .appendPattern("]][ ]a"),
          HOUR_12 + "." + INDEX_0)
      );
}
