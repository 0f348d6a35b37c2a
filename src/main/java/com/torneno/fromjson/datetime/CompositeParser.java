/*
 * Tries its child parsers in construction order and returns the first non-null result, copying
 * that child's date, time and zone labels into its own fields for the getters. The labels
 * therefore describe the most recent successful parse; a failed parse returns null and leaves
 * earlier labels unchanged.
 */
package com.torneno.fromjson.datetime;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CompositeParser implements DateTimeParser {

  private String dateFormat;
  private String timeFormat;
  private String zoneFormat;

  private List<DateTimeParser> parserList;

  public CompositeParser(
      DateTimeParser... parserList) {
    this.parserList = Collections.unmodifiableList(Arrays.asList(parserList));
  }

  @Override
  public DateTimeHolder parse(final String input) {
    if (checkFormat(input)) {
      for (DateTimeParser parser : parserList) {
        DateTimeHolder result = parser.parse(input);
        if (result != null) {
          dateFormat = parser.getDateFormat();
          timeFormat = parser.getTimeFormat();
          zoneFormat = parser.getZoneFormat();
          return result;
        }
      }
    }
    return null;
  }

  @Override
  public String getDateFormat() {
    return dateFormat;
  }

  @Override
  public String getTimeFormat() {
    return timeFormat;
  }

  @Override
  public String getZoneFormat() {
    return zoneFormat;
  }

  /**
   * Gate applied before any child runs; the base accepts every input.
   */
  protected boolean checkFormat(final String input) {
    return true;
  }
}
