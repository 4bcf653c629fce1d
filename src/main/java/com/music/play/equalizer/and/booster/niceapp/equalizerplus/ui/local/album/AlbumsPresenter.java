/*
 * Builds the album list by querying the MediaStore albums table, sorted by album name, and then
 * running a second track query per album for its music rows. Each album's art path is copied onto
 * its songs, and albums with no music are dropped. The work runs inside fromCallable, so no query
 * runs until the base presenter subscribes to the returned Observable.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksPresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.BasePlayListsPresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.PlayListContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The MediaStore albums, each as a play list of its music with the album's art.
 */
public class AlbumsPresenter extends BasePlayListsPresenter {

    /**
     * Selection for queryTracks: rows flagged as music whose album id equals the single bound
     * argument, which is the album row's _ID.
     */
    private static final String WHERE_ALBUM = MediaStore.Audio.Media.IS_MUSIC + "=1 AND "
            + MediaStore.Audio.Media.ALBUM_ID + "=?";

    public AlbumsPresenter(PlayListContract.View view) {
        super(view);
    }

    @Override
    protected Observable<List<PlayList>> playLists() {
        return Observable.fromCallable(new Callable<List<PlayList>>() {
            @Override
            public List<PlayList> call() {
                Context context = mView.getContext();
                List<PlayList> albums = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                                MediaStore.Audio.Albums.ALBUM_ART},
                        null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Column 0 is _ID from the projection above, so one track query runs per
                        // album row; with 20 albums this makes 21 queries in all.
                        List<Song> songs = BaseLoadTracksPresenter.queryTracks(context,
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, WHERE_ALBUM,
                                new String[]{cursor.getString(0)});
                        // Songs read from their files carry no art.
                        for (Song song : songs) {
                            // Column 2 is ALBUM_ART, and every song of this album gets the same
                            // path.
                            song.setAlbumArt(cursor.getString(2));
                        }
                        // An album whose audio rows are all non-music yields no songs, so it gets
                        // no play list.
                        if (!songs.isEmpty()) {
                            albums.add(PlayList.fromAlbum(cursor.getString(1), songs));
                        }
                    }
                    cursor.close();
                }
                return albums;
            }
        });
    }
}
