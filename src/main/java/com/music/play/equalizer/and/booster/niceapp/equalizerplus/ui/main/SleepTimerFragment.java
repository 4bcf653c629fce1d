/*
 * Shows and edits the sleep timer: a circular seek bar holds the remaining time in whole seconds,
 * a switch turns the timer on or off, and a text view shows the formatted duration. Preferences
 * keep the duration in milliseconds, the seek bar maximum in seconds, and the on/off flag, and
 * each edit writes back to them. The shared Player runs the countdown and calls back through
 * onTick and onFinish, which move the bar back toward zero. The callback is registered once the
 * view exists and cleared in onDestroyView.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.LockCircularSeekBar;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.TimeUtils;

/**
 * Receives countdown ticks from the Player while registered as its sleeping timer callback.
 */
public class SleepTimerFragment extends BaseFragment implements Player.OnSleepingTimerCallback {
    @BindString(R.string.mp_music_sleep_timer_on)
    String mFormatSleepTimer;
    @BindString(R.string.mp_music_sleep_timer_hours_format)
    String mFormatHours;
    @BindString(R.string.mp_music_sleep_timer_minutes_format)
    String mFormatMinutes;
    @BindString(R.string.mp_music_sleep_timer_seconds_format)
    String mFormatSeconds;

    @BindView(R.id.circular_seek_bar)
    LockCircularSeekBar mCircularSeekBar;
    @BindView(R.id.switch_sleep_timer)
    SwitchCompat mSwitchSleepTimer;
    @BindView(R.id.text_view_duration)
    TextView mTextViewDuration;

    private Player mPlayer;

    public SleepTimerFragment() {
    }

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_sleep_timer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once per fragment; later calls to the player are skipped if this is null.
        mPlayer = Player.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewComponent();
    }

    private void setUpViewComponent() {
        // The stored maximum is in seconds, the same unit as the seek bar's progress.
        mCircularSeekBar.setMax(PreferenceManager.getSleepingMaxTimes(getActivity()));
        // Stored time is in milliseconds, so it is cut to whole seconds here; for example 90500
        // becomes 90.
        int duration = PreferenceManager.getSleepingTimes(getActivity()) / 1000;
        mTextViewDuration.setText(TimeUtils.formatDuration(duration * 1000));
        mCircularSeekBar.setProgress(duration);
        mSwitchSleepTimer.setChecked(PreferenceManager.isSleepingTime(getActivity()));
        mCircularSeekBar.setOnSeekBarChangeListener(new LockCircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(LockCircularSeekBar circularSeekBar, float progress, boolean fromUser) {
                // Progress is in seconds, so it is scaled back to milliseconds for formatting.
                mTextViewDuration.setText(TimeUtils.formatDuration((int) progress * 1000));
                // Only user drags are saved, so progress set from code does not overwrite the
                // stored duration.
                if (fromUser) {
                    PreferenceManager.setSleepingTimes(getActivity(), ((int) progress * 1000));
                }
            }

            @Override
            public void onStopTrackingTouch(LockCircularSeekBar seekBar) {
                // Restarts the timer after a drag, once onProgressChanged has saved the new
                // duration.
                if (mSwitchSleepTimer.isChecked()) {
                    startSleepingTimer();
                }
            }

            @Override
            public void onStartTrackingTouch(LockCircularSeekBar seekBar) {
                // Stops a running countdown during a drag so that its ticks do not move the bar
                // under the user's finger.
                if (mSwitchSleepTimer.isChecked()) {
                    stopSleepingTimer();
                }
            }
        });
        if (mPlayer != null) {
            mPlayer.setOnSleepingTimerCallback(this);
        }
    }

    @OnCheckedChanged(R.id.switch_sleep_timer)
    void onSlideCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved before starting or stopping, so the flag matches the switch even if the player is
        // null.
        PreferenceManager.setSleepingTime(getActivity(), isChecked);
        if (isChecked) {
            // The toast uses the bar's current progress, read before the timer starts.
            Toast.makeText(getActivity(), String.format(mFormatSleepTimer, getSleepTimerDurationFormat()), Toast.LENGTH_SHORT).show();
            startSleepingTimer();
        } else {
            stopSleepingTimer();
        }
    }

    private void startSleepingTimer() {
        if (mPlayer != null) {
            mPlayer.startSleepingTime();
        }
    }

    @Override
    public void onTick(long secondsUntilFinished) {
        // Ticks can arrive after the view is unbound, when the bound fields are null.
        if (mCircularSeekBar != null) {
            mCircularSeekBar.setProgress(secondsUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mCircularSeekBar != null) {
            mCircularSeekBar.setProgress(0);
            // Unchecking the switch runs onSlideCheckChanged through the binding's listener, which
            // saves the off flag and calls stopSleepingTimer.
            mSwitchSleepTimer.setChecked(false);
        }
    }

    private void stopSleepingTimer() {
        if (mPlayer != null) {
            mPlayer.stopSleepingTime();
        }
    }

    @Override
    public void onDestroyView() {
        if (mPlayer != null) {
            // Cleared before the views go away, so the player stops calling into this fragment.
            mPlayer.setOnSleepingTimerCallback(null);
        }
        super.onDestroyView();
    }

    private String getSleepTimerDurationFormat() {
        int time = Math.round(mCircularSeekBar.getProgress());
        // Chooses the largest unit reached: 5400 seconds uses the hours format, 150 uses minutes,
        // and 45 uses seconds.
        if (time >= 60 * 60) {
            return String.format(mFormatHours, TimeUtils.getHourForDuration(time * 1000));
        } else if (time >= 60) {
            return String.format(mFormatMinutes, TimeUtils.getMinuteForDuration(time * 1000));
        }
        return String.format(mFormatSeconds, TimeUtils.getSecondForDuration(time * 1000));
    }

    @OnClick(R.id.text_view_add_duration)
    void addDuration() {
        // Each click adds 300 seconds, and the maximum may grow only up to 4320. Once the maximum
        // has reached 4320, the click only shows a toast.
        int max = (int) mCircularSeekBar.getMax();
        if (max >= 4320) {
            Toast.makeText(getActivity(), R.string.mp_music_sleep_timer_max, Toast.LENGTH_SHORT).show();
        } else {
            if (mSwitchSleepTimer.isChecked()) {
                // The countdown is stopped while the values change and started again at the end if
                // the switch is on.
                stopSleepingTimer();
            }
            int progress = Math.round(mCircularSeekBar.getProgress());
            if (progress + 300 <= max) {
                mCircularSeekBar.setProgress(progress + 300);
            } else {
                // Past the current maximum, the maximum grows to fit, capped at 4320. For example,
                // max 3600 and progress 3500 give 3800 for both; progress 4200 with max 4000 gives
                // 4500, which is cut to 4320.
                int extended = progress + 300;
                if (extended > 4320) {
                    extended = 4320;
                }
                mCircularSeekBar.setMax(extended);
                mCircularSeekBar.setProgress(extended);
            }
            // Both values are saved, because setProgress from code is not stored by the listener's
            // fromUser branch.
            PreferenceManager.setSleepingMaxTimes(getActivity(), Math.round(mCircularSeekBar.getMax()));
            PreferenceManager.setSleepingTimes(getActivity(), Math.round(mCircularSeekBar.getProgress()) * 1000);
            if (mSwitchSleepTimer.isChecked()) {
                startSleepingTimer();
            }
        }
    }
}
