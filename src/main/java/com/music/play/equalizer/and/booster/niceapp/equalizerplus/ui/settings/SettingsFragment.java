/*
 * Shows the app's settings as checkboxes plus a shake-sensitivity number, all read from
 * PreferenceManager when the view is created. Tapping a row only flips its checkbox, and each
 * checkbox's change handler writes the new value back, so row taps and direct checkbox taps take
 * the same path. Turning slide-back on or off also posts an EnableSwipeBackEvent, and the
 * sensitivity row opens a seek-bar dialog only while shaking is enabled.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.EnableSwipeBackEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;

public class SettingsFragment extends BaseFragment {
    @BindView(R.id.cb_shake)
    AppCompatCheckBox mCbShake;
    @BindView(R.id.tv_shake_sensitivity)
    TextView mTvShakeSensitivity;
    @BindView(R.id.tv_shake_sensitivity_hint)
    TextView mTvShakeSensitivityHint;
    @BindView(R.id.cb_slide)
    AppCompatCheckBox mCbSlide;
    @BindView(R.id.cb_vibration)
    AppCompatCheckBox mCbVibration;
    @BindView(R.id.cb_spectrum)
    AppCompatCheckBox mCbSpectrum;
    @BindView(R.id.cb_stereo)
    AppCompatCheckBox mCbStereo;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpViewComponent();
    }

    /**
     * Restores each checkbox and the sensitivity label from stored preferences. setChecked
     * notifies check-change listeners only when the state actually changes, so any handler that
     * fires here writes back the value just read.
     */
    private void setUpViewComponent() {
        mCbShake.setChecked(PreferenceManager.isShakePhone(getActivity()));
        mCbSlide.setChecked(PreferenceManager.isSlideBack(getActivity()));
        mCbVibration.setChecked(PreferenceManager.isEnableVibration(getActivity()));
        mCbSpectrum.setChecked(PreferenceManager.isDisplaySpectrum(getActivity()));
        mCbStereo.setChecked(PreferenceManager.isEnableStereo(getActivity()));

        // The hint shows the stored sensitivity as a plain number.
        mTvShakeSensitivityHint.setText(String.valueOf(PreferenceManager.getShakeSensitivity(getActivity())));
    }

    /**
     * Row taps only flip the checkbox; saving happens in the matching OnCheckedChanged handler
     * below.
     */
    @OnClick(R.id.ll_shake_phone)
    void onShakePhoneToggle() {
        mCbShake.setChecked(!mCbShake.isChecked());
    }


    /**
     * Opens the dialog only while the shake checkbox is checked; otherwise the tap does nothing.
     * The seek bar starts at the stored sensitivity and its label follows every move, but the
     * value is saved only when the confirm button is pressed, so closing the dialog any other way
     * leaves the preference unchanged.
     */
    @OnClick(R.id.ll_shake_sensitivity)
    void onShakeSensitivityToggle() {
        if (mCbShake.isChecked()) {
            // Inflated without a parent because the dialog, not this fragment's layout, hosts the
            // view.
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shake_sensitivity, null);
            final TextView textView = rootView.findViewById(R.id.tv_sensitivity);
            final AppCompatSeekBar seekBar = rootView.findViewById(R.id.seek_bar);
            seekBar.setProgress(PreferenceManager.getShakeSensitivity(getActivity()));
            textView.setText(String.valueOf(seekBar.getProgress()));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    textView.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            new AlertDialog.Builder(getActivity()).setView(rootView).setTitle(R.string.shake_sensitivity).setPositiveButton(R.string.mp_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // After saving, the hint is reread from preferences so it shows the stored
                    // value; for example, confirming with the bar at 7 stores 7 and displays 7.
                    PreferenceManager.setShakeSensitivity(getActivity(), seekBar.getProgress());
                    mTvShakeSensitivityHint.setText(String.valueOf(PreferenceManager.getShakeSensitivity(getActivity())));

                }
            }).show();
        }
    }

    @OnClick(R.id.ll_slide_back)
    void onSlideBackToggle() {
        mCbSlide.setChecked(!mCbSlide.isChecked());
    }

    @OnClick(R.id.ll_vibration)
    void onVibrationToggle() {
        mCbVibration.setChecked(!mCbVibration.isChecked());
    }

    @OnClick(R.id.ll_spectrum)
    void onSpectrumToggle() {
        mCbSpectrum.setChecked(!mCbSpectrum.isChecked());
    }

    @OnClick(R.id.ll_stereo)
    void onStereoToggle() {
        mCbStereo.setChecked(!mCbStereo.isChecked());
    }

    /**
     * The preference is saved before the event is posted, so a subscriber that reads it on receipt
     * sees the new value.
     */
    @OnCheckedChanged(R.id.cb_slide)
    void onSlideCheckChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.setSlideBack(getActivity(), isChecked);
        RxBus.getInstance().post(new EnableSwipeBackEvent(isChecked));
    }

    /**
     * The two sensitivity labels are enabled or greyed out with the checkbox;
     * onShakeSensitivityToggle tests the checkbox itself, not these labels.
     */
    @OnCheckedChanged(R.id.cb_shake)
    void onShakeCheckChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.setShakePhone(getActivity(), isChecked);
        mTvShakeSensitivity.setEnabled(isChecked);
        mTvShakeSensitivityHint.setEnabled(isChecked);
    }

    /**
     * This handler and the two below only persist their flag; nothing else reacts here.
     */
    @OnCheckedChanged(R.id.cb_vibration)
    void onVibrationCheckChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.setEnableVibration(getActivity(), isChecked);
    }

    @OnCheckedChanged(R.id.cb_spectrum)
    void onSpectrumCheckChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.setDisplaySpectrum(getActivity(), isChecked);
    }

    @OnCheckedChanged(R.id.cb_stereo)
    void onStereoCheckChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.setEnableStereo(getActivity(), isChecked);
    }
}
