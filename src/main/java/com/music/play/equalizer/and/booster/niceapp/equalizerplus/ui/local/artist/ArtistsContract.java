/*
 * Defines the two sides of the local artist screen: the presenter loads artists and creates or
 * fills playlists, then reports back through the view's progress, empty-state, error and result
 * callbacks. The view also supplies the Context the presenter needs for its queries.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.artist;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Artist;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBaseView;

import java.util.List;

interface ArtistsContract {

    interface View extends IBaseView<Presenter> {

        void showProgress();

        void hideProgress();

        Context getContext();

        void emptyView(boolean show);

        void handleError(Throwable t);

        /**
         * Receives the whole artist list, already sorted by the presenter; an empty list is
         * delivered too, followed by emptyView(true).
         */
        void onSingersLoaded(List<Artist> data);

        void onPlayListCreated(PlayList playList);
    }

    interface Presenter extends IBasePresenter {

        void loadSingers();

        void createPlayList(PlayList playList);

        void addSongsToPlayList(List<Song> tracks, PlayList playList);
    }
}
