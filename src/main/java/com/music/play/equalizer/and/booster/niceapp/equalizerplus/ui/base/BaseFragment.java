/*
 * Gives each fragment two lifetimes: bound views that exist from onCreateView to onDestroyView,
 * which can run more than once for one fragment, and an optional subscription from subscribeEvents
 * that spans onCreate to onDestroy. Subclasses supply the layout id and may override
 * subscribeEvents. Both end steps check for null first, so a fragment with no bound view or no
 * subscription is torn down without work.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * Inflates the layout of getFragmentLayoutResourceId() and binds it; the event subscription lives
 * from creation to destruction, so it keeps receiving while another activity is in front.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Held from onCreateView to onDestroyView and set to null after unbind, because a binding's
     * unbind throws when it is called a second time.
     */
    private Unbinder mUnbinder;
    private Subscription mSubscription;

    @LayoutRes
    protected abstract int getFragmentLayoutResourceId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so an event handler must not assume the bound fields are
        // set.
        mSubscription = subscribeEvents();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; true would attach it early and return the container instead of the
        // layout.
        View view = inflater.inflate(getFragmentLayoutResourceId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * The default for fragments with no event stream; onDestroy skips the null.
     */
    protected Subscription subscribeEvents() {
        return null;
    }
}
