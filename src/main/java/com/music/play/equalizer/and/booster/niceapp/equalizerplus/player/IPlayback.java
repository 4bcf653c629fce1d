/*
 * Playback contract that Player implements and that PlaybackService forwards unchanged to Player,
 * so clients can hold either one. Boolean results tell whether the request took effect; for
 * example, Player's pause() returns false when nothing was playing.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.player;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

import java.util.List;

public interface IPlayback {

    boolean play();

    boolean play(PlayList list, int startIndex);

    boolean playLast();

    boolean playNext();

    boolean pause();

    boolean isPlaying();

    int getProgress();

    Song getPlayingSong();

    PlayList getPlayList();

    boolean seekTo(int progress);

    void setPlayMode(PlayMode playMode);

    void setShuffleStatus(boolean isShuffle);

    void addPlayTracks(List<Song> songs);

    void addPlayNextTrack(Song song, boolean isNext);

    boolean clearPlaylist();

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    /**
     * Listeners added through registerCallback. Player calls them synchronously, in registration
     * order, on the thread that made the change.
     */
    interface Callback {

        void onSwitchLast(Song last);

        void onSwitchNext(Song next);

        /**
         * next is the finished song itself when nothing follows it, null when the queue is empty.
         */
        void onComplete(Song next);

        void onPlayStatusChanged(boolean isPlaying);
    }
}
