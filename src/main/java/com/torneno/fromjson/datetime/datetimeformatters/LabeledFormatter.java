/*
 * Pairs a locale-bound DateTimeFormatter with the label of the pattern it was built from.
 */
package com.torneno.fromjson.datetime.datetimeformatters;

import java.time.format.DateTimeFormatter;

public class LabeledFormatter {

  private DateTimeFormatter formatter;
  private String label;

  LabeledFormatter(DateTimeFormatter formatter, String label) {
    this.formatter = formatter;
    this.label = label;
  }

  public DateTimeFormatter getFormatter() {
    return formatter;
  }

  public String getLabel() {
    return label;
  }
}
