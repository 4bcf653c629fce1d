/*
 * Exercises MusicPlayerFragment inside a started MainActivity. The areas covered are the page
 * buttons that swap child fragments into fl_content, the bottom sheet and its playlist panel, the
 * sleep timer, the saved bass and fade settings, and visualizer drawing. setUp adds three songs to
 * the test media store and keeps matching Song objects in mSongs, so tests can post them on RxBus
 * as the current play list. Helpers find views in the fragment (find) or in the child fragment
 * shown in a container (view), tap or press them, and pick items from the topmost popup menu. Each
 * helper ends with settle, which drains queued work and advances the main looper by one second.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListNowEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer.EqualizerFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.BassFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.ColorFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.FadeFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.LockCircularSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerFragmentTest {

    /**
     * Kept so tests can recreate the activity and tearDown can take it through to destroy.
     */
    private ActivityController<MainActivity> mController;
    /**
     * The player fragment held in fl_content; it must be looked up again after the activity is
     * recreated.
     */
    private MusicPlayerFragment mPlayer;
    /**
     * Holds the songs in the order One, Two, Three; JUnit creates a new instance for each test
     * method, so every test starts with a fresh list.
     */
    private final List<Song> mSongs = new ArrayList<>();

    @Before
    public void setUp() {
        for (String name : new String[]{"One", "Two", "Three"}) {
            String path = new File(Environment.getExternalStorageDirectory(), "Music/" + name + ".mp3").getPath();
            // Each song lasts 180000 ms, three minutes, in both the store and the Song object.
            TestSupport.addSong(name, "Artist", "Album", "Pop", path, 180000);
            Song song = new Song();
            song.setPath(path);
            song.setDisplayName(name);
            song.setDuration(180000);
            mSongs.add(song);
        }
        TestSupport.registerPlaybackService();
        mController = TestSupport.startMain();
        mPlayer = (MusicPlayerFragment) mController.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    @Test
    public void headerTapExpandsAndCollapsesTheSheet() {
        // The behaviour is read from the activity's bottom_sheet view; successive header taps
        // switch it between expanded and collapsed.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(mController.get().findViewById(R.id.bottom_sheet));
        tap(R.id.ll_header_view);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        tap(R.id.ll_header_view);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }

    @Test
    public void backClosesThePlayersPageAfterTheActivityIsRecreated() {
        // With this off, unbinding during the recreate does not make the shadow application call
        // onServiceDisconnected on the old connection.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        mController.recreate();
        TestSupport.idle();
        // recreate builds a new activity and a new fragment, so the field is refreshed; the old
        // fragment's views no longer belong to the screen.
        mPlayer = (MusicPlayerFragment) mController.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Opens the bass page so that back has a page to close; once the activity settles, the
        // content container must be hidden again.
        tap(R.id.button_bass_toggle);
        mController.get().onBackPressed();
        settle();
        assertEquals(View.GONE, find(R.id.fl_content).getVisibility());
    }

    @Test
    public void eachPageButtonOpensItsPageAndASecondTapClosesIt() {
        // Buttons and pages are paired by index: the bass toggle opens BassFragment, the equalizer
        // button opens EqualizerFragment, and so on.
        int[] buttons = {R.id.button_bass_toggle, R.id.button_equalizer, R.id.button_color, R.id.button_fade};
        Class<?>[] pages = {BassFragment.class, EqualizerFragment.class, ColorFragment.class, FadeFragment.class};
        View content = find(R.id.fl_content);
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals(View.VISIBLE, content.getVisibility());
            // The page is identified by the class of the child fragment now in fl_content.
            assertTrue(pages[i].isInstance(child(R.id.fl_content)));
            tap(buttons[i]);
            assertEquals(View.GONE, content.getVisibility());
        }
    }

    @Test
    public void bassFadeAndSleepTimerControlsSaveTheirSettings() {
        tap(R.id.button_bass_toggle);
        view(R.id.fl_content, R.id.iv_bass).performClick();
        // A press at half the width, on the top edge, saves a bass progress of 100.
        press(view(R.id.fl_content, R.id.drag_bass_view), 0.5f, 0);
        assertEquals(100, PreferenceManager.getBassProgress(mController.get()));

        tap(R.id.button_fade);
        // A press at the bottom centre of the fade dial saves 10.
        press(view(R.id.fl_content, R.id.circular_seek_bar), 0.5f, 1);
        assertEquals(10, PreferenceManager.getFadeOutDuration(mController.get()));
        // The drag view and the dial share one scale: the right end is the longest fade.
        press(view(R.id.fl_content, R.id.drag_fade_view), 1, 0.5f);
        assertEquals(20, PreferenceManager.getFadeOutDuration(mController.get()));

        // The header is tapped to expand the sheet before the overflow button and its sleep timer
        // item are used.
        tap(R.id.ll_header_view);
        tap(R.id.btn_top_play_toggle);
        clickMenuItem(R.id.menu_item_sleep_timer);
        // A press at the right middle of the sleep dial saves 900 * 1000, which is 900 seconds in
        // milliseconds.
        press(view(R.id.fl_playlist, R.id.circular_seek_bar), 1, 0.5f);
        assertEquals(900 * 1000, PreferenceManager.getSleepingTimes(mController.get()));
        // Turning the switch on starts the countdown from the saved time.
        view(R.id.fl_playlist, R.id.switch_sleep_timer).performClick();
        assertTrue(PreferenceManager.isSleepingTime(mController.get()));
        // The countdown moves the dial from code and leaves the chosen duration saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        LockCircularSeekBar dial = (LockCircularSeekBar) view(R.id.fl_playlist, R.id.circular_seek_bar);
        assertTrue(dial.getProgress() < 900);
        assertEquals(900 * 1000, PreferenceManager.getSleepingTimes(mController.get()));
    }

    @Test
    public void reopeningTheSleepTimerKeepsItsCountdown() {
        // Presets 900 seconds, fifteen minutes, so the test needs no drag.
        PreferenceManager.setSleepingTimes(mController.get(), 900 * 1000);
        PlayList list = new PlayList();
        list.addSongs(mSongs);
        // Posting the three songs as the current play list, starting at index 0, sets up the
        // playback that the test later expects the timer to have stopped.
        RxBus.getInstance().post(new PlayListNowEvent(list, 0));
        tap(R.id.ll_header_view);
        toggleSleepTimer();
        view(R.id.fl_playlist, R.id.switch_sleep_timer).performClick();
        // After 60 seconds, about 840 of the 900 seconds remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The two toggles close and then reopen the timer panel, and the reopened dial must show
        // the running countdown, 835 within 10, not the saved 900.
        toggleSleepTimer();
        toggleSleepTimer();
        LockCircularSeekBar dial = (LockCircularSeekBar) view(R.id.fl_playlist, R.id.circular_seek_bar);
        assertEquals(835, dial.getProgress(), 10);
        // 850 more seconds is past the 840 or so left, so by then the timer has stopped playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(850));
        assertFalse(Player.getInstance().isPlaying());
    }

    @Test
    public void reopeningTheRunningSleepTimerToastsItsTime() {
        PreferenceManager.setSleepingTimes(mController.get(), 900 * 1000);
        tap(R.id.ll_header_view);
        toggleSleepTimer();
        view(R.id.fl_playlist, R.id.switch_sleep_timer).performClick();
        toggleSleepTimer();
        toggleSleepTimer();
        // The saved 900000 ms is shown in whole minutes: 900 / 60 = 15.
        assertEquals("Music stops in 15 minutes", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the overflow popup from the top toggle and picks its sleep timer item; tests call it
     * in pairs to close and reopen the timer panel.
     */
    private void toggleSleepTimer() {
        tap(R.id.btn_top_play_toggle);
        clickMenuItem(R.id.menu_item_sleep_timer);
    }

    @Test
    public void trackListPlaysATappedTrackRemovesOneAndRemovesAll() {
        PlayList list = new PlayList();
        list.addSongs(mSongs);
        // The posted event makes the three songs the current list, starting at index 0.
        RxBus.getInstance().post(new PlayListNowEvent(list, 0));
        settle();
        // This button shows the playlist panel in fl_playlist.
        tap(R.id.button_play_equalizer);
        assertEquals(View.VISIBLE, find(R.id.fl_playlist).getVisibility());
        RecyclerView rows = (RecyclerView) view(R.id.fl_playlist, R.id.recycler_view);

        // Row 2 is "Three", so the playing song must become mSongs.get(2).
        row(rows, 2).performClick();
        settle();
        assertEquals(mSongs.get(2), Player.getInstance().getPlayingSong());

        int before = Player.getInstance().getPlayList().getItemCount();
        // The action view on row 0 removes that song from both the adapter and the player's list,
        // so 3 rows become 2.
        row(rows, 0).findViewById(R.id.layout_action).performClick();
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(before - 1, Player.getInstance().getPlayList().getItemCount());

        tap(R.id.btn_top_play_toggle);
        // Removing all empties both lists, and the panel shows its empty text.
        clickMenuItem(R.id.menu_item_remove_all);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, Player.getInstance().getPlayList().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.fl_playlist, R.id.text_view_empty).getVisibility());
    }

    @Test
    public void visualizerDataIsDrawnOnTheColorAndSpectrumPages() {
        PlayList list = new PlayList();
        list.addSongs(mSongs);
        RxBus.getInstance().post(new PlayListNowEvent(list, 0));
        settle();
        tap(R.id.button_color);
        // The fragment's own Visualizer is read from its private field, so that its Robolectric
        // shadow can feed it data.
        Visualizer visualizer = ReflectionHelpers.getField(mPlayer, "mVisualizer");
        ShadowVisualizer shadow = Shadow.extract(visualizer);
        // Both waveform and FFT capture fill the buffer with the same ramp of values, so both
        // views receive data that varies.
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] bytes) {
                return getFft(bytes);
            }

            @Override
            public int getFft(byte[] bytes) {
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (i * 7);
                }
                return Visualizer.SUCCESS;
            }
        });
        // Delivers one capture to the visualizer's registered listener.
        shadow.triggerDataCapture();

        // The colour page's waveform view must draw at least twice, and the spectrum view at least
        // once.
        assertTrue(drawCalls(view(R.id.fl_content, R.id.visualizer_waveform_view)) >= 2);
        assertTrue(drawCalls(view(R.id.fl_spectrum, R.id.spectrum_view)) > 0);
    }

    /** Draws the view on a bitmap and counts the lines and bars it drew. */
    private static int drawCalls(View view) {
        // A one-element array lets the anonymous Canvas subclass update the count.
        final int[] calls = {0};
        // The bitmap is 200 by 200 whatever the view's size, and only the two drawLines overloads
        // and drawRect are counted; other draw calls are not.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLines(float[] pts, int offset, int count, Paint paint) {
                calls[0]++;
            }

            @Override
            public void drawLines(float[] pts, Paint paint) {
                calls[0]++;
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                calls[0]++;
            }
        });
        return calls[0];
    }

    private View find(int id) {
        // Looks up the id in the player fragment's view tree, which is also how the containers
        // fl_content and fl_playlist are reached.
        return mPlayer.getView().findViewById(id);
    }

    private Fragment child(int containerId) {
        // Returns the child fragment now in that container, or null when the container holds none.
        return mPlayer.getChildFragmentManager().findFragmentById(containerId);
    }

    private View view(int containerId, int id) {
        // Needs a child fragment with a view in the container, because the id is searched only
        // inside that view.
        return child(containerId).getView().findViewById(id);
    }

    private View row(RecyclerView rows, int position) {
        // A holder exists only for a row that is laid out.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int id) {
        find(id).performClick();
        // Every tap is followed by settle, so work the click posts or starts has run before the
        // test reads state.
        settle();
    }

    /** A touch at a fraction of the view's width and height. */
    private void press(View view, float fx, float fy) {
        // Fractions are of the laid-out size: fx 0.5 on a view 400 pixels wide gives x = 200.
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share one time and one point, so the view sees a press and release
            // in place with no drag distance; the meta state is 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        settle();
    }

    private void clickMenuItem(int itemId) {
        // The window list comes from the window manager, and its last entry is taken as the popup
        // opened most recently.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every item with a matching id is clicked, because the loop does not stop at the
            // first match.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, i);
            }
        }
        settle();
    }

    private static ListView findList(View view) {
        // A depth-first search that returns the first ListView in child order, or null when the
        // tree has none; for a view that is not a ViewGroup the loop ends at once.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void settle() {
        TestSupport.idle();
        // After TestSupport.idle, one second of main-looper time passes, so delayed posts that
        // fall due within it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
