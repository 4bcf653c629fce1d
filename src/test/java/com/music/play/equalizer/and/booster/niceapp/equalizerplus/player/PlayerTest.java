/*
 * Drives the player through MainActivity under Robolectric: each test seeds three 10-second songs,
 * "One" to "Three", registers PlaybackService, starts the app and plays lists posted on RxBus as
 * PlayListNowEvent. It then checks the shadowed MediaPlayer's state, data source, position and
 * volume, the effects and the screen. Time moves only through settle, which runs background work
 * and advances the main looper's clock, so positions and volumes are checked with a tolerance.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.player;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListNowEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlaylistEmptyEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.ListAdapter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * The seeded songs in queue order, built apart from the MediaStore rows and used for every
     * posted list and for comparisons.
     */
    private final List<Song> mSongs = new ArrayList<>();
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() {
        for (String name : new String[]{"One", "Two", "Three"}) {
            String path = new File(Environment.getExternalStorageDirectory(), "Music/" + name + ".mp3").getPath();
            TestSupport.addSong(name, "Artist", "Album", "Pop", path, 10000);
            Song song = new Song();
            song.setPath(path);
            song.setDisplayName(name);
            song.setDuration(10000);
            mSongs.add(song);
        }
        // Registered before any start so the activity's bindService gets this service.
        TestSupport.registerPlaybackService();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    @Test
    public void postedListPlaysAndTheButtonsActOnTheMediaPlayer() {
        start();
        playAt(0);
        assertPlaying(0);
        click(R.id.button_play_next);
        assertPlaying(1);
        click(R.id.button_play_last);
        assertPlaying(0);

        // Half of the bar's maximum seeks to about 5000 ms of the 10000; the seek happens when
        // tracking stops.
        SeekBar bar = (SeekBar) view(R.id.seek_bar);
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle(0);
        // The clock moves a little with each frame.
        assertEquals(5000, media().getCurrentPosition(), 300);
        click(R.id.button_play_toggle);
        assertFalse(media().isPlaying());
        click(R.id.button_play_toggle);
        assertTrue(media().isPlaying());
        assertEquals(5000, media().getCurrentPosition(), 300);
    }

    @Test
    public void listsPostedBeforeTheServiceConnectsLeaveThePlayerListening() {
        ComponentName name = new ComponentName(mApp, PlaybackService.class);
        // Binding now never connects, so lists posted meanwhile, empty or not, find no service.
        shadowOf(mApp).declareComponentUnbindable(name);
        start();
        RxBus.getInstance().post(new PlaylistEmptyEvent());
        playAt(0);
        // The service connects late, as it may on a phone.
        ServiceConnection connection = ReflectionHelpers.getField(ReflectionHelpers.getField(
                mController.get().getSupportFragmentManager().findFragmentById(R.id.fl_content), "mPresenter"), "mConnection");
        // The presenter's own connection is handed a new service's binder, as a late connect would
        // be; after it, a posted list plays.
        connection.onServiceConnected(name, TestSupport.registerPlaybackService().onBind(new Intent(mApp, PlaybackService.class)));
        playAt(1);
        assertPlaying(1);
    }

    @Test
    public void aSongThatCannotBeOpenedLeavesThePlayerStoppedUntilTheNext() {
        start();
        // Opening song index 1 now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(mSongs.get(1).getPath()), new IOException("gone"));
        playAt(1);
        assertFalse(media().isPlaying());
        click(R.id.button_play_next);
        assertPlaying(2);
    }

    @Test
    public void atASongsEndListStopsLoopWrapsAndSingleRepeats() {
        start();
        PreferenceManager.setPlayMode(mApp, PlayMode.LIST);
        playAt(2);
        // 10500 ms is 500 ms past the end of a 10 s song.
        settle(10500);
        assertFalse(media().isPlaying());

        PreferenceManager.setPlayMode(mApp, PlayMode.LOOP);
        playAt(2);
        settle(10500);
        assertPlaying(0);

        PreferenceManager.setPlayMode(mApp, PlayMode.SINGLE);
        playAt(1);
        settle(10500);
        assertPlaying(1);
        // SINGLE replays index 1, and the 500 ms past the end are now the replay's position.
        assertEquals(500, media().getCurrentPosition(), 300);
    }

    @Test
    public void atAListsEndTheEndedSongStaysShownAndPlayReplaysIt() {
        start();
        PreferenceManager.setPlayMode(mApp, PlayMode.LIST);
        playAt(2);
        settle(10500);
        // The ended song stays shown with an enabled bar and the play icon, and the toggle replays
        // index 2.
        assertEquals("Three", ((TextView) view(R.id.text_view_name)).getText().toString());
        assertTrue(view(R.id.seek_bar).isEnabled());
        ImageView toggle = (ImageView) view(R.id.button_play_toggle);
        assertEquals(R.drawable.ic_play, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        click(R.id.button_play_toggle);
        assertPlaying(2);
        assertEquals("Three", ((TextView) view(R.id.text_view_name)).getText().toString());
    }

    @Test
    public void playedSongsGoFirstOnTheRecentPageOnce() {
        start();
        // Plays 0, then 1, then 0 again; the recent list holds each song once, latest first: 0, 1.
        playAt(0);
        click(R.id.button_play_next);
        click(R.id.button_play_last);
        ViewPager pager = mController.get().findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListAdapter<?, ?> rows = (ListAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(Arrays.asList(mSongs.get(0), mSongs.get(1)), rows.getData());
    }

    @Test
    public void sleepTimerTicksEachSecondThenPausesAndSwitchesItselfOff() {
        // A 3000 ms timer, switched on before start.
        PreferenceManager.setSleepingTimes(mApp, 3000);
        PreferenceManager.setSleepingTime(mApp, true);
        final List<Long> ticks = new ArrayList<>();
        final boolean[] finished = {false};
        Player.getInstance().setOnSleepingTimerCallback(new Player.OnSleepingTimerCallback() {
            @Override
            public void onTick(long secondsUntilFinished) {
                ticks.add(secondsUntilFinished);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        start();
        playAt(0);
        settle(3000);
        // One tick per remaining second, 3, 2, 1, then finish pauses the song and switches the
        // timer preference off.
        assertEquals(Arrays.asList(3L, 2L, 1L), ticks);
        assertTrue(finished[0]);
        assertFalse(media().isPlaying());
        assertFalse(PreferenceManager.isSleepingTime(mApp));
    }

    @Test
    public void fadeRaisesTheVolumeAtTheStartAndLowersItBeforeTheEnd() {
        PreferenceManager.setFadeOut(mApp, true);
        start();
        // A 4 s fade: the volume rises over the song's first 4000 ms and falls over its last 4000
        // ms.
        Player.getInstance().setCrossFadeDuration(4);
        playAt(0);
        assertTrue(volumeAsFade(4000) < 0.2f);
        settle(1500);
        assertTrue(volumeAsFade(4000) < 1f);
        // About 4.5 s in, past the rise and before the fall, the volume is full.
        settle(3000);
        assertEquals(1f, volumeAsFade(4000), 0f);
        // About 7 s in, 3000 ms are left, so the volume is near 3000 / 4000 = 0.75.
        settle(2500);
        assertTrue(volumeAsFade(4000) < 1f);
        // With fade-out switched off, within 300 ms the volume is back to 1.
        PreferenceManager.setFadeOut(mApp, false);
        settle(300);
        assertEquals(1f, shadowOf(media()).getLeftVolume(), 0f);
    }

    /** The volume, checked against the fade rule at the song's position (ticks are 200 ms apart). */
    private static float volumeAsFade(int fadeMillis) {
        int position = media().getCurrentPosition();
        float volume = shadowOf(media()).getLeftVolume();
        assertEquals(Math.min(1f, Math.min(position, 10000 - position) / (float) fadeMillis), volume, 0.07f);
        return volume;
    }

    @Test
    public void bassBoostFollowsTheBassLevelWhileOnAndIsZeroWhileOff() {
        start();
        // Bass on and its panel open gives strength 500; a touch down at the middle of the drag
        // view then gives 1000.
        click(R.id.button_bass_toggle);
        click(R.id.iv_bass);
        assertEquals(500, bassStrength());
        View drag = view(R.id.drag_bass_view);
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, drag.getWidth() / 2f, 0, 0));
        assertEquals(1000, bassStrength());
        playAt(0); // a song change reloads the effects
        // The reloaded bass boost keeps 1000.
        assertEquals(1000, bassStrength());
        click(R.id.button_bass_toggle);
        click(R.id.iv_bass);
        assertEquals(0, bassStrength());
    }

    @Test
    public void aRestartBringsBackTheSavedQueuePaused() {
        start();
        playAt(1);
        // What MainActivity saves when it is destroyed; then a new process.
        mController.get().savePlayList();
        // Clearing the Player singleton and registering a new service makes the next start act as
        // a new process reading the saved queue.
        ReflectionHelpers.setStaticField(Player.class, "sInstance", null);
        TestSupport.registerPlaybackService();
        start();
        // The queue comes back with the same songs, paused on "Two" until the toggle resumes index
        // 1.
        assertEquals(mSongs, Player.getInstance().getPlayList().getSongs());
        assertFalse(media().isPlaying());
        assertEquals("Two", ((TextView) view(R.id.text_view_name)).getText().toString());
        click(R.id.button_play_toggle);
        assertPlaying(1);
    }

    @Test
    public void aShakeStrongerThanTheSensitivityAllowsPlaysNextOnceWhileShakeIsOn() {
        start();
        playAt(0);
        settle(2000); // shakes count a second apart; the clock starts near 0
        // Shake is still off, so even a strong shake does nothing.
        shake(30);
        assertPlaying(0);
        PreferenceManager.setShakePhone(mApp, true);
        PreferenceManager.setShakeSensitivity(mApp, 10);
        // At sensitivity 10, gravity plus 14 is not enough, while gravity plus 16 is.
        shake(SensorManager.GRAVITY_EARTH + 14);
        assertPlaying(0);
        shake(SensorManager.GRAVITY_EARTH + 16);
        // The second shake lands within a second of the first, so only one next: index 1, not 2.
        shake(SensorManager.GRAVITY_EARTH + 16);
        assertPlaying(1);
    }

    private void shake(float z) {
        // Sends one accelerometer reading, all on the z axis, to every registered listener, then
        // lets the player act on it.
        shadowOf((SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                        .setValues(new float[]{0, 0, z}).build());
        settle(0);
    }

    private int bassStrength() {
        // Rounded strength of the bass boost the player now holds.
        return Player.getInstance().getEqualizerHelper().getCurrentBassBoost().getRoundedStrength();
    }

    private void start() {
        // Each start builds and sets up a new MainActivity; tearDown destroys only the last one.
        mController = TestSupport.startMain();
    }

    private void playAt(int index) {
        // A new list of the same songs for every call; the event's index picks the song to play.
        PlayList list = new PlayList();
        list.addSongs(mSongs);
        RxBus.getInstance().post(new PlayListNowEvent(list, index));
        settle(0);
    }

    private void assertPlaying(int index) {
        assertTrue(media().isPlaying());
        assertEquals(DataSource.toDataSource(mSongs.get(index).getPath()), shadowOf(media()).getDataSource());
    }

    private static MediaPlayer media() {
        // Always read afresh from the player, never kept.
        return Player.getInstance().getCurrentMediaPlayer();
    }

    /** A view of the player sheet, or of the page open in it. */
    private View view(int id) {
        return mController.get().getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        settle(0);
    }

    private static void settle(long millis) {
        // The first idle lets background work post back, then the clock moves millis ahead running
        // what falls due, then a last idle takes what that posted; settle(0) only runs pending
        // work.
        TestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        TestSupport.idle();
    }
}
