/*
 * Connects ScanFragment's annotated fields to views and a string resource in the inflated layout
 * and routes taps on the scan button to onScanMusics. The constructor fills every field, failing
 * at bind time if a required view is missing or of the wrong type; unbind reverses this and may be
 * called only once.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.RotateImageView;

public class ScanFragment_ViewBinding<T extends ScanFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the scan button.
     */
    private View scanView;

    @UiThread
    public ScanFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvScanProgress = Utils.findRequiredViewAsType(source, R.id.iv_scan_progress, "field 'mIvScanProgress'", RotateImageView.class);
        target.mCbTime = Utils.findRequiredViewAsType(source, R.id.cb_time, "field 'mCbTime'", AppCompatCheckBox.class);
        target.mCbSize = Utils.findRequiredViewAsType(source, R.id.cb_size, "field 'mCbSize'", AppCompatCheckBox.class);
        // The button is both a field and a click target, so it is looked up once and that view is
        // reused for the cast, the saved reference and the listener.
        View view = Utils.findRequiredView(source, R.id.acb_scan, "field 'mAcbScan' and method 'onScanMusics'");
        target.mAcbScan = Utils.castView(view, R.id.acb_scan, "field 'mAcbScan'", AppCompatButton.class);
        scanView = view;
        // Clicks are debounced, so rapid repeated taps are collapsed into one onScanMusics call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanMusics();
            }
        });
        target.mTvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'mTvScanResult'", TextView.class);

        // The formatter string is read once, from the resources of the view being bound.
        Resources res = source.getResources();
        target.mScanSuccessFormatter = res.getString(R.string.mp_scan_success_formatter);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields and removing the listener drops the references between the view tree
        // and the fragment in both directions.
        target.mIvScanProgress = null;
        target.mCbTime = null;
        target.mCbSize = null;
        target.mAcbScan = null;
        target.mTvScanResult = null;

        scanView.setOnClickListener(null);
        scanView = null;

        this.target = null;
    }
}
