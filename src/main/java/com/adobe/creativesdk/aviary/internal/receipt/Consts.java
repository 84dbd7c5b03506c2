/*
 * Holds the server roots, API version, endpoint names and signature header name used for content
 * and receipt requests.
 */
package com.adobe.creativesdk.aviary.internal.receipt;

public final class Consts {
	
	public static final String URI_CONTENT = "https://cc-api-aviary-cds.adobe.io/v2/content";
	
	/**
	 * Changing this to the staging root affects only code that reads SERVER_ROOT, since the full
	 * URIs here spell out the production host literally.
	 */
	public static final String SERVER_ROOT = Consts.SERVER_ROOT_PRODUCTION;
	
	public static final boolean SIGNATIURE_REQUIRED = true;
	
	public static final String SERVER_SIGNATURE = "x-aviary-signature";
	
	/**
	 * Base url of the server. The following is a list of endpoints within the SDK:
	 * 
	 * /v2/receipt/android
	 * /v2/receipt/android/free
	 * /v2/receipt/android/paid
	 *
	 */
	static final String SERVER_ROOT_PRODUCTION = "https://cc-api-aviary-cds.adobe.io";
	static final String SERVER_ROOT_STAGING = "http://cc-api-aviary-cds-stage.adobe.io";
	
	static final String SERVER_VERSION = "v2";
	
	static final String RECEIPTS_ENDPOINT = "receipt/android";
	static final String CONTENT_ENDPOINT = "content";
	
	/**
	 * Each equals the production root, version and receipts endpoint joined by slashes, plus a
	 * final free or paid segment.
	 */
	static final String URI_FREE = "https://cc-api-aviary-cds.adobe.io/v2/receipt/android/free";
	static final String URI_PAID = "https://cc-api-aviary-cds.adobe.io/v2/receipt/android/paid";

	private Consts() {}
	
}
