package com.adobe.creativesdk.aviary;

/**
 * Used to specify the Google billing key for this application
 */
public interface IGoogleClientBilling {
    /**
     * Returns this application's Google billing key.
     */
    String getBillingKey();
}
