/*
 * Albums page that reuses the play list page, turns on the artist flag in onCreate and supplies an
 * AlbumsPresenter as its data source.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.album;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.BasePlayListsFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.PlayListContract;

/**
 * Albums page: name, artist and art of each album; tapping one plays it.
 */
public class AlbumsFragment extends BasePlayListsFragment<PlayListContract.Presenter> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowArtist = true;
    }

    @Override
    protected PlayListContract.Presenter createdPresenter() {
        // Each fragment gets its own presenter, bound to this view.
        return new AlbumsPresenter(this);
    }
}
