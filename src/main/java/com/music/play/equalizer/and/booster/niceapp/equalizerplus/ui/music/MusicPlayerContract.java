/*
 * Pairs the music player screen's view and presenter interfaces. The view receives play mode,
 * shuffle, play toggle, favorite, current song, errors, service binding and equalizer results. The
 * presenter binds and unbinds the playback service, marks favorites, restores the last play mode
 * and loads equalizer settings.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlayMode;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlaybackService;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.IBaseView;

interface MusicPlayerContract {

    interface View extends IBaseView<Presenter> {

        void updatePlayMode(PlayMode playMode, boolean isUser);

        void updatePlayShuffle(boolean isShuffle, boolean isUser);

        void updatePlayToggle(boolean play);

        void updateFavoriteToggle(boolean favorite);

        void onSongSetAsFavorite(@NonNull Song song);

        /**
         * Gets null when the playlist is empty; the base fragment then clears and disables its
         * controls.
         */
        void onSongUpdated(@Nullable Song song);

        void handleError(Throwable error);

        void onPlaybackServiceBound(PlaybackService service);

        void onPlaybackServiceUnbound();

        void onEqualizerSuccess(Equalizer equalizer);
    }

    interface Presenter extends IBasePresenter {

        void unbindPlaybackService();

        void bindPlaybackService();

        void setSongAsFavorite(Song song, boolean isFavorite);

        void retrieveLastPlayMode();

        /**
         * BaseMusicPlayerFragment calls this with id 1 each time it shows a non-null song.
         */
        void loadEqualizer(int id);
    }
}
