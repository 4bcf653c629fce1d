/*
 * Pairs a play list with an index into it: the two values IPlayback.play(list, startIndex) takes
 * to start playback.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;

public class PlayListNowEvent {
    public final PlayList playList;
    public final int playIndex;

    public PlayListNowEvent(PlayList playList, int playIndex) {
        this.playList = playList;
        this.playIndex = playIndex;
    }
}
