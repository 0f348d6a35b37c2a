/*
 * Applies the ISO date-time parser, then the ISO date-only parser, but only to input whose start
 * looks like yyyy-MM-dd.
 */
package com.torneno.fromjson.datetime;

import com.torneno.fromjson.datetime.iso8601parsers.Iso8601DateParser;
import com.torneno.fromjson.datetime.iso8601parsers.Iso8601DateTimeParser;

import java.util.regex.Pattern;

public class Iso8601CompositeParser extends CompositeParser {

  /**
   * Checks digit shape only: "2016-10-06T13:20" passes, "10/06/2016" is rejected, and "9999-99-99"
   * passes here but fails in the formatters.
   */
  private static final Pattern ISO_PATTERN = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}");

  public Iso8601CompositeParser() {
    super(
        new Iso8601DateTimeParser(),
        new Iso8601DateParser()
    );
  }

  @Override
  protected boolean checkFormat(final String input) {
    return ISO_PATTERN.matcher(input).find();
  }
}
