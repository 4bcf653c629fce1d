/*
 * Defines the scan screen's two-sided contract: the view asks the presenter to start a scan, and
 * the presenter drives the view's progress indicator, reports failures and hands back the songs
 * found.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBaseView;

import java.util.List;

public interface ScanContract {
    interface Presenter extends IBasePresenter {

        /**
         * Both flags go through to the scanner unchanged; ScanFragment supplies them from its two
         * checkboxes.
         */
        void startScanMusics(boolean isIncludeM4a, boolean isFilterSize);

    }

    interface View extends IBaseView<Presenter> {

        Context getContext();

        void showProgress();

        void hideProgress();

        void handleError(Throwable error);

        void onScanMusicLoaded(List<Song> songs);
    }
}
