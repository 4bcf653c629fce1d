package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBaseView;

import java.util.List;

/**
 * Contract between the pages listing groups of songs as play lists (stored play lists, albums,
 * genres, folders) and their presenters.
 */
public interface PlayListContract {

    interface View extends IBaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void emptyView(boolean show);

        void handleError(Throwable t);

        void onPlayListsLoaded(List<PlayList> playLists);

        Context getContext();
    }

    interface Presenter extends IBasePresenter {

        void loadPlayLists();
    }
}
