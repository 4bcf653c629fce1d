/*
 * Pairs the fragment with a presenter for the fragment's whole life. onSubscribe is the hook a
 * subclass replaces to change when subscribing happens. Unsubscribing comes before the views are
 * unbound.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Creates the presenter with the fragment and subscribes it once the view is set up.
 */
public abstract class BasePresenterFragment<P extends IBasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected abstract P createdPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createdPresenter runs in onCreate, before any view exists, so it can read the arguments
        // but not the views.
        mPresenter = createdPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onSubscribe();
    }

    protected void onSubscribe() {
        mPresenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before BaseFragment unbinds the views, so no result arrives after
        // the bound fields are null.
        mPresenter.unSubscribe();
        super.onDestroyView();
    }
}
