// Stand-in for the image-editor SDK's empty subscriber (not in the tree).
package com.adobe.creativesdk.aviary.rx;

import rx.Subscriber;

public final class EmptySubscriber {
    private EmptySubscriber() {}

    public static <T> Subscriber<T> empty() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(T t) {
            }
        };
    }
}
