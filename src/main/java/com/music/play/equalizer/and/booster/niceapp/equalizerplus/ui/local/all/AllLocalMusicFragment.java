/*
 * Track list page whose data comes from an AllLocalMusicPresenter built with the shared repository
 * instance and this fragment as its view.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;

/**
 * All tracks page: every music file in MediaStore.
 */
public class AllLocalMusicFragment extends BaseLoadTracksFragment {

    @Override
    protected LocalTracksContract.Presenter createdPresenter() {
        return new AllLocalMusicPresenter(AppRepository.getInstance(), this);
    }
}
