/*
 * Binds the playback interface for clients in the same process. LocalBinder hands out this
 * instance, and each IPlayback call forwards to the Player singleton, so the playback state lives
 * in Player, not here. Alongside this, the service listens to the accelerometer from onCreate
 * until onDestroy and turns a strong enough jolt into playNext(). The shake preference and the
 * sensitivity are read again on every sensor event.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;

import java.util.List;

/**
 * Bound service handing playback on to Player. While shake is on in the settings, a shake plays
 * the next song.
 */
public class PlaybackService extends Service implements IPlayback, SensorEventListener {

    /**
     * Acceleration beyond gravity (m/s^2) a shake needs at sensitivity 0; each sensitivity step
     * (0..20) lowers it by one.
     */
    private static final float SHAKE_THRESHOLD = 25f;
    /**
     * One shake gives many sensor events; it moves on once.
     */
    private static final long SHAKE_INTERVAL = 1000;

    /**
     * Returned from onBind. getService() hands clients this very instance, so binding works only
     * within the app's own process.
     */
    private final Binder mBinder = new LocalBinder();

    private Player mPlayer;
    private SensorManager mSensorManager;
    /**
     * Elapsed-realtime milliseconds of the last shake acted on. Because it starts at 0, the first
     * qualifying shake passes once the device has been up for over a second.
     */
    private long mLastShakeTime;

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Player is a process-wide singleton, so the queue and the MediaPlayer outlive this
        // service and are shared with code that calls Player directly.
        mPlayer = Player.getInstance();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener stays registered for the service's whole life, even while shaking is off;
        // onSensorChanged does the filtering.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the sensor manager would keep
        // calling into a destroyed service.
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Read on every event, so toggling the setting takes effect at once, without rebinding.
        if (!PreferenceManager.isShakePhone(this)) return;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: at rest the vector is about 9.81 long, so the strength is near 0. The default
        // sensitivity of 10 lowers the threshold to 25 - 10 = 15, so the reading must exceed about
        // 24.8 m/s^2 in magnitude.
        float strength = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Both tests must pass: a strong reading 1.5 s after the last shake counts, while one 0.8
        // s after it is dropped.
        if (strength > SHAKE_THRESHOLD - PreferenceManager.getShakeSensitivity(this)
                && now - mLastShakeTime > SHAKE_INTERVAL) {
            mLastShakeTime = now;
            // Does nothing and returns false when the list has no next song; the switch callbacks
            // fire inside Player.
            playNext();
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes do not affect the shake check.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Each IPlayback method from here on forwards its arguments to the Player singleton and
     * returns its result unchanged.
     */
    @Override
    public boolean play() {
        return mPlayer.play();
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        return mPlayer.play(list, startIndex);
    }

    @Override
    public boolean playLast() {
        return mPlayer.playLast();
    }

    @Override
    public boolean playNext() {
        return mPlayer.playNext();
    }

    @Override
    public boolean pause() {
        return mPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        return mPlayer.getProgress();
    }

    @Override
    public Song getPlayingSong() {
        return mPlayer.getPlayingSong();
    }

    @Override
    public PlayList getPlayList() {
        return mPlayer.getPlayList();
    }

    @Override
    public boolean seekTo(int progress) {
        return mPlayer.seekTo(progress);
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        mPlayer.setPlayMode(playMode);
    }

    @Override
    public void setShuffleStatus(boolean isShuffle) {
        mPlayer.setShuffleStatus(isShuffle);
    }

    @Override
    public void addPlayTracks(List<Song> songs) {
        mPlayer.addPlayTracks(songs);
    }

    @Override
    public void addPlayNextTrack(Song song, boolean isNext) {
        mPlayer.addPlayNextTrack(song, isNext);
    }

    @Override
    public boolean clearPlaylist() {
        return mPlayer.clearPlaylist();
    }

    @Override
    public void registerCallback(Callback callback) {
        mPlayer.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mPlayer.unregisterCallback(callback);
    }
}
