/*
 * Tallies the leaf values seen while JSON is converted and reports summary metrics through log().
 * Every observe call adds one leaf. Strings also add to a running length total, and DATE or
 * TIMESTAMP custom values and big-integer strings have their own counters. No counter is ever
 * reset, so log() reports the totals gathered since construction.
 */
package com.torneno.fromjson.json.logging;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Implementation of observer. Logs summary number of metrics about data converted from JSON to Appian Values
 */
public class JsonAppianValueLoggerImpl implements JsonAppianValueLogger {

	public static final String NUM_LEAVES = "integration.execution.output.responseBodyNumberOfLeavesConverted";
	public static final String AVG_STRING_LENGTH = "integration.execution.output.responseBodyAverageStringLength";
	public static final String DATE_CONVERTED = "integration.execution.output.responseBodyDateConverted";
	public static final String DATE_TIME_CONVERTED = "integration.execution.output.responseBodyDatetimeConverted";
	public static final String BIG_INTEGER_CONVERTED = "integration.execution.output.responseBody64BitIntegerConverted";


	private final MetricsDataCollector metricsDataCollector;

	/**
	 * Held as a long, so the summed lengths can pass the int range before the average is taken.
	 */
	private long totalStringLength = 0;
	private int numStringsObserved = 0;
	private int numLeaves = 0;
	private int numDates = 0;
	private int numDateTimes = 0;
	private int numBigIntegerStrings = 0;

	public JsonAppianValueLoggerImpl() {
		this(new MetricsDataCollector());
	}

	public JsonAppianValueLoggerImpl(MetricsDataCollector metricsDataCollector) {
		this.metricsDataCollector = metricsDataCollector;
	}

	@Override
	public void observeString(int length) {
		numStringsObserved++;
		totalStringLength += length;
		numLeaves++;
	}

	@Override
	public void observeNull() {
		numLeaves++;
	}

	@Override
	public void observeBoolean() {
		numLeaves++;
	}

	@Override
	public void observeDouble() {
		numLeaves++;
	}

	@Override
	public void observeInteger() {
		numLeaves++;
	}

	@Override
	public void observeCustomAppianValue(Value appianVal) {
		final Type type = appianVal.getType();
		// Only DATE and TIMESTAMP are tallied. Other custom types add a leaf only.
		if (Type.DATE.equals(type)) {
			numDates++;
		} else if (Type.TIMESTAMP.equals(type)) {
			numDateTimes++;
		}
		numLeaves++;
	}

	@Override
	public void observeBigIntegerString() {
		numLeaves++;
		numBigIntegerStrings++;
	}

	@Override
	public void log() {
		metricsDataCollector.recordData(NUM_LEAVES, numLeaves);
		if (numStringsObserved > 0) {
			// Integer division truncates, so lengths 3 and 4 give an average of 3. The guard means
			// that when no strings were seen, nothing is divided by zero and no average is
			// recorded.
			metricsDataCollector.recordData(AVG_STRING_LENGTH, totalStringLength / numStringsObserved);
		}
		// The date, datetime and big-integer metrics are recorded once as flags when their count
		// is non-zero, not as the counts themselves.
		if (numDates > 0) {
			metricsDataCollector.recordData(DATE_CONVERTED);
		}
		if (numDateTimes > 0) {
			metricsDataCollector.recordData(DATE_TIME_CONVERTED);
		}
		if (numBigIntegerStrings > 0) {
			metricsDataCollector.recordData(BIG_INTEGER_CONVERTED);
		}

	}

}
