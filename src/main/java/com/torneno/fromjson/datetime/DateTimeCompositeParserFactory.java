/*
 * Builds top-level composites: one wrapping the ISO 8601 composite, or one that, for a given
 * locale, tries a locale date-time parser before a locale date-only parser.
 */
package com.torneno.fromjson.datetime;

import com.torneno.fromjson.datetime.localeparsers.LocaleDateParser;
import com.torneno.fromjson.datetime.localeparsers.LocaleDateTimeParser;

import java.util.Locale;

public final class DateTimeCompositeParserFactory {

  private DateTimeCompositeParserFactory() {
  }

  public static CompositeParser createWithIsoEnabled() {
    return new CompositeParser(
        new Iso8601CompositeParser()
    );
  }

  public static CompositeParser createWithLocaleEnabled(final Locale locale) {
    return new CompositeParser(
        LocaleDateTimeParser.createParser(locale),
        LocaleDateParser.createParser(locale)
    );
  }
}
