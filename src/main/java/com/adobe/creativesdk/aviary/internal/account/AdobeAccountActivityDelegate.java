/*
 * Contract for reaching the billing content service: an asynchronous connect attempt, the current
 * service, and whether one is connected.
 */
package com.adobe.creativesdk.aviary.internal.account;

import com.adobe.creativesdk.aviary.AdobeImageBillingService;

import rx.Observable;

public interface AdobeAccountActivityDelegate {
    Observable<AdobeImageBillingService> tryConnectToContentService();
    AdobeImageBillingService getContentService();
    boolean isContentServiceConnected();
}
