/*
 * Loads the device's artists from the MediaStore on an IO thread, builds each Artist with album
 * art and its song list, and hands the sorted list to the view on the main thread. It also creates
 * playlists and appends songs to them through AppRepository, posting PlayListUpdatedEvent after an
 * update. All three operations share mSubscriptions, and each clears it before adding its own
 * subscription. The artist, album-art and track queries all go through mView.getContext(), so the
 * view must return a Context while that work runs.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.artist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContentResolverCompat;
import android.util.Log;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Artist;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListUpdatedEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ArtistsPresenter extends BasePresenter<ArtistsContract.View>
        implements ArtistsContract.Presenter {

    private static final String TAG = "ArtistsPresenter";
    /**
     * Repository that stores created and updated playlists.
     */
    protected AppRepository mRepository;

    /**
     * Selects music rows with a positive size for one artist id; getArtistTracks fills the ?
     * placeholder with that id.
     */
    private static final String WHERE_ARTIST = MediaStore.Audio.AudioColumns.IS_MUSIC + "=1 AND " +
            MediaStore.Audio.AudioColumns.SIZE + ">0 AND " +
            MediaStore.Audio.AudioColumns.ARTIST_ID + "=?";

    // Artists
    private static final String ORDER_BY = MediaStore.Audio.Artists.ARTIST + " ASC";

    /**
     * ORDER_BY above also orders the albums query in getSongAlbumArt.
     */
    private static final Uri ARTISTS_URI = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

    /**
     * Columns read by cursorToArtist; each must stay here, because getColumnIndexOrThrow throws
     * for a column missing from the projection.
     */
    private static String[] PROJECTIONS = new String[]{
            MediaStore.Audio.Artists._ID,
            MediaStore.Audio.Artists.ARTIST,
            MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
            MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
    };

    // Songs
    private static final String ORDER_BY_ARTIST = MediaStore.Audio.AudioColumns.DISPLAY_NAME + " ASC";

    private static final Uri MEDIA_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Includes every column cursorToMusic reads; dropping one of those makes getColumnIndexOrThrow
     * fail for each song.
     */
    private static String[] MEDIA_PROJECTIONS = new String[]{
            MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.DISPLAY_NAME,
            MediaStore.Audio.AudioColumns.MIME_TYPE,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.Audio.AudioColumns.IS_RINGTONE,
            MediaStore.Audio.AudioColumns.IS_MUSIC,
            MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.SIZE,
            MediaStore.Audio.AudioColumns.DATE_ADDED,
    };


    public ArtistsPresenter(AppRepository repository, ArtistsContract.View view) {
        super(view);
        mRepository = repository;
    }

    @Override
    public void subscribe() {
        // Subscribing always reloads the artist list.
        loadSingers();
    }

    @Override
    public void addSongsToPlayList(List<Song> tracks, PlayList playList) {
        // This clear also drops any artist load or playlist creation still held in mSubscriptions.
        mSubscriptions.clear();
        // Songs added to the favorite playlist are flagged favorite before saving, so the flag is
        // stored with them; the caller's Song objects themselves are changed.
        if (playList.isFavorite()) {
            for (Song song : tracks) {
                song.setFavorite(true);
            }
        }
        // The playlist changes in memory before the update runs, so it already holds the songs
        // even if the save fails.
        playList.addSongs(tracks);
        Subscription subscription = mRepository.update(playList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread, before the IO work begins.
                        mView.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // Other screens learn of the new contents through this RxBus event, which
                        // carries the playlist the repository returned.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void loadSingers() {
        mView.showProgress();
        onLoadAllSingers();
    }

    private void onLoadAllSingers() {
        mSubscriptions.clear();
        // The chain queries artists on an IO thread, converts every row into an Artist (which runs
        // more queries per artist), sorts by name, then delivers on the main thread. A null cursor
        // completes with no list, so onNext is never called and the view only hides progress.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                Cursor cursor = ContentResolverCompat.query(
                        mView.getContext().getContentResolver(),
                        ARTISTS_URI, PROJECTIONS,
                        null, null,
                        ORDER_BY, null);
                if (cursor != null) {
                    try {
                        // A RuntimeException raised while the cursor is passed downstream closes
                        // it and is reported through onError.
                        subscriber.onNext(cursor);
                        subscriber.onCompleted();
                    } catch (RuntimeException e) {
                        cursor.close();
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }).flatMap(new Func1<Cursor, Observable<List<Artist>>>() {
            @Override
            public Observable<List<Artist>> call(Cursor cursor) {
                // Rows are converted before the inner Observable is built, so the cursor is
                // already closed when the list is emitted, or when a row fails.
                final List<Artist> artists = new ArrayList<>();
                if (cursor != null) {
                    try {
                        // getCount() guards the do-while, which would otherwise read a row from an
                        // empty cursor; moveToFirst then positions it on the first row.
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                Artist artist = cursorToArtist(cursor);
                                artists.add(artist);
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }

                return Observable.create(new Observable.OnSubscribe<List<Artist>>() {
                    @Override
                    public void call(Subscriber<? super List<Artist>> subscriber) {
                        subscriber.onNext(artists);
                        subscriber.onCompleted();
                    }
                });
            }
        }).doOnNext(new Action1<List<Artist>>() {
            @Override
            public void call(List<Artist> data) {
                Log.d(TAG, "onLoadFinished: " + data.size());
                // Sorts again with String.compareTo, which is case-sensitive, so uppercase
                // initials come first: "Zed" sorts before "abba" because 'Z' is 90 and 'a' is 97.
                Collections.sort(data, new Comparator<Artist>() {
                    @Override
                    public int compare(Artist lhs, Artist rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Artist>>() {
                    @Override
                    public void onStart() {
                        mView.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.hideProgress();
                        Log.e(TAG, "onError: ", throwable);
                        mView.handleError(throwable);
                    }

                    @Override
                    public void onNext(List<Artist> data) {
                        // The list reaches the view even when empty, and emptyView then shows the
                        // empty text only for zero artists.
                        mView.onSingersLoaded(data);
                        mView.emptyView(data.isEmpty());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Reads the four projected columns, then runs two more queries per artist, one for album art
     * and one for tracks, so 10 artists cost 1 + 2 × 10 = 21 queries.
     */
    private Artist cursorToArtist(Cursor cursor) {
        Artist artist = new Artist();
        artist.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID)));
        artist.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST)));
        artist.setNumOfAlbums(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS)));
        artist.setNumOfSongs(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)));
        // Art is matched by artist name, while the tracks below are matched by artist id.
        artist.setAlbumArt(getSongAlbumArt(mView.getContext(), artist.getName()));
        artist.setSongs(getArtistTracks(artist.getId(), artist.getAlbumArt()));
        return artist;
    }

    public String getSongAlbumArt(Context context, String name) {
        // Returned unchanged when the cursor is null or no album lists this artist.
        String albumArt = "";
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
        };
        String selection = MediaStore.Audio.Albums.ARTIST + "=?";
        // Only the first album row counts, and cursor.getString returns null when that column is
        // null, so callers can get "", null or the stored value.
        Cursor cursor = contentResolver.query(uri, projection, selection, new String[]{name}, ORDER_BY);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                albumArt = cursor.getString(index);
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return albumArt;
    }

    private List<Song> getArtistTracks(int artistId, String albumArt) {
        List<Song> artistTracks = new ArrayList<>();
        Cursor cursor = ContentResolverCompat.query(mView.getContext().getContentResolver(),
                MEDIA_URI,
                MEDIA_PROJECTIONS,
                WHERE_ARTIST,
                new String[]{String.valueOf(artistId)},
                ORDER_BY_ARTIST, null);
        if (cursor != null) {
            try {
                // Same empty-cursor guard as the artist loop; every row that matches WHERE_ARTIST
                // becomes one Song, in display-name order.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        Song track = cursorToMusic(cursor, albumArt);
                        artistTracks.add(track);
                    } while (cursor.moveToNext());
                }
            } finally {
                // finally closes the cursor even when a row fails to convert, and the exception
                // still passes on to the caller.
                cursor.close();
            }
        }

        return artistTracks;
    }

    /**
     * Prefers metadata read from the file itself; if the file at DATA is missing or
     * FileUtils.fileToMusic returns null, the Song is built from MediaStore columns instead.
     */
    public static Song cursorToMusic(Cursor cursor, String albumArt) {
        String realPath = cursor.getString(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.DATA));
        File songFile = new File(realPath);
        if (songFile.exists()) {
            Song song = FileUtils.fileToMusic(songFile, false);
            if (song != null) {
                // Date added and id are set from the cursor, so in this branch too the id matches
                // the provider's row.
                song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.AudioColumns.DATE_ADDED)));
                song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.AudioColumns._ID)));
                return song;
            }
        }

        Song song = new Song();
        song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.TITLE)));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.DISPLAY_NAME));
        // Only a lowercase ".mp3" suffix is stripped: "track.mp3" has length 9, so substring(0, 5)
        // gives "track", while "Track.MP3" is kept whole.
        if (name.endsWith(".mp3")) {
            name = name.substring(0, name.length() - 4);
        }
        song.setDisplayName(name);
        song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns._ID)));
        song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.ARTIST)));
        song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.ALBUM)));
        song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.DATA)));
        song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.DURATION)));
        song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.DATE_ADDED)));
        song.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(
                MediaStore.Audio.AudioColumns.SIZE)));
        // The art passed in from cursorToArtist is applied here, in the column-built branch.
        song.setAlbumArt(albumArt);
        return song;
    }

    @Override
    public void createPlayList(PlayList playList) {
        // No progress is shown for creation; errors still reach the view's handleError.
        mSubscriptions.clear();
        Subscription subscription = mRepository.create(playList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(PlayList result) {
                        // The view uses this to add any pending artist's songs, which calls
                        // addSongsToPlayList and clears mSubscriptions again.
                        mView.onPlayListCreated(result);
                    }
                });

        mSubscriptions.add(subscription);
    }
}
