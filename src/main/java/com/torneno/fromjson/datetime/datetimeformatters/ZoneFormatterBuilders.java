/*
 * Lists zone formatter builders: an offset followed by a bracketed region ID, labelled
 * zoneRegionId, and a bare offset, labelled zoneOffset.
 */
package com.torneno.fromjson.datetime.datetimeformatters;

import com.google.common.collect.ImmutableList;

import java.time.format.DateTimeFormatterBuilder;
import java.util.List;

public final class ZoneFormatterBuilders {

  private ZoneFormatterBuilders() {}

  public static final String ZONE_REGION = "zoneRegionId";
  public static final String ZONE_OFFSET = "zoneOffset";

  /**
   * appendOffsetId reads offsets such as -04:00 or Z, so "-04:00[America/New_York]" fits the first
   * entry and "-04:00" the second. Case-insensitive parsing starts after the offset and covers the
   * region ID.
   */
  public static final List<LabeledFormatterBuilder> formatterBuilders =
      ImmutableList.of(
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendOffsetId()
          .appendLiteral('[')
          .parseCaseInsensitive()
          .appendZoneRegionId()
          .appendLiteral(']'),
          ZONE_REGION),
      new LabeledFormatterBuilder(new DateTimeFormatterBuilder()
          .appendOffsetId(),
          ZONE_OFFSET)
      );
}
