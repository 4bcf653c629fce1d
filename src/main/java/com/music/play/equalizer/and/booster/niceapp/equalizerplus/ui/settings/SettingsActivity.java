/*
 * Screen that shows a new SettingsFragment in the toolbar container layout under the settings
 * title, started through startSettingsActivity.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;

/**
 * Hosts SettingsFragment under a toolbar.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * No new-task flag is set, so callers should pass an Activity context.
     */
    public static void startSettingsActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is passed on so the base class gets the restore state along with the
        // fragment.
        setContentFragment(R.layout.activity_toolbar_container, savedInstanceState, new SettingsFragment());
        setTitle(R.string.mp_menu_setting);
    }
}
