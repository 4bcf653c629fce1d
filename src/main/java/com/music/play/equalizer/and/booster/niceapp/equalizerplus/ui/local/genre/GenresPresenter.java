/*
 * Builds the genre lists lazily. When the Observable from playLists is subscribed, it reads each
 * genre's id and name from MediaStore, sorted by name. It then runs one track query per genre for
 * that genre's music members. Only genres with at least one such track become a PlayList, so the
 * cost grows with the number of genre rows.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.genre;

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
 * The MediaStore genres that hold music, each as a play list of its members.
 */
public class GenresPresenter extends BasePlayListsPresenter {

    public GenresPresenter(PlayListContract.View view) {
        super(view);
    }

    @Override
    protected Observable<List<PlayList>> playLists() {
        return Observable.fromCallable(new Callable<List<PlayList>>() {
            @Override
            public List<PlayList> call() {
                Context context = mView.getContext();
                List<PlayList> genres = new ArrayList<>();
                // The projection order fixes the column indexes used below: 0 is the genre id and
                // 1 is its name.
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                        null, null, MediaStore.Audio.Genres.NAME + " ASC");
                // ContentResolver.query can return null; in that case the result is an empty list,
                // not an error.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // The members URI for a genre id lists the audio in that genre, and the
                        // IS_MUSIC filter keeps only rows flagged as music.
                        List<Song> songs = BaseLoadTracksPresenter.queryTracks(context,
                                MediaStore.Audio.Genres.Members.getContentUri("external", cursor.getLong(0)),
                                MediaStore.Audio.Media.IS_MUSIC + "=1", null);
                        // Genres with no members, or with only non-music members, are dropped so
                        // that no empty list is shown.
                        if (!songs.isEmpty()) {
                            genres.add(PlayList.fromAlbum(cursor.getString(1), songs));
                        }
                    }
                    // The names were copied into the PlayLists during the loop, so closing the
                    // cursor here loses nothing.
                    cursor.close();
                }
                return genres;
            }
        });
    }
}
