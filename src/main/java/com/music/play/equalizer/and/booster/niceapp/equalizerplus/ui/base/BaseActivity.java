package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.EnableSwipeBackEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows its text in the font chosen in the drawer. Holds the event subscription from onCreate to
 * onDestroy. While swipe back is enabled here and in the settings, a swipe to the right that
 * starts at the left edge finishes the activity.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A swipe must start within this many dp of the left edge and travel this many dp to the right.
     */
    private static final int EDGE_SIZE_DP = 24;
    private static final int SWIPE_DISTANCE_DP = 100;
    /**
     * The themes of R.array.fonts, by the index stored in the preferences.
     */
    private static final int[] FONT_THEMES = {R.style.AppTheme, R.style.AppTheme_SansSerif,
            R.style.AppTheme_Serif, R.style.AppTheme_Monospace};

    protected boolean isEnableSwipeBack = true;

    private boolean isSlideBack;
    private float mDownX = -1;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(FONT_THEMES[PreferenceManager.getFonts(this)]);
        super.onCreate(savedInstanceState);
        isSlideBack = PreferenceManager.isSlideBack(this);
        mSubscriptions.add(RxBus.getInstance().toObservable()
                .ofType(EnableSwipeBackEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<EnableSwipeBackEvent>() {
                    @Override
                    public void call(EnableSwipeBackEvent event) {
                        isSlideBack = event.isEnable;
                    }
                })
                .subscribe(RxBus.<EnableSwipeBackEvent>defaultSubscriber()));
        Subscription subscription = subscribeEvents();
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    protected Subscription subscribeEvents() {
        return null;
    }

    /**
     * Shows the layout with its toolbar as the action bar, whose up button finishes the activity,
     * and on first creation the fragment in fl_container.
     */
    protected void setContentFragment(@LayoutRes int layoutResId, Bundle savedInstanceState, Fragment fragment) {
        setContentView(layoutResId);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isEnableSwipeBack && isSlideBack) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX() <= EDGE_SIZE_DP * density ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDownX >= 0 && ev.getX() - mDownX >= SWIPE_DISTANCE_DP * density) {
                        mDownX = -1;
                        finish();
                        return true;
                    }
                    mDownX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.clear();
        super.onDestroy();
    }
}
