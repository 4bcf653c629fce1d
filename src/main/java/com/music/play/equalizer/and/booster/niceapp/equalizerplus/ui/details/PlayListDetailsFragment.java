/*
 * Builds the presenter from the arguments that PlayListDetailsActivity sets; the rest of the track
 * list comes from BaseLoadTracksFragment.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.details;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.LocalTracksContract;

/**
 * The track list of PlayListDetailsActivity; its arguments are the activity's extras.
 */
public class PlayListDetailsFragment extends BaseLoadTracksFragment {

    @Override
    protected LocalTracksContract.Presenter createdPresenter() {
        // Called from onCreate, when the arguments are already in place; whichever of the two ids
        // is absent reads as 0.
        return new PlayListDetailsPresenter(AppRepository.getInstance(), this,
                getArguments().getInt(PlayListDetailsActivity.EXTRA_ARTIST_ID),
                getArguments().getInt(PlayListDetailsActivity.EXTRA_PLAY_LIST_ID));
    }
}
