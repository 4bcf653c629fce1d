/*
 * Checks PlayList's rules for starting, moving on in each play mode, shuffle and editing its
 * songs, using lists of songs told apart only by path, "/music/0.mp3" upward. next(true) and
 * hasNext(true) are the cases where a song has completed, next(false) and hasNext(false) those
 * where the user asked.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlayMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class PlayListTest {

    /**
     * The mode is set before the index; an index of -1 leaves no song playing.
     */
    private static PlayList list(PlayMode mode, int count, int index) {
        List<Song> songs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Song song = new Song();
            song.setPath("/music/" + i + ".mp3");
            songs.add(song);
        }
        PlayList playList = PlayList.fromAlbum("album", songs);
        playList.setPlayMode(mode);
        playList.setPlayingIndex(index);
        return playList;
    }

    @Test
    public void prepareStartsAtTheFirstSongOfANonEmptyList() {
        // An empty list can't prepare; a non-empty one with no playing song starts at index 0.
        assertFalse(new PlayList().prepare());
        PlayList playList = list(PlayMode.LOOP, 2, -1);
        assertTrue(playList.prepare());
        assertEquals(0, playList.getPlayingIndex());
    }

    @Test
    public void listStopsAtTheEndWhenASongCompletesButUserNextWraps() {
        // From index 1 of 3, completion moves to 2 and then stops; the user's next wraps to 0, and
        // last from 0 wraps back to 2.
        PlayList playList = list(PlayMode.LIST, 3, 1);
        assertTrue(playList.hasNext(true));
        assertEquals("/music/2.mp3", playList.next(true).getPath());
        assertFalse(playList.hasNext(true));
        assertTrue(playList.hasNext(false));
        assertEquals("/music/0.mp3", playList.next(false).getPath());
        assertEquals("/music/2.mp3", playList.last().getPath());
    }

    @Test
    public void loopWrapsWhenASongCompletes() {
        PlayList playList = list(PlayMode.LOOP, 3, 2);
        assertTrue(playList.hasNext(true));
        assertEquals("/music/0.mp3", playList.next(true).getPath());
    }

    @Test
    public void singleRepeatsOnCompleteAndMovesOnForTheUser() {
        // Completion replays index 1 without moving; the user's next goes to 2, and last from 2
        // returns to 1.
        PlayList playList = list(PlayMode.SINGLE, 3, 1);
        assertEquals("/music/1.mp3", playList.next(true).getPath());
        assertEquals(1, playList.getPlayingIndex());
        assertEquals("/music/2.mp3", playList.next(false).getPath());
        assertEquals("/music/1.mp3", playList.last().getPath());
    }

    @Test
    public void shuffleAlwaysPicksAnotherSongAndNeverStops() {
        // LIST mode alone would stop at index 2, but shuffle keeps hasNext true; alternating next
        // and last 30 times, each step lands on another index and returns the song now current.
        PlayList playList = list(PlayMode.LIST, 3, 2);
        playList.setShuffleOn(true);
        for (int i = 0; i < 30; i++) {
            int before = playList.getPlayingIndex();
            assertTrue(playList.hasNext(true));
            Song song = i % 2 == 0 ? playList.next(true) : playList.last();
            assertNotEquals(before, playList.getPlayingIndex());
            assertSame(playList.getCurrentSong(), song);
        }
    }

    @Test
    public void addingAndRemovingSongsKeepsThePlayingSong() {
        PlayList playList = list(PlayMode.LOOP, 3, 1);
        Song playing = playList.getCurrentSong();
        Song first = new Song();
        first.setPath("/music/new.mp3");
        // Inserting at 0 moves the playing song from index 1 to 2; removing the new song and then
        // "/music/0.mp3" brings it back to index 0 of two.
        playList.addSong(first, 0);
        assertSame(playing, playList.getCurrentSong());
        assertTrue(playList.removeSong(first));
        assertTrue(playList.removeSong(playList.getSongs().get(0)));
        assertSame(playing, playList.getCurrentSong());
        assertFalse(playList.removeSong(first));
        assertEquals(2, playList.getNumOfSongs());

        // the playing song itself gone: the one in its place, or the new last one
        assertTrue(playList.removeSong(playing));
        assertEquals("/music/2.mp3", playList.getCurrentSong().getPath());
        assertTrue(playList.removeSong(playList.getCurrentSong()));
        assertNull(playList.getCurrentSong());
        assertEquals(-1, playList.getPlayingIndex());
    }
}
