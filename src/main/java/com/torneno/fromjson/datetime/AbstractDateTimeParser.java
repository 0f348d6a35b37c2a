/*
 * Base for single-format parsers: subclasses throw DateTimeException on a mismatch, and parse
 * turns that into a null result, the no-match signal composites check for.
 */
package com.torneno.fromjson.datetime;

import java.time.DateTimeException;

public abstract class AbstractDateTimeParser implements DateTimeParser {

  @Override
  public DateTimeHolder parse(final String input) {
    DateTimeHolder result;
    try {
      result = parseDateTime(input);
    } catch (DateTimeException e) {
      result = null;
    }
    return result;
  }

  protected abstract DateTimeHolder parseDateTime(String input)
  throws DateTimeException;
}
