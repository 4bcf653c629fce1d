/*
 * Robolectric tests of the equalizer controls: the equalizer page in MainActivity's player sheet,
 * the preset list in PresetEqualizerActivity and the full EqualizerActivity. Touches are fed in
 * with drag, and name dialogs are answered through ShadowDialog. Results are read back from
 * Player's EqualizerHelper, from AppRepository and from PreferenceManager. The tests check that
 * moving a bar makes the settings "Custom", that presets can be saved, picked, renamed and
 * deleted, and that saved settings reach the next song played. They also check that the volume bar
 * drives the music stream and that a blank preset name is refused.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlaySongEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.KnobView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerHelper;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqualizerScreensTest {

    /**
     * Runs TestSupport's idle, then also advances the main looper by 100 ms so that work posted
     * with a short delay has run before the test reads any view.
     */
    private static void idle() {
        TestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Registers the playback service before starting MainActivity, because every test here reads
     * Player afterwards.
     */
    private static MainActivity startMain() {
        TestSupport.registerPlaybackService();
        return TestSupport.startMain().get();
    }

    /** MainActivity with the player sheet open on the equalizer page. */
    private static MainActivity openPage() {
        // The equalizer button is clicked only after idling, so the effects of opening the sheet
        // are in place first.
        MainActivity main = startMain();
        main.findViewById(R.id.button_play_equalizer).performClick();
        idle();
        main.findViewById(R.id.button_equalizer).performClick();
        idle();
        return main;
    }

    /** A finger put down at (x1, y1) and lifted at (x2, y2). */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // All three events share one down time and are 10 ms apart. The move jumps straight to the
        // end point, so the view sees a single step from start to end.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    private static void answerNameDialog(String name) {
        // Idles first so the dialog opened by the preceding click is shown and is the latest one.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static PresetEqualizerActivity openPresets(Activity from) {
        // Reads the intent the given activity last started, so this must follow the click or call
        // that started PresetEqualizerActivity.
        PresetEqualizerActivity activity = Robolectric.buildActivity(PresetEqualizerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    private static List<String> rows(Activity presets) {
        // Reads only the row views currently attached, so rows scrolled out of view are not in the
        // result.
        RecyclerView list = presets.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text_view_name)).getText().toString());
        }
        return names;
    }

    private static short band(int band) {
        // Reads the live level of the given band from the player's android Equalizer, in
        // millibels.
        return Player.getInstance().getEqualizerHelper().getEqualizer().getBandLevel((short) band);
    }

    @Test
    public void movedPageBarTurnsCustomAndIsSavedAsPreset() {
        MainActivity main = openPage();
        SeekBar bass = main.findViewById(R.id.vsb_bass);

        // Drags horizontally along y = 1 from the middle of the bar to its right edge.
        drag(bass, bass.getWidth() / 2f, 1, bass.getWidth() - 1, 1);
        assertTrue(bass.getProgress() > 15);
        // Progress 15 maps to a level of 0, and each step away from it adds 100. For example,
        // progress 21 gives (21 - 15) * 100 = 600, as the preset test below expects.
        assertEquals((bass.getProgress() - 15) * 100, band(0));
        // Any manual bar move replaces the shown preset name with "Custom".
        assertEquals("Custom", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        main.findViewById(R.id.iv_equalizer_save).performClick();
        answerNameDialog("Mine");
        assertEquals("Mine", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        main.findViewById(R.id.ll_equalizer).performClick();
        PresetEqualizerActivity presets = openPresets(main);
        RecyclerView list = presets.findViewById(R.id.recycler_view);
        // After saving, the newly saved preset is the chosen one in the list. It stores the bar
        // progress, not the band level, as its 60 Hz value.
        Preset mine = ((PresetEqualizerAdapter) list.getAdapter()).getChoosePreset();
        assertEquals("Mine", mine.getName());
        assertEquals(bass.getProgress(), mine.getEq60Hz());
    }

    @Test
    public void pickedPresetMovesThePageBars() {
        MainActivity main = openPage();
        main.findViewById(R.id.ll_equalizer).performClick();
        PresetEqualizerActivity presets = openPresets(main);
        RecyclerView list = presets.findViewById(R.id.recycler_view);

        // Tapping the third row selects it and applies it to the page straight away.
        list.getChildAt(2).performClick();
        idle();
        assertTrue(list.getChildAt(2).findViewById(R.id.rl_content).isSelected());
        assertEquals("Dance", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(21, ((SeekBar) main.findViewById(R.id.vsb_bass)).getProgress());
        assertEquals(19, ((SeekBar) main.findViewById(R.id.vsb_upper)).getProgress());
        // Progress 21 gives (21 - 15) * 100 = 600 on band 0.
        assertEquals(600, band(0));
        // Saving is disabled while an unchanged preset is applied.
        assertFalse(main.findViewById(R.id.iv_equalizer_save).isEnabled());
    }

    @Test
    public void userPresetIsRenamedAndDeletedWhileSystemPresetsHaveNoMenu() {
        MainActivity main = startMain();
        // The repository returns an observable, and toBlocking().single() waits for the stored
        // preset with its assigned id.
        Preset mine = AppRepository.getInstance().create(new Preset("Mine", 0, false, 1, 2, 3, 4, 5))
                .toBlocking().single();
        // Opening the list with the new preset's id makes it the chosen one, which is why the
        // toolbar offers the edit item.
        PresetEqualizerActivity.startPresetEqualizerActivity(main, mine.getId());
        PresetEqualizerActivity presets = openPresets(main);
        Toolbar toolbar = presets.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_item_edit));

        shadowOf(presets).clickMenuItem(R.id.menu_item_edit);
        answerNameDialog("Loud");
        assertTrue(rows(presets).contains("Loud"));
        // The renamed preset sits at index 10, after the ten presets already stored.
        assertEquals("Loud", AppRepository.getInstance().equalizers().toBlocking().single().get(10).getName());

        shadowOf(presets).clickMenuItem(R.id.menu_item_delete);
        // Delete asks for confirmation first, and the positive button carries it out.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(rows(presets).contains("Loud"));
        // The store is back to its ten presets.
        assertEquals(10, AppRepository.getInstance().equalizers().toBlocking().single().size());
        // Neither the edit item nor the delete item appears for the presets that remain.
        assertNull(toolbar.getMenu().findItem(R.id.menu_item_edit));
        assertNull(toolbar.getMenu().findItem(R.id.menu_item_delete));
    }

    @Test
    public void equalizerActivityAppliesAndSavesWhatTheNextSongGets() {
        // The same path is used later for the PlaySongEvent, so the song played is the seeded one.
        File file = new File(Environment.getExternalStorageDirectory(), "Music/a.mp3");
        TestSupport.addSong("A", "B", "C", "Pop", file.getPath(), 60000);
        startMain();
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        EqualizerHelper helper = Player.getInstance().getEqualizerHelper();

        Spinner presets = activity.findViewById(R.id.spinner_custom);
        // Spinner position 2 gives the same values as the third preset row: progress 21 and level
        // 600.
        presets.setSelection(2);
        idle();
        assertEquals(21, ((SeekBar) activity.findViewById(R.id.vsb_hz_60)).getProgress());
        assertEquals(600, band(0));
        SeekBar hz230 = activity.findViewById(R.id.vsb_hz_230);
        // Drags the 230 Hz bar at x = 5 from half height to the top, which gives progress 30. That
        // is (30 - 15) * 100 = 1500 on band 1.
        drag(hz230, 5, hz230.getHeight() / 2f, 5, 0);
        assertEquals(30, hz230.getProgress());
        assertEquals(1500, band(1));

        ((Spinner) activity.findViewById(R.id.spinner_reverberation)).setSelection(3);
        // Reverb preset 3 is picked above. The bass knob gets a press and release at its top
        // centre, and the virtualizer knob a drag from its centre to its right edge; the asserts
        // below give the strengths these produce.
        View mb = activity.findViewById(R.id.kv_mb);
        drag(mb, mb.getWidth() / 2f, 0, mb.getWidth() / 2f, 0);
        View vz = activity.findViewById(R.id.kv_vz);
        drag(vz, vz.getWidth() / 2f, vz.getHeight() / 2f, vz.getWidth(), vz.getHeight() / 2f);
        assertEquals(3, helper.getCurrentReverb().getPreset());
        assertEquals(500, helper.getCurrentBassBoost().getRoundedStrength());
        assertEquals(833, helper.getCurrentVirtualizer().getRoundedStrength());

        TextView status = activity.findViewById(R.id.tv_status);
        // Switching off zeroes the bass boost, and switching back on restores the reverb preset
        // that was set before.
        activity.findViewById(R.id.sc_status).performClick();
        assertEquals("Off", status.getText().toString());
        assertEquals(0, helper.getCurrentBassBoost().getRoundedStrength());
        activity.findViewById(R.id.sc_status).performClick();
        assertEquals("On", status.getText().toString());
        assertEquals(3, helper.getCurrentReverb().getPreset());
        // Saving writes the settings as JSON to PreferenceManager, where the dragged bar has set
        // presetId to -1.
        activity.findViewById(R.id.tv_save).performClick();
        idle();
        // the dragged bar made the bands custom
        assertTrue(PreferenceManager.getEqualizer(activity).contains("\"presetId\":-1"));
        // A new EqualizerActivity must rebuild its bar, spinner and knob from the saved settings.
        EqualizerActivity again = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        assertEquals(30, ((SeekBar) again.findViewById(R.id.vsb_hz_230)).getProgress());
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinner_reverberation)).getSelectedItemPosition());
        assertEquals(833, ((KnobView) again.findViewById(R.id.kv_vz)).getProgress());

        // Resetting the helper means the values asserted after the PlaySongEvent can only come
        // from the saved settings applied to the new song.
        EqualizerUtils.resetEqualizer(helper);
        Song song = new Song();
        song.setPath(file.getPath());
        RxBus.getInstance().post(new PlaySongEvent(song));
        idle();
        assertEquals(3, helper.getCurrentReverb().getPreset());
        assertEquals(500, helper.getCurrentBassBoost().getRoundedStrength());
        assertEquals(833, helper.getCurrentVirtualizer().getRoundedStrength());
        assertEquals(1500, band(1));
    }

    @Test
    public void volumeBarSetsTheMusicStreamWhichHoldsWhilePlaying() {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/a.mp3");
        TestSupport.addSong("A", "B", "C", "Pop", file.getPath(), 60000);
        startMain();
        Song song = new Song();
        song.setPath(file.getPath());
        RxBus.getInstance().post(new PlaySongEvent(song));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The stream is set to 3 before the activity starts, so the bar must start at 3 and use
        // the stream's maximum as its own.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        SeekBar volume = activity.findViewById(R.id.vsb_vol);
        assertEquals(3, volume.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // Uses integer division: for a maximum of 15, this sets 15 * 2 / 5 = 6.
        volume.setProgress(volume.getMax() * 2 / 5);
        // Runs five seconds of main-looper time so the song is playing, then checks that the
        // stream still holds the value the bar set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Player.getInstance().isPlaying());
        assertEquals(volume.getMax() * 2 / 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void presetDialogRefusesAnEmptyName() {
        startMain();
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        activity.findViewById(R.id.tv_edit).performClick();
        // A name of only spaces is refused with a toast, and no preset is added to the ten stored.
        answerNameDialog("  ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals(10, AppRepository.getInstance().equalizers().toBlocking().single().size());
    }
}
