/*
 * Connects a SleepTimerFragment to its inflated layout: it finds the seek bar, switch and duration
 * text, wires the switch and the add-duration view to the fragment's handlers, and reads four
 * format strings. It keeps the two views that carry listeners so that unbind can detach them.
 * Unbind then nulls the fragment's view fields, which is what the fragment's null checks look for.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.LockCircularSeekBar;

public class SleepTimerFragment_ViewBinding<T extends SleepTimerFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from this view.
     */
    private View mSwitchSleepTimerView;
    private View mAddDurationView;

    @UiThread
    public SleepTimerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.circular_seek_bar, "field 'mCircularSeekBar'", LockCircularSeekBar.class);
        View view;
        // A required view that is missing makes the lookup throw, with this description naming the
        // field and method.
        view = Utils.findRequiredView(source, R.id.switch_sleep_timer, "field 'mSwitchSleepTimer' and method 'onSlideCheckChanged'");
        target.mSwitchSleepTimer = Utils.castView(view, R.id.switch_sleep_timer, "field 'mSwitchSleepTimer'", SwitchCompat.class);
        mSwitchSleepTimerView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onSlideCheckChanged(buttonView, isChecked);
            }
        });
        target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'mTextViewDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_view_add_duration, "method 'addDuration'");
        mAddDurationView = view;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap counts as one
        // addDuration step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDuration();
            }
        });

        // The strings are read once at bind time and are not refreshed afterward.
        Resources res = source.getResources();
        target.mFormatSleepTimer = res.getString(R.string.mp_music_sleep_timer_on);
        target.mFormatHours = res.getString(R.string.mp_music_sleep_timer_hours_format);
        target.mFormatMinutes = res.getString(R.string.mp_music_sleep_timer_minutes_format);
        target.mFormatSeconds = res.getString(R.string.mp_music_sleep_timer_seconds_format);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the fragment's null checks on these fields skip any later updates.
        target.mCircularSeekBar = null;
        target.mSwitchSleepTimer = null;
        target.mTextViewDuration = null;

        ((CompoundButton) mSwitchSleepTimerView).setOnCheckedChangeListener(null);
        mSwitchSleepTimerView = null;

        mAddDurationView.setOnClickListener(null);
        mAddDurationView = null;

        this.target = null;
    }
}
