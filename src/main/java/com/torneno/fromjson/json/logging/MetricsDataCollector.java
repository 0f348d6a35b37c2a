/*
 * Passes each key, with or without a numeric value, to the static
 * ProductMetricsAggregatedDataCollector, as an instance the loggers receive through their
 * constructors.
 */
package com.torneno.fromjson.json.logging;

import com.torneno.common.monitoring.ProductMetricsAggregatedDataCollector;

public class MetricsDataCollector {

	public void recordData(final String key) {
		ProductMetricsAggregatedDataCollector.recordData(key);
	}

	public void recordData(final String key, final long metric) {
		ProductMetricsAggregatedDataCollector.recordData(key, metric);
	}
}
