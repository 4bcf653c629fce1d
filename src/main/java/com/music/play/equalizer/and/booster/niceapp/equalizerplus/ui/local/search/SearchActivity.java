/*
 * startSearchActivity opens a screen that places a SearchFragment in the toolbar container layout.
 * Unlike the folder screen, it sets no title here.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;

/**
 * Hosts SearchFragment under a toolbar.
 */
public class SearchActivity extends BaseActivity {

    public static void startSearchActivity(Context context) {
        // The intent has no new-task flag, so Android requires an activity context to start it.
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(R.layout.activity_toolbar_container, savedInstanceState, new SearchFragment());
    }
}
