/*
 * Records which date formats and locales appear in batches of strings, away from the caller's
 * thread. addStringsToQueue hands each list to one worker thread fed by a queue of four, and a
 * batch is dropped silently when that queue is full. Each task tries an English composite parser
 * first and a Spanish one second. It builds one metric key per recognized format, removes
 * duplicate keys within the batch, and records each key through the MetricsDataCollector once the
 * whole list is done.
 */
package com.torneno.fromjson.json.logging;

import com.torneno.fromjson.datetime.CompositeParser;
import com.torneno.fromjson.datetime.DateTimeCompositeParserFactory;
import com.torneno.fromjson.datetime.DateTimeParser;
import com.torneno.fromjson.datetime.datetimeformatters.DateFormatterBuilders;
import com.torneno.monitoring.prometheus.MonitoredThreadPoolExecutor;
import com.google.common.annotations.VisibleForTesting;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * A class to log metrics for different date and time "smart converted" when transforming
 * fromJson function applications. It does so by parsing and checking strings, through the
 * composite parsers, to see which locales and date formats have been found. These metrics
 * will be logged asynchronously.
 *
 */
public class AsyncDateTimeParserMetrics {

  private static final int MAX_THREAD_COUNT = 1;
  private static final int MAX_QUEUE_SIZE = 4;
  private static final String PRODUCT_METRICS_KEY = "integrationDesigner.fromJson.unsupportedDateFound.";
  private static final String ENGLISH_KEY = ".English";
  private static final String SPANISH_KEY = ".Spanish";
  private static final String UNKNOWN_FORMAT_KEY = "unknownFormat";
  private ExecutorService threadPool;
  private MetricsDataCollector metricsDataCollector;
  /**
   * Delay in milliseconds at the start of every task. It is zero by default and is set through
   * setTestSleepTime to keep the worker busy.
   */
  private long testSleepTimeInMillis = 0;

  public AsyncDateTimeParserMetrics(MetricsDataCollector metricsDataCollector) {
    this.metricsDataCollector = metricsDataCollector;
    // One batch runs while up to four wait, so a sixth batch submitted while all five are pending
    // is rejected.
    BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(MAX_QUEUE_SIZE);
    threadPool = new MonitoredThreadPoolExecutor(
      MAX_THREAD_COUNT, MAX_THREAD_COUNT, 0L, TimeUnit.MILLISECONDS, queue, "AsyncDateTimeParserMetrics");
  }

  public void addStringsToQueue(List<String> stringList) {
    try {
      threadPool.execute(new ParseStrings(stringList));

    } catch (RejectedExecutionException ex) {
      // Metrics are dropped when the queue is full.
    }
  }

  @VisibleForTesting
  public void setTestSleepTime(long sleepTimeInMillis) {
    this.testSleepTimeInMillis = sleepTimeInMillis;
  }

  @VisibleForTesting
  public int getMaxQueueSize() {
    return MAX_QUEUE_SIZE;
  }

  private class ParseStrings implements Runnable {

    private CompositeParser englishParser;
    private CompositeParser spanishParser;
    private Set<String> singleJsonMetrics;
    private List<String> stringList;

    /**
     * Both parsers are built here, on the submitting thread, for each task, so separate tasks
     * share no parser instances.
     */
    ParseStrings(List<String> stringList) {
      this.stringList = stringList;
      this.singleJsonMetrics = new HashSet<>();
      englishParser = DateTimeCompositeParserFactory.createWithLocaleEnabled(Locale.ENGLISH);
      spanishParser = DateTimeCompositeParserFactory.createWithLocaleEnabled(Locale.forLanguageTag("ES"));
    }

    @Override
    public void run() {
      try {
        Thread.sleep(testSleepTimeInMillis);
      } catch (InterruptedException e) {
        // Parsing proceeds when the delay is interrupted.
      }

      for (String possibleDate : stringList) {
        // English wins when both locales accept a string. A string that neither parser accepts
        // adds no key.
        if (englishParser.parse(possibleDate) != null) {
          addMetricsLabelFromParser(englishParser, ENGLISH_KEY);
        } else if (spanishParser.parse(possibleDate) != null) {
          addMetricsLabelFromParser(spanishParser, SPANISH_KEY);
        }
      }
      logResults();
    }

    private void addMetricsLabelFromParser(DateTimeParser parser, String language) {
      // The format comes from the parser that just accepted the string, and a null format is keyed
      // as unknownFormat.
      String dateFormat = parser.getDateFormat();
      if (dateFormat == null) {
        dateFormat = UNKNOWN_FORMAT_KEY;
      }

      StringBuilder metricKeyBuilder = new StringBuilder();
      metricKeyBuilder.append(PRODUCT_METRICS_KEY);
      metricKeyBuilder.append(dateFormat);
      // Formats containing SHORT_DATE get no language suffix, giving
      // "integrationDesigner.fromJson.unsupportedDateFound." plus the format. Other formats end
      // with ".English" or ".Spanish".
      if (!dateFormat.contains(DateFormatterBuilders.SHORT_DATE)) {
        metricKeyBuilder.append(language);
      }
      singleJsonMetrics.add(metricKeyBuilder.toString());
    }

    private void logResults() {
      for (String metric : singleJsonMetrics){
        metricsDataCollector.recordData(metric);
      }
    }
  }
}
