/*
 * Finds music in the device's MediaStore whose title contains a keyword and hands the matching
 * songs, sorted by display name, to the view. loadTracks builds a chain: the query runs on an io
 * thread, each row becomes a Song, the list is sorted, and the result reaches the view on the main
 * thread. cursorToMusic reads a row from the file itself when it exists and can be parsed;
 * otherwise it reads the columns and looks up album art with a second query. createPlayList saves
 * a new playlist through the repository and reports it to the view.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.search;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContentResolverCompat;
import android.text.TextUtils;
import android.util.Log;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksPresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.LocalTracksContract;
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

public class SearchTracksPresenter extends BaseLoadTracksPresenter {
    private static final String TAG = "SearchTracksPresenter";

    private static final Uri MEDIA_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * These are the columns read by cursorToMusic; DATA holds the file path.
     */
    private static String[] PROJECTIONS = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED
    };

    /**
     * IS_MUSIC=1 keeps only music rows. The string ends with " LIKE ", so loadTracks appends a "?"
     * placeholder for the keyword.
     */
    private static final String WHERE =
            MediaStore.Audio.Media.IS_MUSIC + "=1" + " AND " + MediaStore.Audio.Media.TITLE + " LIKE ";
    /**
     * SQL ordering is by display name; the list is sorted again in Java after the rows are read.
     */
    private static final String ORDER_BY = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";

    /**
     * This is null until setSearchKeyword is called, and an empty or null keyword makes loadTracks
     * do nothing.
     */
    private String mSearchKeyword;
    /**
     * This holds the current search, so the next search can take it out of mSubscriptions.
     */
    private Subscription mSearchSubscription;


    public SearchTracksPresenter(AppRepository repository, LocalTracksContract.View view) {
        super(repository, view);
    }

    /**
     * This only stores the keyword; loadTracks must be called for the search to run.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.mSearchKeyword = searchKeyword;
    }

    @Override
    public void createPlayList(PlayList playList) {
        // mSubscriptions also holds the current search subscription, and it is cleared here
        // together with the rest.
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
                        mView.onPlayListCreated(result);
                    }
                });
        this.mSubscriptions.add(subscription);
    }

    @Override
    public void loadTracks() {
        // With a null or empty keyword, no query runs and the view is not changed.
        if (!TextUtils.isEmpty(mSearchKeyword)){
            // The query runs only when subscribed, which is on the io thread. The keyword is
            // wrapped in wildcards, so "rock" becomes "%rock%" and matches any title containing
            // it; a % or _ typed by the user also acts as a LIKE wildcard.
            Observable<Cursor> cursorObservable = Observable.create(new Observable.OnSubscribe<Cursor>() {
                @Override
                public void call(Subscriber<? super Cursor> subscriber) {
                    // the keyword is passed as a selection argument, not concatenated into the query
                    Cursor cursor = ContentResolverCompat
                            .query(mView.getContext().getContentResolver(),
                                    MEDIA_URI,
                                    PROJECTIONS,
                                    WHERE + "?",
                                    new String[]{"%" + mSearchKeyword + "%"},
                                    ORDER_BY,
                                    null);
                    if (cursor != null) {
                        try {
                            subscriber.onNext(cursor);
                            subscriber.onCompleted();
                        } catch (RuntimeException ex) {
                            cursor.close();
                            ex.printStackTrace();
                            subscriber.onError(ex);
                        }
                    } else {
                        // Without a cursor the stream completes with no items, so the view gets
                        // hideProgress but neither onTracksLoaded nor emptyView.
                        subscriber.onCompleted();
                    }
                }
            });
            // Turns every row into a Song and closes the cursor, also when a row fails. An empty
            // cursor gives an empty list.
            Observable<List<Song>> songsObservable = cursorObservable.flatMap(new Func1<Cursor, Observable<List<Song>>>() {
                @Override
                public Observable<List<Song>> call(final Cursor cursor) {
                    final List<Song> songs = new ArrayList<>();
                    if (cursor != null) {
                        try {
                            if (cursor.getCount() > 0) {
                                // A count above zero means moveToFirst lands on a row, so the
                                // do-while reads that first row before advancing.
                                cursor.moveToFirst();
                                do {
                                    Song song = cursorToMusic(cursor);
                                    songs.add(song);
                                } while (cursor.moveToNext());
                            }
                        } finally {
                            cursor.close();
                        }
                    }

                    // The finished list is emitted as a single item, followed by completion.
                    return Observable.create(new Observable.OnSubscribe<List<Song>>() {
                        @Override
                        public void call(Subscriber<? super List<Song>> subscriber) {
                            subscriber.onNext(songs);
                            subscriber.onCompleted();
                        }
                    });
                }
            });

            // doOnNext sorts the same list in place before any subscriber sees it, still on the io
            // thread.
            songsObservable = songsObservable.doOnNext(new Action1<List<Song>>() {
                @Override
                public void call(List<Song> data) {
                    Log.d(TAG, "onLoadFinished: " + data.size());
                    Collections.sort(data, new Comparator<Song>() {
                        @Override
                        public int compare(Song o1, Song o2) {
                            // String.compareTo is case-sensitive and compares by char code, so
                            // "Zoo" (Z = 90) sorts before "apple" (a = 97).
                            return o1.getDisplayName().compareTo(o2.getDisplayName());
                        }
                    });
                }
            });
            // Query, row reading and sort run on io. The callbacks run on the main thread. A new
            // search cancels the one before it, and unSubscribe cancels a running one.
            mSubscriptions.remove(mSearchSubscription);
            mSearchSubscription = songsObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Song>>() {
                        @Override
                        public void onStart() {
                            mView.showProgress();
                        }

                        @Override
                        public void onCompleted() {
                            mView.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            mView.hideProgress();
                            mView.handleError(e);
                        }

                        @Override
                        public void onNext(List<Song> songs) {
                            // Progress is hidden as soon as the list arrives; onCompleted hides it
                            // again right after.
                            mView.hideProgress();
                            mView.onTracksLoaded(songs);
                            // Zero matches show the empty view.
                            mView.emptyView(songs.isEmpty());
                        }
                    });
            mSubscriptions.add(mSearchSubscription);
        }
    }

    /**
     * There are two paths. When the file at the DATA path exists and FileUtils.fileToMusic returns
     * a song, that song is used and only its date added and id are taken from the cursor.
     * Otherwise every field is read from the row's columns.
     */
    private Song cursorToMusic(Cursor cursor) {
        String realPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        File songFile = new File(realPath);
        Song song;
        if (songFile.exists() && (song = FileUtils.fileToMusic(songFile, false)) != null) {
            song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));
            song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
            return song;
        }
        song = new Song();
        song.setTitle(cursor
                .getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));

        String displayName = cursor.getString(cursor
                .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
        // Only a lowercase ".mp3" suffix is cut, so "track.mp3" becomes "track" and "track.MP3" is
        // kept whole.
        if (displayName.endsWith(".mp3")) {
            displayName = displayName.substring(0, displayName.length() - 4);
        }

        song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
        song.setDisplayName(displayName);

        song.setArtist(cursor
                .getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
        song.setAlbum(cursor
                .getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
        song.setPath(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
        );
        song.setDuration(cursor
                .getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
        song.setSize(cursor
                .getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
        song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));
        // Each row that falls back to the columns costs one more album query, run on the same io
        // thread.
        String albumArt = getSongAlbumArt(mView.getContext(), song.getAlbum());
        song.setAlbumArt(albumArt);
        return song;
    }

    /**
     * Looks up the album art path for an exact album-name match, taking the first row in ALBUM
     * order. It returns "" when there is no cursor or no matching row, and whatever getString
     * returns for that row's ALBUM_ART column otherwise.
     */
    public String getSongAlbumArt(Context context, String album) {
        String albumArt = "";
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ALBUM_ART
        };
        String select = MediaStore.Audio.Albums.ALBUM + "=?";
        String[] selectArgs = new String[]{album};
        Cursor cursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection,
                select,
                selectArgs, MediaStore.Audio.Albums.ALBUM + " ASC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    albumArt = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
                }
                cursor.close();
            } catch (IllegalArgumentException e){
                e.printStackTrace();
                cursor.close();
            }
        }

        return albumArt;
    }
}
