/*
 * Checks the mini player fragment end to end. A song is added to the test media store and played
 * through the registered playback service. The fragment is then attached inside a ScanActivity's
 * container, and the test reads the song name it shows. Tapping that name must launch
 * MusicPlayerActivity, and a freshly built MusicPlayerActivity must contain the bass toggle.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music.MusicPlayerActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMusicPlayerFragmentTest {

    @Test
    public void miniPlayerShowsTheSongAndOpensTheFullPlayer() {
        String path = new File(Environment.getExternalStorageDirectory(), "Music/river.mp3").getPath();
        // The same path goes into the store and into the Song handed to the player, so both
        // describe one file.
        TestSupport.addSong("River", "Carl", "Roads", "Folk", path, 60000);
        Song song = new Song();
        song.setPath(path);
        // The display name "river" differs from the stored title "River", and the assertion below
        // expects the display name.
        song.setDisplayName("river");
        song.setArtist("Carl");
        song.setDuration(60000);
        TestSupport.registerPlaybackService().play(new PlayList(song), 0);

        // Any plain screen hosts it here; the app places it nowhere yet.
        AppCompatActivity host = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before the idle and
        // the lookup.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new HomeMusicPlayerFragment()).commitNow();
        TestSupport.idle();
        assertEquals("river", ((TextView) host.findViewById(R.id.text_view_name)).getText().toString());

        host.findViewById(R.id.frame_layout_name).performClick();
        TestSupport.idle();
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Built without the recorded intent, because the check needs only its layout to hold the
        // bass toggle.
        MusicPlayerActivity full = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        TestSupport.idle();
        assertNotNull(full.findViewById(R.id.button_bass_toggle));
    }
}
