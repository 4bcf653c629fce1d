/*
 * Carries a song and the isNext flag, matching IPlayback.addPlayNextTrack's arguments, where true
 * means right after the playing song.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

public class AddSongEvent {
    public final Song song;
    public final boolean isNext;

    public AddSongEvent(Song song, boolean isNext) {
        this.song = song;
        this.isNext = isNext;
    }
}
