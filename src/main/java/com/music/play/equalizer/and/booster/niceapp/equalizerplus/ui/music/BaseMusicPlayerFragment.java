/*
 * Runs the shared part of a music player screen: a play/pause button, previous and next buttons,
 * and a seek bar kept in step with a playback service. When onPlaybackServiceBound hands over the
 * service, the fragment keeps it as its player and registers itself for switch, completion and
 * play-state callbacks. Events from the app's RxBus are handled on the main thread and become
 * play, queue or reset requests. A handler loop moves the seek bar while music plays; touch,
 * visibility and play-state changes stop and restart it. Each non-null song shown also reloads
 * equalizer settings into the player's shared equalizer helper.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.AddAllSongsEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.AddSongEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListNowEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlaySongEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlaylistEmptyEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.IPlayback;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlaybackService;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenterFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerHelper;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

abstract public class BaseMusicPlayerFragment extends BasePresenterFragment<MusicPlayerContract.Presenter>
        implements MusicPlayerContract.View, IPlayback.Callback {

    /**
     * Delay in milliseconds passed to Handler.postDelayed, so the seek bar refreshes once a second
     * while playing.
     */
    private static final long UPDATE_PROGRESS_INTERVAL = 1000;

    /**
     * Null until the playback service is bound, and set back to null when the view is destroyed or
     * the service unbinds; callers test it before use.
     */
    protected IPlayback mPlayer;
    /**
     * Taken from the Player singleton in onCreate, so equalizer changes made here act on the
     * helper the player holds.
     */
    private EqualizerHelper mEqualizerHelper;

    @BindView(R.id.button_play_toggle) ImageView buttonPlayToggle;
    @BindView(R.id.seek_bar) protected SeekBar seekBarProgress;

    /**
     * Bound to the looper of the thread that constructs the fragment; the progress loop runs there
     * and updates views.
     */
    protected Handler mHandler = new Handler();
    /**
     * Reposts itself: while attached and playing, it maps the playback position onto the seek
     * bar's range and schedules itself again after the interval. Example: with max 100 and
     * position 30000 of a 120000 duration, progress is 100 * 0.25 = 25. If the result falls
     * outside 0..max, the loop does not reschedule, though the time text is still updated once.
     */
    protected Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (!isDetached() && mPlayer != null && mPlayer.isPlaying()) {
                int progress = (int) (seekBarProgress.getMax()
                        * ((float) mPlayer.getProgress() / getCurrentSongDuration()));
                if (progress >= 0 && progress <= seekBarProgress.getMax()) {
                    // The animated setProgress overload exists only from API 24 on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBarProgress.setProgress(progress, true);
                    } else {
                        seekBarProgress.setProgress(progress);
                    }
                    mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
                }
                updateProgressTextWithDuration(mPlayer.getProgress());
            }
        }
    };

    @Override
    protected MusicPlayerContract.Presenter createdPresenter() {
        // The presenter gets the host activity, the repository singleton and this fragment as its
        // view.
        return new MusicPlayerPresenter(getActivity(),
                AppRepository.getInstance(), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEqualizerHelper = Player.getInstance().getEqualizerHelper();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewComponent();
    }

    /**
     * set up the SeekBar change listener
     */
    private void setUpViewComponent() {
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the time text here; the loop's own setProgress
                // calls arrive with fromUser false and leave the text to
                // updateProgressTextWithDuration.
                if (fromUser) {
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the loop so it does not move the thumb while the user is dragging it.
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the released thumb position back to a playback position; for example,
                // 25 of 100 on a 120000 duration seeks to 30000.
                seekTo(getDuration(seekBar.getProgress()));
                // resume progress callback job
                if (mPlayer != null && mPlayer.isPlaying()) {
                    // Removing before posting keeps one loop queued; two posts would start two
                    // loops and refresh twice per interval.
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.post(mProgressCallback);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loop follows visibility: it restarts here only while playing and stops in onStop.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mProgressCallback);
    }

    @OnClick(R.id.button_play_toggle)
    public void onPlayToggleAction(View view) {
        // Ignored until a service is bound and a song is loaded; after that it toggles on the
        // player's current state.
        if (mPlayer != null && mPlayer.getPlayingSong() != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.play();
            }
        }
    }

    @OnClick(R.id.button_play_last)
    public void onPlayLastAction(View view) {
        if (mPlayer != null) {
            mPlayer.playLast();
        }
    }

    @OnClick(R.id.button_play_next)
    public void onPlayNextAction(View view) {
        if (mPlayer != null) {
            mPlayer.playNext();
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Each bus event moves to the main thread before dispatch, because the handlers update
        // views; the default subscriber ends the chain.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onPlayEvent(o);
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Update Play Song Data Event
     *
     * @param o RxBus event
     */
    protected void onPlayEvent(Object o) {
        // Event types not listed here fall through and are ignored. An empty playlist pauses any
        // playback and resets the screen through onSongUpdated(null).
        if (o instanceof PlaySongEvent) {
            onPlaySongEvent((PlaySongEvent) o);
        } else if (o instanceof AddSongEvent) {
            onAddSongEvent((AddSongEvent) o);
        } else if (o instanceof PlayListNowEvent) {
            onPlayListNowEvent((PlayListNowEvent) o);
        } else if (o instanceof AddAllSongsEvent) {
            onAddAllSongsEvent((AddAllSongsEvent) o);
        } else if (o instanceof PlaylistEmptyEvent) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            onSongUpdated(null);
        }
    }

    /**
     * Add More songs to List for player
     *
     * @param event AddAllSongsEvent
     */
    private void onAddAllSongsEvent(AddAllSongsEvent event) {
        // Events that arrive before the service is bound are dropped, not queued.
        if (mPlayer != null) {
            mPlayer.addPlayTracks(event.songs);
        }
    }

    private void onAddSongEvent(AddSongEvent event) {
        if (mPlayer != null) {
            mPlayer.addPlayNextTrack(event.song, event.isNext);
        }
    }

    private void onPlaySongEvent(PlaySongEvent event) {
        playSong(event.song);
        playSongViewUpdate();
    }

    /**
     * play a list of songs
     *
     * @param event PlayListNowEvent
     */
    private void onPlayListNowEvent(PlayListNowEvent event) {
        playSong(event.playList, event.playIndex);
        playSongViewUpdate();
    }

    /**
     * play single song
     *
     * @param song Song data
     */
    private void playSong(Song song) {
        // Inserts the song at the front of the current list and plays index 0. With no bound
        // player or no list, a new one-song list is built, but the two-argument playSong then
        // plays nothing if no player is bound.
        PlayList playList;
        if (mPlayer != null && mPlayer.getPlayList() != null) {
            playList = mPlayer.getPlayList();
            playList.addSong(song, 0);
        } else {
            playList = new PlayList(song);
        }
        playSong(playList, 0);
    }

    /**
     * play a list of songs
     *
     * @param playList  PlayList data
     * @param playIndex position
     */
    private void playSong(PlayList playList, int playIndex) {
        // The saved play mode and shuffle flag are applied before playing, replacing whatever the
        // list carried. Nothing is played while the service is not bound.
        if (playList != null && mPlayer != null) {
            // restore the last play mode value
            playList.setPlayMode(PreferenceManager.lastPlayMode(getActivity()));
            // restore the last play shuffle value
            playList.setShuffleOn(PreferenceManager.isShuffleStatus(getActivity()));
            mPlayer.play(playList, playIndex);
            // The view is refreshed with the list's current song as soon as play is requested,
            // without waiting for a service callback.
            onSongUpdated(playList.getCurrentSong());
        }
    }

    /**
     * Lets subclasses refresh their layout after a play request that came from the bus.
     */
    protected abstract void playSongViewUpdate();

    /**
     * Hook for subclasses, does nothing by default
     */
    protected void updateProgressTextWithProgress(int progress) {}

    /**
     * Hook for subclasses, does nothing by default
     */
    protected void updateProgressTextWithDuration(int duration) {}

    /**
     * seek music to duration
     *
     * @param duration duration of the music
     */
    private void seekTo(int duration) {
        if (mPlayer != null) {
            mPlayer.seekTo(duration);
        }
    }

    /**
     * Get currentSong Duration
     *
     * @param progress seekBar position
     * @return int    duration
     */
    protected int getDuration(int progress) {
        // Inverse of the loop's mapping: scales the seek bar position by the current song's
        // duration. With no song loaded the duration is 0, so this returns 0.
        return (int) (getCurrentSongDuration()
                * ((float) progress / seekBarProgress.getMax()));
    }

    /**
     * Get CurrentSong Duration
     *
     * @return int duration
     */
    private int getCurrentSongDuration() {
        // Falls back to 0 when no player is bound or no song is loaded.
        Song currentSong = mPlayer != null ? mPlayer.getPlayingSong() : null;
        int duration = 0;
        if (currentSong != null) {
            duration = currentSong.getDuration();
        }
        return duration;
    }

    /**
     * Receives null when the playlist is empty, so implementations must clear their song display.
     */
    protected abstract void updateSongInfoDisplay(@Nullable Song song);

    @Override
    public void onSwitchLast(Song last) {
        // The service's last, next and completion callbacks all go to onSongUpdated with the song
        // that is now current.
        onSongUpdated(last);
    }

    @Override
    public void onSwitchNext(Song next) {
        onSongUpdated(next);
    }

    @Override
    public void onComplete(Song next) {
        onSongUpdated(next);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        updatePlayToggle(isPlaying);
        // Play-state changes start or stop the loop; removing first keeps only one instance
        // queued.
        if (isPlaying) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        } else {
            mHandler.removeCallbacks(mProgressCallback);
        }
    }

    @Override
    public void handleError(Throwable error) {
        // An error without a message resets the equalizer to defaults and shows nothing; any other
        // error shows its message in a short toast.
        if (TextUtils.isEmpty(error.getMessage())) {
            EqualizerUtils.resetEqualizer(mEqualizerHelper);
        } else {
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // The bound service serves as the IPlayback player, and registering lets it deliver the
        // IPlayback.Callback methods in this class.
        mPlayer = service;
        mPlayer.registerCallback(this);
        // check sleep time in preferences
        if (PreferenceManager.isSleepingTime(getActivity())) {
            Player.getInstance().startSleepingTime();
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {
        // Losing the service closes the activity and then ends the whole process through
        // System.exit(0).
        mPlayer.unregisterCallback(this);
        mPlayer = null;
        getActivity().finish();
        System.exit(0);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views go away so callbacks stop reaching them; the player
        // reference is cleared in either case.
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
        }
        mPlayer = null;
        super.onDestroyView();
    }

    @Override
    public void onSongSetAsFavorite(@NonNull Song song) {
        updateFavoriteToggle(song.isFavorite());
    }

    @Override
    public void onSongUpdated(@Nullable Song song) {
        // Null means there is nothing to play: the seek bar is zeroed and disabled, the display is
        // cleared, the player seeks to 0 and the loop stops.
        if (song == null) {
            // play list is empty, pause music and update UI
            updatePlayToggle(false);
            seekBarProgress.setProgress(0);
            seekBarProgress.setEnabled(false);
            updateProgressTextWithProgress(0);
            updateSongInfoDisplay(null);
            seekTo(0);
            mHandler.removeCallbacks(mProgressCallback);
        } else {
            // update play view display
            seekBarProgress.setEnabled(true);
            updateSongInfoDisplay(song);
            // Reloads equalizer settings with id 1 for every song shown; the loop restarts and the
            // toggle shows pause only if playback is already running.
            mPresenter.loadEqualizer(1);
            mHandler.removeCallbacks(mProgressCallback);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mHandler.post(mProgressCallback);
                updatePlayToggle(true);
            }
        }
    }

    @Override
    public void updatePlayToggle(boolean play) {
        // Shows the pause icon while playing and the play icon otherwise; subclasses can swap
        // either icon by overriding the getters below.
        buttonPlayToggle.setImageResource(play ? getPauseResourceId() : getPlayResourceId());
    }

    @DrawableRes
    protected int getPauseResourceId() {
        return R.drawable.ic_pause;
    }

    @DrawableRes
    protected int getPlayResourceId() {
        return R.drawable.ic_play;
    }

    @Override
    public void onEqualizerSuccess(Equalizer equalizer) {
        // A null or switched-off equalizer resets the effects to defaults.
        if (equalizer != null && equalizer.isTurnOn()) {
            turnOnEqualizer(equalizer);
        } else {
            EqualizerUtils.resetEqualizer(mEqualizerHelper);
        }
        // The bass page's level stays on the bass boost while it is switched on.
        if (PreferenceManager.isEnableBass(getActivity())) {
            // Runs after the equalizer branch, so a saved bass level replaces any bass boost set
            // there. The saved progress is multiplied by 10, so 50 becomes a strength of 500, then
            // cast to short.
            mEqualizerHelper.getCurrentBassBoost().setStrength((short) (PreferenceManager.getBassProgress(getActivity()) * 10));
        }
    }

    private void turnOnEqualizer(Equalizer equalizer) {
        // update reverb bass boost and vitualizer
        mEqualizerHelper.getCurrentReverb().setPreset((short) equalizer.getReverb());
        // Stored ints are narrowed to short, the type the effect setters take.
        mEqualizerHelper.getCurrentBassBoost().setStrength((short) equalizer.getBassBoost());
        mEqualizerHelper.getCurrentVirtualizer().setStrength((short) equalizer.getVirtualizer());
        // update 5 equalizer value
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 60000, equalizer.getEq60Hz());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 230000, equalizer.getEq230Hz());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 910000, equalizer.getEq910Hz());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 3600000, equalizer.getEq36Hz());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 14000000, equalizer.getEq14Hz());
    }
}
