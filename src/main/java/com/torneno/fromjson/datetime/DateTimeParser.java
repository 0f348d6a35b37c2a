/*
 * Parses text to a DateTimeHolder and reports the format labels used.
 */
package com.torneno.fromjson.datetime;

public interface DateTimeParser {

  DateTimeHolder parse(String input);

  String getDateFormat();

  String getTimeFormat();

  String getZoneFormat();
}
