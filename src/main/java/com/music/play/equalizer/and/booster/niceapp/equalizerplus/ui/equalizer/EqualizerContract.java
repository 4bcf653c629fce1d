/*
 * Pairs the equalizer screen's view with its presenter. The presenter's void methods load, save,
 * delete and update per-song equalizers and presets, and each reports back through the matching
 * view callback. For example, loadEqualizer ends in onEqualizerSuccess and savePresetEqualizer
 * ends in onSavePresetEqualizerSuccess, while failures go to handleError.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class EqualizerContract {

    interface View extends IBaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void handleError(Throwable e);

        void onEqualizersLoaded(List<Preset> list);

        void onEqualizerSuccess(Equalizer equalizer);

        void onSaveEqualizerSuccess(Equalizer equalizer);

        void onSavePresetEqualizerSuccess(Preset preset);

        void onDeletePresetEqualizerSuccess(Preset preset);

        void onUpdatePresetEqualizerSuccess(Preset preset);

    }

    interface Presenter extends IBasePresenter {

        void loadEqualizers();

        void loadEqualizer(int songId);

        void saveEqualizer(Equalizer equalizer);

        void savePresetEqualizer(Preset preset);

        void deletePresetEqualizer(Preset preset);

        void updatePresetEqualizer(Preset preset);

        /**
         * The only presenter method that returns its result directly rather than through a view
         * callback.
         */
        ArrayList<String> loadReverberations();
    }

}
