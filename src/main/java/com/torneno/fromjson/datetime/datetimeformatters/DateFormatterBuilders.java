/*
 * Lists date formatter builders that are not yet bound to a locale. Each is labelled with a style
 * and a field order joined by a dot, such as "localeLongDate.monthFirst". Calling build(locale) on
 * an entry yields a formatter whose month names come from that locale.
 */
package com.torneno.fromjson.datetime.datetimeformatters;

import com.google.common.collect.ImmutableList;

import java.time.format.DateTimeFormatterBuilder;
import java.util.List;

public final class DateFormatterBuilders {

  private DateFormatterBuilders() {}

  public static final String SHORT_DATE = "localeShortDate";
  public static final String MED_DATE = "localeMedDate";
  public static final String LONG_DATE = "localeLongDate";

  public static final String MONTH_FIRST = "monthFirst";
  public static final String DAY_FIRST = "dayFirst";

  /**
   * MMMM reads a full month name and MMM an abbreviated one, both case-insensitively, and each [,]
   * makes a comma optional, so "October 6, 2016" and "october 6 2016" both fit the first entry.
   * The short forms are numeric with slash or hyphen separators, and both separators share one
   * label. Input such as "10/06/2016" fits both a monthFirst and a dayFirst pattern, and the
   * monthFirst entries come earlier in the list.
   */
  public static final List<LabeledFormatterBuilder> formatterBuilders =
      ImmutableList.of(
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .parseCaseInsensitive()
          .appendPattern("MMMM[,] d[,] yyyy"),
          LONG_DATE + "." + MONTH_FIRST),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .parseCaseInsensitive()
          .appendPattern("d[,] MMMM[,] yyyy"),
          LONG_DATE + "." + DAY_FIRST),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .parseCaseInsensitive()
          .appendPattern("MMM[,] d[,] yyyy"),
          MED_DATE + "." + MONTH_FIRST),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .parseCaseInsensitive()
          .appendPattern("d[,] MMM[,] yyyy"),
          MED_DATE + "." + DAY_FIRST),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendPattern("M/d/yyyy"), SHORT_DATE + "." + MONTH_FIRST),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendPattern("M-d-yyyy"), SHORT_DATE + "." + MONTH_FIRST),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendPattern("d/M/yyyy"), SHORT_DATE + "." + DAY_FIRST),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendPattern("d-M-yyyy"), SHORT_DATE + "." + DAY_FIRST)
      );
}
