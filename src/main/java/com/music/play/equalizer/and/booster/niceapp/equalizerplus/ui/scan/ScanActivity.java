/*
 * Screen that shows a new ScanFragment in the toolbar container layout under the scan title,
 * started through startScanActivity.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;

/**
 * Hosts ScanFragment under a toolbar.
 */
public class ScanActivity extends BaseActivity {

    /**
     * No new-task flag is set, so callers should pass an Activity context.
     */
    public static void startScanActivity(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is passed on so the base class gets the restore state along with the
        // fragment.
        setContentFragment(R.layout.activity_toolbar_container, savedInstanceState, new ScanFragment());
        setTitle(R.string.mp_scan_title);
    }
}
