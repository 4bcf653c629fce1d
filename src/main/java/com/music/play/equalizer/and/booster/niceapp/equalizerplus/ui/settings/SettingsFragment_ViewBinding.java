/*
 * Connects SettingsFragment's annotated fields to the settings layout and routes user input to its
 * handler methods. The five checkboxes get OnCheckedChangeListeners that forward to the matching
 * OnCheckedChanged methods, and six rows get debounced click listeners that forward to the toggle
 * methods. Every view that receives a listener is also kept in a private field so unbind can
 * detach it; unbind clears the fragment's fields and these references and may run only once.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    protected T target;

    /**
     * Each field holds a view that got a listener in the constructor: the CheckView fields hold
     * checkboxes with check-change listeners, the others hold rows with click listeners. They
     * exist only so unbind can remove those listeners.
     */
    private View shakePhoneView;
    private View shakeSensitivityView;
    private View shakeCheckView;
    private View slideBackView;
    private View slideCheckView;
    private View vibrationView;
    private View vibrationCheckView;
    private View spectrumView;
    private View spectrumCheckView;
    private View stereoView;
    private View stereoCheckView;

    @UiThread
    public SettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for every lookup, so each view is copied to its own field before the
        // local is reassigned.
        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // fails if the view is not an AppCompatCheckBox, so a layout mismatch surfaces at bind
        // time rather than on first use.
        view = Utils.findRequiredView(source, R.id.cb_shake, "field 'mCbShake' and method 'onShakeCheckChanged'");
        target.mCbShake = Utils.castView(view, R.id.cb_shake, "field 'mCbShake'", AppCompatCheckBox.class);
        shakeCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The checkbox and new state pass straight through, so the handler runs for every
                // change, including those made by setChecked from the toggle methods.
                target.onShakeCheckChanged(p0, p1);
            }
        });
        // These two labels get no listeners; they are bound only so the fragment can change their
        // text and enabled state.
        target.mTvShakeSensitivity = Utils.findRequiredViewAsType(source, R.id.tv_shake_sensitivity, "field 'mTvShakeSensitivity'", TextView.class);
        target.mTvShakeSensitivityHint = Utils.findRequiredViewAsType(source, R.id.tv_shake_sensitivity_hint, "field 'mTvShakeSensitivityHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_slide, "field 'mCbSlide' and method 'onSlideCheckChanged'");
        target.mCbSlide = Utils.castView(view, R.id.cb_slide, "field 'mCbSlide'", AppCompatCheckBox.class);
        slideCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSlideCheckChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_vibration, "field 'mCbVibration' and method 'onVibrationCheckChanged'");
        target.mCbVibration = Utils.castView(view, R.id.cb_vibration, "field 'mCbVibration'", AppCompatCheckBox.class);
        vibrationCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onVibrationCheckChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_spectrum, "field 'mCbSpectrum' and method 'onSpectrumCheckChanged'");
        target.mCbSpectrum = Utils.castView(view, R.id.cb_spectrum, "field 'mCbSpectrum'", AppCompatCheckBox.class);
        spectrumCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSpectrumCheckChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_stereo, "field 'mCbStereo' and method 'onStereoCheckChanged'");
        target.mCbStereo = Utils.castView(view, R.id.cb_stereo, "field 'mCbStereo'", AppCompatCheckBox.class);
        stereoCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onStereoCheckChanged(p0, p1);
            }
        });

        // Rows use debounced click listeners, so rapid repeated taps are collapsed instead of
        // flipping a checkbox back and forth.
        view = Utils.findRequiredView(source, R.id.ll_shake_phone, "method 'onShakePhoneToggle'");
        shakePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShakePhoneToggle();
            }
        });

        // This row is bound only to a method, not to a field; its click opens the sensitivity
        // dialog.
        view = Utils.findRequiredView(source, R.id.ll_shake_sensitivity, "method 'onShakeSensitivityToggle'");
        shakeSensitivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShakeSensitivityToggle();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_slide_back, "method 'onSlideBackToggle'");
        slideBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSlideBackToggle();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_vibration, "method 'onVibrationToggle'");
        vibrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVibrationToggle();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_spectrum, "method 'onSpectrumToggle'");
        spectrumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpectrumToggle();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_stereo, "method 'onStereoToggle'");
        stereoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStereoToggle();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fragment's fields are cleared first, then the listeners are removed from the saved
        // views.
        target.mCbShake = null;
        target.mTvShakeSensitivity = null;
        target.mTvShakeSensitivityHint = null;
        target.mCbSlide = null;
        target.mCbVibration = null;
        target.mCbSpectrum = null;
        target.mCbStereo = null;

        ((CompoundButton) shakeCheckView).setOnCheckedChangeListener(null);
        shakeCheckView = null;
        ((CompoundButton) slideCheckView).setOnCheckedChangeListener(null);
        slideCheckView = null;
        ((CompoundButton) vibrationCheckView).setOnCheckedChangeListener(null);
        vibrationCheckView = null;
        ((CompoundButton) spectrumCheckView).setOnCheckedChangeListener(null);
        spectrumCheckView = null;
        ((CompoundButton) stereoCheckView).setOnCheckedChangeListener(null);
        stereoCheckView = null;

        // With every check-change and click listener removed before the saved views are nulled, no
        // later click or check change can call into the fragment after unbind.
        shakePhoneView.setOnClickListener(null);
        shakePhoneView = null;
        shakeSensitivityView.setOnClickListener(null);
        shakeSensitivityView = null;
        slideBackView.setOnClickListener(null);
        slideBackView = null;
        vibrationView.setOnClickListener(null);
        vibrationView = null;
        spectrumView.setOnClickListener(null);
        spectrumView = null;
        stereoView.setOnClickListener(null);
        stereoView = null;

        // Nulling target last is what makes the check at the top reject a repeated unbind.
        this.target = null;
    }
}
