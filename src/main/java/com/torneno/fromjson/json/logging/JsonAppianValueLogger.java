package com.torneno.fromjson.json.logging;

import com.torneno.core.expr.portable.Value;

/**
 * Observes a json string as it is being transformed into an Appian structure and collects logging metrics about the
 * conversion.
 *
 */
public interface JsonAppianValueLogger {
	/**
	 * Called once per converted leaf. length is the string's character count.
	 */
	public void observeString(int length);

	public void observeNull();

	public void observeBoolean();

	public void observeDouble();

	public void observeInteger();

	public void observeCustomAppianValue(Value appianVal);

	public void observeBigIntegerString();

	/**
	 * Records the collected metrics once the whole structure has been observed.
	 */
	public void log();
}
