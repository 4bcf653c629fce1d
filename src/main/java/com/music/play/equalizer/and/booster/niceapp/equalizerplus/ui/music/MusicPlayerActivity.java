/*
 * Full-screen player host. onCreate sets up the toolbar with an up arrow and an empty title, and
 * on a fresh start adds a MusicPlayerFragment marked as open. Back presses go to that fragment
 * first, and fall back to the default handling when it does not consume them.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;

/**
 * The full player on its own screen: MusicPlayerFragment under a toolbar, shown as an open sheet.
 */
public class MusicPlayerActivity extends BaseActivity {

    public static void startMusicPlayerActivity(Context context) {
        context.startActivity(new Intent(context, MusicPlayerActivity.class));
    }

    /**
     * This is assigned only on a fresh start; after the activity is restored it stays null, and
     * back presses go straight to the default handling.
     */
    private MusicPlayerFragment mMusicPlayerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The layout must provide a Toolbar at that id; getSupportActionBar is non-null right
        // after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // On recreation the fragment manager restores the earlier fragment, so adding a new one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            mMusicPlayerFragment = new MusicPlayerFragment();
            // The open flag is set before the commit, so the fragment is attached already open.
            mMusicPlayerFragment.setBottomOpen(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, mMusicPlayerFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // An open page or track list closes first, as in MainActivity's sheet.
        if (mMusicPlayerFragment == null || !mMusicPlayerFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
