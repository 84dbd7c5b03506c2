/*
 * Lets RxJava streams follow a panel's lifecycle events, ending at a chosen event or with the
 * lifecycle.
 */
package com.adobe.creativesdk.aviary.panels;

import rx.Observable;

public interface AviaryPanelLifecycleProvider {

    Observable<RxAviaryPanelLifecycle.AviaryPanelEvent> lifecycle();

    <T> Observable.Transformer<T, T> bindUntilEvent( RxAviaryPanelLifecycle.AviaryPanelEvent event );

    <T> Observable.Transformer<T, T> bindToLifecycle();
}
