/*
 * Loads tracks and edits play lists for a track page; each operation runs on the io thread and
 * reports on the main thread. subscribe calls the subclass's loadTracks, which passes its
 * Observable to the protected loadTracks; that method drives the view's progress, list and empty
 * state. Every operation first calls clear on the shared mSubscriptions and then adds its own
 * subscription. queryTracks is the shared blocking MediaStore query, which the albums presenter
 * also uses.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListUpdatedEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.artist.ArtistsPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the track list presenters: subscribing loads the tracks; the page's actions save play
 * lists through the repository.
 */
public abstract class BaseLoadTracksPresenter extends BasePresenter<LocalTracksContract.View>
        implements LocalTracksContract.Presenter {

    protected AppRepository mRepository;

    public BaseLoadTracksPresenter(AppRepository repository, LocalTracksContract.View view) {
        super(view);
        mRepository = repository;
    }

    @Override
    public void subscribe() {
        loadTracks();
    }

    @Override
    public void createPlayList(PlayList playList) {
        mSubscriptions.clear();
        Subscription subscription = mRepository.create(playList)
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
                    public void onNext(PlayList result) {
                        // The view gets the created list as the repository returned it, and it
                        // then adds any pending song.
                        mView.onPlayListCreated(result);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void addSongsToPlayList(List<Song> songs, PlayList playList) {
        mSubscriptions.clear();
        // Songs put into the favourite list are favourites.
        if (playList.isFavorite()) {
            for (Song song : songs) {
                // Songs are flagged before they are added, so the list handed to the repository
                // already holds them marked.
                song.setFavorite(true);
            }
        }
        // The list is changed in memory before the repository update, so it holds the songs
        // whatever the update's outcome.
        playList.addSongs(songs);
        Subscription subscription = mRepository.update(playList)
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
                    public void onNext(PlayList result) {
                        // Other screens learn of the change through RxBus rather than through this
                        // view.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(result));
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Runs the query on the io thread and hands the songs to the view.
     */
    protected void loadTracks(Observable<List<Song>> tracks) {
        mSubscriptions.clear();
        Subscription subscription = tracks
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread before the work moves to io, so
                        // the progress shows at once.
                        mView.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden here too, because onCompleted does not follow an
                        // error.
                        mView.hideProgress();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(List<Song> songs) {
                        mView.onTracksLoaded(songs);
                        // Runs after the list is filled; an empty result, such as no music on the
                        // device, shows the empty view.
                        mView.emptyView(songs.isEmpty());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * The audio rows of uri that match the selection, by display name. Blocking: call it off the
     * main thread.
     */
    public static List<Song> queryTracks(Context context, Uri uri, String selection, String[] selectionArgs) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs,
                MediaStore.Audio.Media.DISPLAY_NAME + " ASC");
        // The resolver may return null, and then the result is an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The second argument is null; the albums presenter sets the art afterwards.
                songs.add(ArtistsPresenter.cursorToMusic(cursor, null));
            }
            cursor.close();
        }
        return songs;
    }
}
