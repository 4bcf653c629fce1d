/*
 * startFolderActivity opens a screen for the folder list. onCreate puts a FoldersFragment into the
 * toolbar container layout and sets the folders title.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.folder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;

/**
 * Hosts FoldersFragment under a toolbar.
 */
public class FolderActivity extends BaseActivity {

    public static void startFolderActivity(Context context) {
        // The intent has no new-task flag, so Android requires an activity context to start it.
        context.startActivity(new Intent(context, FolderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(R.layout.activity_toolbar_container, savedInstanceState, new FoldersFragment());
        setTitle(R.string.mp_home_title_folders);
    }
}
