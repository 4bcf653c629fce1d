/*
 * Checks that FileUtils.fileToMusic builds a Song from a file registered through
 * TestSupport.addSong. It also checks that an empty file falls back to its file name and that a
 * file that does not exist gives null.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void readsTagsAndNamesFromTheFileOrNullWhenUnreadable() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File tagged = new File(dir, "Tagged.mp3");
        TestSupport.addSong("Blue", "Singer", "Record", "Pop", tagged.getPath(), 125000);
        Song song = FileUtils.fileToMusic(tagged, false);
        assertEquals("Blue", song.getTitle());
        // The display name is the file name without its extension, while the title comes from the
        // registered tag.
        assertEquals("Tagged", song.getDisplayName());
        assertEquals("Singer", song.getArtist());
        assertEquals(125000, song.getDuration());
        assertEquals(tagged.getPath(), song.getPath());
        assertEquals(1024, song.getSize());

        File untagged = new File(dir, "No tags.m4a");
        new FileOutputStream(untagged).close();
        // An empty, untagged file still yields a Song whose title is its file name without the
        // extension.
        assertEquals("No tags", FileUtils.fileToMusic(untagged, true).getTitle());
        assertNull(FileUtils.fileToMusic(new File(dir, "missing.mp3"), false));
    }
}
