package com.torneno.fromjson.json;

/**
 * List of all the TypeTags exposed in Transit.
 */
public final class TransitMappings {
	
	/**
	 * These strings are the tags written into Transit output. A TransitDecoder's read handlers
	 * must use the same keys.
	 */
	public static final String DOC_TAG = "DOC";
	public static final String DATE_TAG = "DATE";
	public static final String DATE_WITH_TZ_TAG = "DATE_TZ";
	public static final String TIMESTAMP_WITH_TZ_TAG = "TIMESTAMP_TZ";
	public static final String TIMESTAMP_TAG = "TIMESTAMP";
	
	private TransitMappings() {

	}

}
