/*
 * Owns one MediaPlayer for the whole process, reached through getInstance(), and walks a PlayList
 * through it. play() either resumes after pause() or resets the player and loads the list's
 * current song; playNext, playLast and onCompletion first move the list's cursor and then call
 * play(). Every start restarts a main-thread loop that sets the volume from the position for the
 * fade, and pause or the end of the queue stops that loop. Registered callbacks hear of
 * play-status changes, switches and completions, and each newly loaded song is moved to the front
 * of the recent list in the repository.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.player;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.MusicPlayerApplication;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListUpdatedEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's single MediaPlayer, the audio effects on its session, the fade and the sleep timer.
 */
public class Player implements IPlayback, MediaPlayer.OnCompletionListener {

    private static final String TAG = "Player";

    /**
     * Recently played play list id.
     */
    public static final int RECENT_PLAY_LIST_ID = 1;

    /**
     * The fade loop reruns every 200 ms, so the volume changes in steps at that rate.
     */
    private static final long FADE_INTERVAL = 200;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * Player.
     */
    private static volatile Player sInstance;

    private MediaPlayer mPlayer;
    private EqualizerHelper mEqualizerHelper;
    private PlayList mPlayList;
    private List<Callback> mCallbacks = new ArrayList<>(2);
    /**
     * Set only by pause(). It makes play() resume the loaded song instead of reloading one from
     * the list.
     */
    private boolean isPaused;

    /**
     * Bound to the main looper, so every fade tick after the first runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds the volume takes to rise at a song's start and to fall before its end.
     */
    private int mFadeDuration;

    private CountDownTimer mSleepingTimer;
    private OnSleepingTimerCallback mSleepingTimerCallback;

    /**
     * While playing, sets the volume from the position: 0 at both ends of the song, 1 once the
     * fade duration is away from them. Full volume while the fade preference is off.
     */
    private Runnable mFadeCallback = new Runnable() {
        @Override
        public void run() {
            float volume = 1f;
            // Example: with a duration of 5, fade is 5000 ms. At 2000 ms into a 180,000 ms song,
            // left is 2000 and the volume is 0.4; at 178,500 ms, left is 1500 and the volume is
            // 0.3; mid-song the value is clamped to 1.
            int fade = mFadeDuration * 1000;
            // The preference is read on each tick, so turning the fade off restores full volume
            // within 200 ms.
            if (fade > 0 && PreferenceManager.isFadeOut(MusicPlayerApplication.getInstance())) {
                int position = mPlayer.getCurrentPosition();
                // The distance to the nearer end of the song; Math.max below keeps the volume at 0
                // should this go negative.
                int left = Math.min(position, mPlayer.getDuration() - position);
                volume = Math.max(0f, Math.min(1f, (float) left / fade));
            }
            mPlayer.setVolume(volume, volume);
            // Reschedules itself with no end of its own; only removeCallbacks in startFade, pause
            // and onCompletion stops the chain.
            mHandler.postDelayed(this, FADE_INTERVAL);
        }
    };

