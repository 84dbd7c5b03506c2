package com.adobe.creativesdk.aviary;

import com.adobe.creativesdk.aviary.internal.account.AdobeAccountConnection;

/**
 * Optional Adobe account connection mechanism
 */
public interface IAdobeAccountConnection {

    /**
     * Returns the Adobe account connection to use
     */
    AdobeAccountConnection getAdobeAccountConnection();

}
