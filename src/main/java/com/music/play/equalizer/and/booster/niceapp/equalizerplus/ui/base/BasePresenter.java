/*
 * Holds the view and one CompositeSubscription for a presenter's work; subscribe does nothing
 * unless a subclass overrides it.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V> implements IBasePresenter {

    protected V mView;
    protected CompositeSubscription mSubscriptions;

    public BasePresenter(V view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear, unlike unsubscribe, leaves the composite able to take new subscriptions, so the
        // presenter can subscribe again when its view is rebuilt.
        mSubscriptions.clear();
    }
}
