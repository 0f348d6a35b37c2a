/*
 * Implements JsonAppianValueLogger with empty methods. A caller given this instance can make every
 * observe call and call log() while nothing is counted or recorded.
 */
package com.torneno.fromjson.json.logging;

import com.torneno.core.expr.portable.Value;

/**
 * Implementation of logger that records nothing.
 */
public class NoOpJsonLoggerImpl implements JsonAppianValueLogger {

	@Override
	public void observeString(int length) {

	}

	@Override
	public void observeNull() {

	}

	@Override
	public void observeBoolean() {

	}

	@Override
	public void observeDouble() {

	}

	@Override
	public void observeInteger() {

	}

	@Override
	public void observeCustomAppianValue(Value appianVal) {

	}

	@Override
	public void observeBigIntegerString() {

	}

	@Override
	public void log() {

	}
}
