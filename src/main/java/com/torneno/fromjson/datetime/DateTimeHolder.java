/*
 * Holds a parsed value, either a ZonedDateTime or a java.sql.Date, in one untyped field.
 */
package com.torneno.fromjson.datetime;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.ZonedDateTime;

public class DateTimeHolder {

  private Object datetime;

  public DateTimeHolder(ZonedDateTime value) {
    this.datetime = value;
  }

  public DateTimeHolder(Date value) {
    this.datetime = value;
  }

  public boolean isTimestamp() {
    return datetime instanceof Timestamp;
  }

  public boolean isDate() {
    return datetime instanceof Date;
  }

  /**
   * Unchecked cast to the caller's target type; a mismatch surfaces as a ClassCastException where
   * the result is used.
   */
  @SuppressWarnings("unchecked")
  public <T> T getValue() {
    return (T) datetime;
  }
}
