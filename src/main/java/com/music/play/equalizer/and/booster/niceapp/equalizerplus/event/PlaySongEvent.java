/*
 * Carries a single song in one final field, set once by the constructor.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

public class PlaySongEvent {
    public final Song song;

    public PlaySongEvent(Song song) {
        this.song = song;
    }
}