    private Player() {
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        // The equalizer attaches to this MediaPlayer's session. play() resets the same MediaPlayer
        // for each song and never creates a new one.
        mEqualizerHelper = new EqualizerHelper(mPlayer.getAudioSessionId());
        // Read once here; later changes come only through setCrossFadeDuration.
        mFadeDuration = PreferenceManager.getFadeOutDuration(MusicPlayerApplication.getInstance());
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each building one.
     */
    public static Player getInstance() {
        if (sInstance == null) {
            synchronized (Player.class) {
                if (sInstance == null) {
                    sInstance = new Player();
                }
            }
        }
        return sInstance;
    }

    public MediaPlayer getCurrentMediaPlayer() {
        return mPlayer;
    }

    public EqualizerHelper getEqualizerHelper() {
        return mEqualizerHelper;
    }

    /**
     * Loads a list without playing it.
     */
    public void setPlayList(PlayList list) {
        // Does not touch isPaused or the MediaPlayer. While paused, play() still resumes the old
        // song instead of loading from this list; play(list, index) clears the pause first.
        mPlayList = list;
    }

    @Override
    public boolean play() {
        // Resume path: no reload. The position stays where pause() left it, and the recent list is
        // not updated again.
        if (isPaused) {
            isPaused = false;
            mPlayer.start();
            startFade();
            notifyPlayStatusChanged(true);
            return true;
        }
        // Loads a song only when a list exists and its prepare() returns true; otherwise nothing
        // starts and the result is false.
        if (mPlayList != null && mPlayList.prepare()) {
            Song song = mPlayList.getCurrentSong();
            try {
                // MediaPlayer accepts setDataSource only in its idle state, which reset() returns
                // it to from any earlier song.
                mPlayer.reset();
                mPlayer.setDataSource(song.getPath());
                // Synchronous: blocks the calling thread until the file is ready to play.
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
                Log.e(TAG, "play: ", e);
                notifyPlayStatusChanged(false);
                return false;
            }
            // Runs only after start() succeeded, so failed loads never reach the recent list.
            addRecentSong(song);
            // Restarts the fade loop, so with fading on a new song starts silent and rises.
            startFade();
            notifyPlayStatusChanged(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        // Clearing the pause makes play() load startIndex instead of resuming whatever was paused.
        isPaused = false;
        list.setPlayingIndex(startIndex);
        mPlayList = list;
        return play();
    }

    @Override
    public boolean playLast() {
        if (mPlayList != null && mPlayList.hasLast()) {
            isPaused = false;
            // The list's cursor moves first, so play() loads the previous song. The result depends
            // only on hasLast, and the onSwitchLast callbacks fire after play() returns.
            Song last = mPlayList.last();
            play();
            for (Callback callback : mCallbacks) {
                callback.onSwitchLast(last);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean playNext() {
        // Passes false here, while onCompletion passes true; PlayList decides from that flag what
        // counts as next.
        if (mPlayList != null && mPlayList.hasNext(false)) {
            isPaused = false;
            Song next = mPlayList.next(false);
            play();
            for (Callback callback : mCallbacks) {
                callback.onSwitchNext(next);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean pause() {
        // When nothing is playing, isPaused stays as it was and the result is false.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            // Stops the fade loop so it does not reset the volume while paused.
            mHandler.removeCallbacks(mFadeCallback);
            notifyPlayStatusChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        // Position in milliseconds, straight from MediaPlayer.
        return mPlayer.getCurrentPosition();
    }

    @Override
    public Song getPlayingSong() {
        return mPlayList == null ? null : mPlayList.getCurrentSong();
    }

    @Override
    public PlayList getPlayList() {
        return mPlayList;
    }

    @Override
    public boolean seekTo(int progress) {
        // Progress is a position in milliseconds; there is no seek without a current song.
        if (getPlayingSong() == null) return false;
        mPlayer.seekTo(progress);
        return true;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        // Play mode and shuffle live on the list, so both are dropped when no list is loaded.
        if (mPlayList != null) mPlayList.setPlayMode(playMode);
    }

    @Override
    public void setShuffleStatus(boolean isShuffle) {
        if (mPlayList != null) mPlayList.setShuffleOn(isShuffle);
    }

    @Override
    public void addPlayTracks(List<Song> songs) {
        // Creates a list on first use, so tracks can be queued before anything has played.
        if (mPlayList == null) mPlayList = new PlayList();
        mPlayList.addSongs(songs);
    }

    /**
     * isNext puts the song right after the playing one, otherwise at the end.
     */
    @Override
    public void addPlayNextTrack(Song song, boolean isNext) {
        if (mPlayList == null) mPlayList = new PlayList();
        if (isNext) {
            // Example: with playing index 3 the song goes in at 4 and is the one that follows.
            mPlayList.addSong(song, mPlayList.getPlayingIndex() + 1);
        } else {
            mPlayList.addSong(song);
        }
    }

    @Override
    public boolean clearPlaylist() {
        if (mPlayList == null) return false;
        // Empties the queue and its index but leaves the MediaPlayer alone, so a song already
        // playing carries on.
        mPlayList.setSongs(new ArrayList<Song>());
        mPlayList.setPlayingIndex(PlayList.NO_POSITION);
        return true;
    }

    @Override
    public void registerCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Moves on by the list's play mode and shuffle; when nothing follows, stops on the song that
     * ended, which play() starts again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Defaults to the song that just finished, which is what callbacks receive when the queue
        // has nothing after it.
        Song next = mPlayList.getCurrentSong();
        if (mPlayList.hasNext(true)) {
            next = mPlayList.next(true);
            // Same path as a fresh start: reset, load, recent list and fade.
            play();
        } else {
            // End of the queue: the fade loop stops, and listeners hear that playback stopped.
            mHandler.removeCallbacks(mFadeCallback);
            notifyPlayStatusChanged(false);
        }
        // Fires in both branches, after play() in the first one.
        for (Callback callback : mCallbacks) {
            callback.onComplete(next);
        }
    }

    public void setCrossFadeDuration(int seconds) {
        // In memory only, not saved; the running fade loop picks it up on its next tick, because
        // it reads the field each time.
        mFadeDuration = seconds;
    }

    private void startFade() {
        // Removing first keeps a single chain; without it, each play() would add another loop
        // running in parallel.
        mHandler.removeCallbacks(mFadeCallback);
        // Runs the first tick on the caller's thread, so the volume is set before the song is
        // heard.
        mFadeCallback.run();
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : mCallbacks) {
            callback.onPlayStatusChanged(isPlaying);
        }
    }

    /**
     * Puts the song at the front of the recently played list, once, and lets the pages showing it
     * know.
     */
    private void addRecentSong(final Song song) {
        final AppRepository repository = AppRepository.getInstance();
        // The lookup and the update run on the io scheduler, so play() does not wait for storage.
        repository.playList(RECENT_PLAY_LIST_ID)
                .flatMap(new Func1<PlayList, Observable<PlayList>>() {
                    @Override
                    public Observable<PlayList> call(PlayList recent) {
                        // Remove, then insert at 0, so a replayed song moves to the front instead
                        // of appearing twice.
                        recent.removeSong(song);
                        recent.addSong(song, 0);
                        return repository.update(recent);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<PlayList>() {
                    @Override
                    public void call(PlayList recent) {
                        // Lets pages showing the recent list refresh once the save has gone
                        // through.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(recent));
                    }
                })
                .subscribe(RxBus.<PlayList>defaultSubscriber());
    }

    /**
     * Counts down the stored sleeping time; at zero playback pauses and the timer preference is
     * switched off. A timer already counting is kept.
     */
    public void startSleepingTime() {
        // A second call while a timer runs changes nothing, even if the stored duration has
        // changed.
        if (mSleepingTimer != null) return;
        // The ticks come every 1000 ms, through a handler on the creating thread's looper.
        mSleepingTimer = new CountDownTimer(PreferenceManager.getSleepingTimes(MusicPlayerApplication.getInstance()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mSleepingTimerCallback != null) {
                    // Rounds to whole seconds: 29,999 ms becomes 30 and 1,499 ms becomes 1.
                    mSleepingTimerCallback.onTick(Math.round(millisUntilFinished / 1000f));
                }
            }

            @Override
            public void onFinish() {
                // Cleared before pausing so that startSleepingTime can start a new timer.
                mSleepingTimer = null;
                pause();
                // Switches the stored flag off so the settings show the timer as ended.
                PreferenceManager.setSleepingTime(MusicPlayerApplication.getInstance(), false);
                if (mSleepingTimerCallback != null) {
                    mSleepingTimerCallback.onFinish();
                }
            }
        }.start();
    }

    public void stopSleepingTime() {
        if (mSleepingTimer != null) {
            // Cancels the countdown only; the stored on/off flag is left as it is.
            mSleepingTimer.cancel();
            mSleepingTimer = null;
        }
    }

    public void setOnSleepingTimerCallback(OnSleepingTimerCallback callback) {
        // A single listener: a new one replaces the old, and null stops the tick and finish
        // reports.
        mSleepingTimerCallback = callback;
    }

    public interface OnSleepingTimerCallback {

        /**
         * Whole seconds left, rounded from the timer's milliseconds.
         */
        void onTick(long secondsUntilFinished);

        void onFinish();
    }
}
