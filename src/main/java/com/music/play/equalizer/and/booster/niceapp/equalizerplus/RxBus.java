/*
 * Process-wide publish/subscribe bus: post pushes an object into one shared subject, and every
 * subscriber of toObservable receives it. Events are not stored, so a subscriber sees only what is
 * posted after it subscribes.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: every posted object reaches every current subscriber.
 */
public class RxBus {

    private static final String TAG = "RxBus";

    /**
     * Volatile, so the double-checked lazy creation in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile RxBus sInstance;

    /**
     * SerializedSubject lets several threads call post at once without breaking the Observable
     * rule of one onNext at a time.
     */
    private final Subject<Object, Object> mEventBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mEventBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mEventBus;
    }

    /**
     * A subscriber that only logs errors, for subscriptions whose work is done in doOnNext.
     */
    public static <T> Subscriber<T> defaultSubscriber() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onNext(T t) {
            }
        };
    }
}
