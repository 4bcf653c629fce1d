package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBaseView;

import java.util.List;

/**
 * Contract between the track list pages (all, recent, search, details) and their presenters.
 */
public interface LocalTracksContract {

    interface View extends IBaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void emptyView(boolean show);

        void handleError(Throwable t);

        /**
         * Receives the whole list on every load; the view replaces its items.
         */
        void onTracksLoaded(List<Song> songs);

        void onPlayListCreated(PlayList playList);

        Context getContext();
    }

    interface Presenter extends IBasePresenter {

        void loadTracks();

        void createPlayList(PlayList playList);

        void addSongsToPlayList(List<Song> songs, PlayList playList);
    }
}
