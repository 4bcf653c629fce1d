/*
 * Reuses the shared play-list page and supplies a FoldersPresenter bound to this fragment, so the
 * page shows folder groups.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.folder;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.BasePlayListsFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.PlayListContract;

/**
 * The music folders; tapping one plays its songs.
 */
public class FoldersFragment extends BasePlayListsFragment<PlayListContract.Presenter> {

    @Override
    protected PlayListContract.Presenter createdPresenter() {
        return new FoldersPresenter(this);
    }
}
