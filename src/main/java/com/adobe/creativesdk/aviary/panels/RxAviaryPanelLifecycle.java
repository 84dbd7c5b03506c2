package com.adobe.creativesdk.aviary.panels;

import android.util.Log;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Binds observables to the lifecycle of a panel.
 *
 * Two binding methods are provided,
 *  1. bindPanel - Binds to the panel lifecycle, ending at the event that corresponds to the first one emitted
 *  2. bindUntilEvent - Binds to user provided instance of an Observable<E>
 * */
public final class RxAviaryPanelLifecycle {

    private static final String TAG = "RxAviaryPanelLifecycle";

    /**
     * Maps the first lifecycle event seen to the event that ends the binding, so work started on
     * CREATE stops at DESTROY and work started on ACTIVATE stops at DEACTIVATE.
     */
    private static final Func1<AviaryPanelEvent, AviaryPanelEvent> PANEL_LIFECYCLE =
        new Func1<AviaryPanelEvent, AviaryPanelEvent>() {
            @Override
            public AviaryPanelEvent call(AviaryPanelEvent lastEvent) {
                if (lastEvent == null) {
                    throw new NullPointerException("Cannot bind to null ActivityEvent.");
                }

                switch (lastEvent) {
                    case CREATE:
                        return AviaryPanelEvent.DESTROY;
                    case ACTIVATE:
                        return AviaryPanelEvent.DEACTIVATE;
                    case DEACTIVATE:
                        throw new IllegalStateException("Cannot bind to Panel lifecycle when outside of it.");
                    // DESTROY also lands here, so binding after the panel is destroyed fails
                    // instead of never ending.
                    default:
                        throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
                }
            }
        };

    /**
     * An enum for the panel lifecycle events.
     */
    public enum AviaryPanelEvent {
        CREATE,
        ACTIVATE,
        DEACTIVATE,
        DESTROY
    }

    private RxAviaryPanelLifecycle() {
    }

    /**
     * Binds the given source to a lifecycle specified by event.
     */
    public static <T, E> Observable.Transformer<T, T> bindUntilEvent(Observable<E> lifecycle,
            E event) {
        if (lifecycle == null) {
            throw new IllegalArgumentException("Lifecycle must be given");
        }

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(lifecycle.takeFirst(new Func1<E, Boolean>() {
                    @Override
                    public Boolean call(E lastEvent) {
                        Log.v(TAG, String.format("%s==%s", lastEvent, event));
                        // Equality comparison: it matches enum constants as well as equal yet
                        // distinct event objects.
                        return lastEvent == event
                                || (lastEvent != null && lastEvent.equals(event));
                    }
                }));
            }
        };
    }

    /** Binds the given source to the panel lifecycle. */
    public static <T> Observable.Transformer<T, T> bindPanel(Observable<AviaryPanelEvent> lifecycle) {
        return bind(lifecycle, PANEL_LIFECYCLE);
    }


    /** Binds the given source to a lifecycle. */
    private static <T, E> Observable.Transformer<T, T> bind(Observable<E> lifecycle,
            Func1<E, E> correspondingEvents) {
        if (lifecycle == null) {
            throw new IllegalArgumentException("Lifecycle must be given");
        }

        // Shared so the first event and the later events come from a single subscription
        final Observable<E> sharedLifecycle = lifecycle.share();
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // The source ends at the first later event equal to the mapped one; an exception
                // thrown by the mapping reaches the subscriber as an error, since takeUntil
                // forwards errors from its trigger.
                return source.takeUntil(Observable.combineLatest(
                        sharedLifecycle.take(1).map(correspondingEvents),
                        sharedLifecycle.skip(1),
                        new Func2<E, E, Boolean>() {
                            @Override
                            public Boolean call(E bindUntilEvent, E lastEvent) {
                                Log.v(TAG, String.format("%s==%s", lastEvent, bindUntilEvent));
                                // Nothing is compared until a second event arrives, because
                                // skip(1) drops the event already used for the mapping.
                                return lastEvent == bindUntilEvent;
                            }
                        }).takeFirst(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean result) {
                        return result;
                    }
                }));
            }
        };
    }
}
