// Stand-in for it.sephiroth.rxbroadcast.RxBroadcast (not served): the broadcasts matching a filter as an
// RxJava 1 Observable; the receiver is registered on subscribe and unregistered on unsubscribe.
package it.sephiroth.rxbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class RxBroadcast {
    private RxBroadcast() {
    }

    public static Observable<Intent> fromBroadcast(final Context context, final IntentFilter filter) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        if (!subscriber.isUnsubscribed()) subscriber.onNext(intent);
                    }
                };
                context.registerReceiver(receiver, filter);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        context.unregisterReceiver(receiver);
                    }
                }));
            }
        });
    }
}
