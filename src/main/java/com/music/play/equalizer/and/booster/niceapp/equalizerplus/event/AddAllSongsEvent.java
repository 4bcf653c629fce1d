/*
 * Carries a list of songs in one final field; the constructor keeps the given list reference and
 * does not copy it.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

import java.util.List;

public class AddAllSongsEvent {
    public final List<Song> songs;

    public AddAllSongsEvent(List<Song> songs) {
        this.songs = songs;
    }
}
