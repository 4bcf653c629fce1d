/*
 * Presenter for the player screens. subscribe restores the queue from JSON in preferences when the
 * Player singleton has none, binds PlaybackService, and pushes the saved play mode and shuffle
 * flag to the view. unSubscribe unbinds before the base clean-up runs. Once the service connects,
 * the view receives the service and its current song. A favourite change reads the favourite list
 * on an io thread, edits and saves it, then posts a PlayListUpdatedEvent and tells the view on the
 * main thread.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListUpdatedEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlaybackService;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Binds the playback service for the player screens, restores the saved queue, play mode and
 * shuffle, and keeps the favourite list.
 */
public class MusicPlayerPresenter extends BasePresenter<MusicPlayerContract.View>
        implements MusicPlayerContract.Presenter {

    /**
     * Favourite play list id.
     */
    public static final int FAVORITE_PLAY_LIST_ID = 2;

    /**
     * Used to bind the service and read preferences, so it must be a context that can bind
     * services.
     */
    private Context mContext;
    private AppRepository mRepository;
    /**
     * Guards unbindPlaybackService. Without it, a second unbind, or one before any bind, would
     * call unbindService on a connection that is not registered, and Android throws
     * IllegalArgumentException for that.
     */
    private boolean mIsServiceBound;

    /**
     * Android calls these methods on the main thread. The binder cast to the service's local
     * binder works only when the service runs in this process.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlaybackService playbackService = ((PlaybackService.LocalBinder) service).getService();
            mView.onPlaybackServiceBound(playbackService);
            mView.onSongUpdated(playbackService.getPlayingSong());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service's process is lost unexpectedly, not on a
            // normal unbind.
            mView.onPlaybackServiceUnbound();
        }
    };

    public MusicPlayerPresenter(Context context, AppRepository repository, MusicPlayerContract.View view) {
        super(view);
        mContext = context;
        mRepository = repository;
    }

    @Override
    public void subscribe() {
        // The queue saved as JSON at the last exit comes back paused.
        if (Player.getInstance().getPlayList() == null) {
            String json = PreferenceManager.getPlayList(mContext);
            // A missing or empty preference skips the restore and leaves the player without a
            // queue.
            if (!TextUtils.isEmpty(json)) {
                Player.getInstance().setPlayList(new Gson().fromJson(json, PlayList.class));
            }
        }
        bindPlaybackService();
        retrieveLastPlayMode();
    }

    @Override
    public void unSubscribe() {
        unbindPlaybackService();
        super.unSubscribe();
    }

    @Override
    public void bindPlaybackService() {
        mContext.bindService(new Intent(mContext, PlaybackService.class), mConnection, Context.BIND_AUTO_CREATE);
        // The flag is set as soon as the bind is requested, so unbinding is allowed before
        // onServiceConnected has run.
        mIsServiceBound = true;
    }

    @Override
    public void unbindPlaybackService() {
        if (mIsServiceBound) {
            mContext.unbindService(mConnection);
            mIsServiceBound = false;
        }
    }

    @Override
    public void retrieveLastPlayMode() {
        mView.updatePlayMode(PreferenceManager.lastPlayMode(mContext), false);
        mView.updatePlayShuffle(PreferenceManager.isShuffleStatus(mContext), false);
    }

    /**
     * Puts the song into the favourite list (or takes it out), then tells the view.
     */
    @Override
    public void setSongAsFavorite(final Song song, final boolean isFavorite) {
        // The favourite list is read, changed and saved on the io scheduler. onNext and onError
        // run on the main thread, where the view can be touched.
        Subscription subscription = mRepository.playList(FAVORITE_PLAY_LIST_ID)
                .flatMap(new Func1<PlayList, Observable<PlayList>>() {
                    @Override
                    public Observable<PlayList> call(PlayList playList) {
                        // The flag is set on the caller's Song object before the save completes.
                        song.setFavorite(isFavorite);
                        playList.removeSong(song);
                        // When favouring, the song goes in at position 0, the head of the list;
                        // when unfavouring, only the removal runs.
                        if (isFavorite) {
                            playList.addSong(song, 0);
                        }
                        return mRepository.update(playList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // Bus listeners reload on this event, for example the recent-tracks page.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                        mView.onSongSetAsFavorite(song);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * The saved equalizer, or null when none was saved.
     */
    @Override
    public void loadEqualizer(int id) {
        String json = PreferenceManager.getEqualizer(mContext);
        // Parsing runs on the calling thread, and a missing or empty preference string gives null.
        mView.onEqualizerSuccess(TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Equalizer.class));
    }
}
