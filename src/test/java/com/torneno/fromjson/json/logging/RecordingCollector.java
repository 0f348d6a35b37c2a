package com.torneno.fromjson.json.logging;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps each record it is given, as "key" or "key=metric", in the order they come.
 */
class RecordingCollector extends MetricsDataCollector {

    final BlockingQueue<String> records = new LinkedBlockingQueue<>();

    @Override
    public void recordData(final String key) {
        records.add(key);
    }

    @Override
    public void recordData(final String key, final long metric) {
        records.add(key + "=" + metric);
    }
}
