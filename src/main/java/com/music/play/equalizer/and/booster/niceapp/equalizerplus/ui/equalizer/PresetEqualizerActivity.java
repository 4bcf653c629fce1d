package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;

/**
 * Hosts PresetEqualizerFragment under a toolbar; the fragment fills the toolbar's menu.
 */
public class PresetEqualizerActivity extends BaseActivity {

    private static final String EXTRA_PRESET_ID = "presetId";

    public static void startPresetEqualizerActivity(Context context, int presetId) {
        Intent intent = new Intent(context, PresetEqualizerActivity.class);
        intent.putExtra(EXTRA_PRESET_ID, presetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.mp_preset_equalizer_title);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                    PresetEqualizerFragment.newInstance(getIntent().getIntExtra(EXTRA_PRESET_ID, -1))).commit();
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
}
