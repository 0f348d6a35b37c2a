/*
 * Holds a locale-free DateTimeFormatterBuilder with its label; build turns it into a
 * LabeledFormatter for one locale.
 */
package com.torneno.fromjson.datetime.datetimeformatters;

import java.time.format.DateTimeFormatterBuilder;
import java.util.Locale;

public class LabeledFormatterBuilder {

  private DateTimeFormatterBuilder builder;
  private String label;

  LabeledFormatterBuilder(DateTimeFormatterBuilder builder, String label) {
    this.builder = builder;
    this.label = label;
  }

  public DateTimeFormatterBuilder getBuilder() {
    return builder;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Each call makes a new formatter from the same builder, so one static entry serves many
   * locales.
   */
  public LabeledFormatter build(Locale locale) {
    return new LabeledFormatter(builder.toFormatter(locale), label);
  }
}
