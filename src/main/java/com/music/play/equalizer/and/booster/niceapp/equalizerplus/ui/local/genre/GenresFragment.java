/*
 * Reuses the shared play-list page and supplies a GenresPresenter bound to this fragment, so the
 * page lists genres.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.genre;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.BasePlayListsFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.PlayListContract;

/**
 * Genres page; tapping a genre plays its songs.
 */
public class GenresFragment extends BasePlayListsFragment<PlayListContract.Presenter> {

    @Override
    protected PlayListContract.Presenter createdPresenter() {
        return new GenresPresenter(this);
    }
}
