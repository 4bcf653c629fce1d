/*
 * Opens a screen that shows the preset equalizer fragment for one preset id passed in the
 * launching intent. The static starter puts the id into the intent as an extra. onCreate reads it
 * back, using -1 when the extra is absent, and passes it to the fragment's factory before it sets
 * the title.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;

/**
 * Hosts PresetEqualizerFragment under a toolbar; the fragment fills the toolbar's menu.
 */
public class PresetEqualizerActivity extends BaseActivity {

    /**
     * The starter and onCreate share this key, and the id only arrives if both use it.
     */
    private static final String EXTRA_PRESET_ID = "presetId";

    public static void startPresetEqualizerActivity(Context context, int presetId) {
        Intent intent = new Intent(context, PresetEqualizerActivity.class);
        intent.putExtra(EXTRA_PRESET_ID, presetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(R.layout.activity_toolbar_container, savedInstanceState,
                PresetEqualizerFragment.newInstance(getIntent().getIntExtra(EXTRA_PRESET_ID, -1)));
        setTitle(R.string.mp_preset_equalizer_title);
    }
}
