// Stand-in for the host's product metrics collector: keeps totals in memory and logs each record.
package com.torneno.common.monitoring;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public final class ProductMetricsAggregatedDataCollector {

    private static final Logger LOGGER = Logger.getLogger(ProductMetricsAggregatedDataCollector.class.getName());
    private static final Map<String, Long> TOTALS = new ConcurrentHashMap<>();

    private ProductMetricsAggregatedDataCollector() {
    }

    public static void recordData(final String key) {
        recordData(key, 1);
    }

    public static void recordData(final String key, final long value) {
        final long total = TOTALS.merge(key, value, Long::sum);
        LOGGER.info(() -> key + " += " + value + ", total " + total);
    }
}
