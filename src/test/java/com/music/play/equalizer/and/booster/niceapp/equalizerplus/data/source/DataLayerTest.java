/*
 * Checks that data outlives a restart: play lists and equalizer presets written through one
 * AppRepository are read back through a new one over the same database, and the playing list is
 * saved as JSON in preferences when MainActivity is destroyed. Each Observable is awaited with
 * toBlocking().single(), so every step finishes before the next. A new install holds two default
 * lists, ids 1 and 2, and ten system presets.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source;

import com.google.gson.Gson;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlayMode;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Every field set here is checked after the round trip; favorite is true so a stored false
     * would show.
     */
    static Song song(String name) {
        Song song = new Song();
        song.setTitle(name);
        song.setArtist("Artist " + name);
        song.setPath("/sdcard/Music/" + name + ".mp3");
        song.setDuration(61000);
        song.setFavorite(true);
        return song;
    }

    /** The app started again: a new repository and database helper over the same file. */
    private static AppRepository restart() {
        return new AppRepository(RuntimeEnvironment.getApplication());
    }

    @Test
    public void playListReadsBackAsStoredAfterRestart() {
        // The playback service is registered and the app started before the repository is used
        // here.
        TestSupport.registerPlaybackService();
        TestSupport.startMain();
        AppRepository repository = AppRepository.getInstance();
        PlayList created = repository.create(PlayList.fromAlbum("Road", Arrays.asList(song("a"))))
                .toBlocking().single();
        // Id 3, as the two default lists take 1 and 2.
        assertEquals(3, created.getId());
        created.setName("Trip");
        created.setSongs(new ArrayList<>(Arrays.asList(song("b"), song("c"))));
        repository.update(created).toBlocking().single();

        // Read through a new repository, so the name and both songs' fields come from storage, not
        // from the object in memory.
        PlayList read = restart().playList(created.getId()).toBlocking().single();
        assertEquals("Trip", read.getName());
        assertEquals(2, read.getNumOfSongs());
        assertEquals("b", read.getSongs().get(0).getTitle());
        Song c = read.getSongs().get(1);
        assertEquals("/sdcard/Music/c.mp3", c.getPath());
        assertEquals("Artist c", c.getArtist());
        assertEquals(61000, c.getDuration());
        assertTrue(c.isFavorite());

        // delete hands back the list it was given.
        assertSame(read, repository.delete(read).toBlocking().single());
        AppRepository again = restart();
        assertNull(again.playList(created.getId()).toBlocking().single());
        // Only the two default lists remain.
        assertEquals(2, again.playLists().toBlocking().single().size());
    }

    @Test
    public void newInstallHoldsDefaultListsAndSystemPresetsBeforeCustomOnes() {
        // No app start here: the repository of a fresh application.
        AppRepository repository = AppRepository.getInstance();
        List<PlayList> lists = repository.playLists().toBlocking().single();
        assertEquals(2, lists.size());
        assertEquals("Recently played", lists.get(0).getName());
        assertEquals(1, lists.get(0).getId());
        assertFalse(lists.get(0).isFavorite());
        assertTrue(lists.get(1).isFavorite());
        assertEquals(2, lists.get(1).getId());

        // The last level is the 14 kHz one, as the check of presets.get(10) shows.
        Preset mine = repository.create(new Preset("Mine", 0, false, 1, 2, 3, 4, 5)).toBlocking().single();
        List<Preset> presets = restart().equalizers().toBlocking().single();
        assertEquals(11, presets.size());
        for (int i = 0; i < 10; i++) {
            Preset preset = presets.get(i);
            assertTrue(preset.isSystem());
            assertEquals(i + 1, preset.getDrawable());
            for (int level : new int[]{preset.getEq60Hz(), preset.getEq230Hz(), preset.getEq910Hz(),
                    preset.getEq36Hz(), preset.getEq14Hz()}) {
                // Levels stay in the bars' range 0..30.
                assertTrue(level >= 0 && level <= 30);
            }
        }
        assertEquals("Normal", presets.get(0).getName());
        assertEquals("Flat", presets.get(3).getName());
        // 15 is the flat bar, which EqualizerUtils turns into (15 - 15) * 100 = 0 mB.
        assertEquals(15, presets.get(3).getEq910Hz());
        assertEquals("Rock", presets.get(9).getName());
        // Custom presets follow the ten system ones.
        assertEquals(mine.getId(), presets.get(10).getId());
        assertEquals(5, presets.get(10).getEq14Hz());

        mine.setName("Ours");
        repository.update(mine).toBlocking().single();
        assertEquals("Ours", restart().equalizers().toBlocking().single().get(10).getName());
        repository.delete(mine).toBlocking().single();
        // Deleting it leaves the ten system presets.
        assertEquals(10, restart().equalizers().toBlocking().single().size());
    }

    @Test
    public void playingListSavedOnExitReadsBackWithSongsIndexAndMode() {
        TestSupport.registerPlaybackService();
        PlayList playList = PlayList.fromAlbum("Album", Arrays.asList(song("a"), song("b")));
        playList.setPlayingIndex(1);
        playList.setPlayMode(PlayMode.SINGLE);
        playList.setShuffleOn(true);
        ActivityController<MainActivity> main = TestSupport.startMain();
        // The list is set after MainActivity starts, and the destroy that follows saves it.
        Player.getInstance().setPlayList(playList);
        main.pause().stop().destroy();

        String json = PreferenceManager.getPlayList(RuntimeEnvironment.getApplication());
        PlayList read = new Gson().fromJson(json, PlayList.class);
        assertEquals("Album", read.getName());
        assertEquals(2, read.getItemCount());
        // Index 1 survives the round trip, so the current song is "b".
        assertEquals("/sdcard/Music/b.mp3", read.getCurrentSong().getPath());
        assertEquals(PlayMode.SINGLE, read.getPlayMode());
        assertTrue(read.isShuffleOn());
    }
}
