/*
 * Reads and writes play lists, their ordered songs and equalizer presets through one
 * DatabaseHelper held by a lazily made singleton. Every operation is wrapped in
 * Observable.fromCallable, so nothing touches the database until subscription, and each
 * subscription runs the work again. Each play list write runs in a transaction that ends by
 * reading the list back from the same database, so callers get the stored state, including the new
 * id and the songs in position order. Each preset write is a single statement and emits the Preset
 * object that was passed in.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.MusicPlayerApplication;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import static com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.DatabaseHelper.*;

/**
 * Play lists (with their songs) and equalizer presets in SQLite. Each Observable does its work
 * synchronously when subscribed; callers pick the scheduler.
 */
public class AppRepository {

    /**
     * Not volatile; getInstance is synchronized, and that alone keeps creation to one instance.
     */
    private static AppRepository sInstance;

    private final DatabaseHelper mDatabaseHelper;

    /**
     * Package-private; other code goes through getInstance.
     */
    AppRepository(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Uses the Application as its Context, so it must not run before
     * MusicPlayerApplication.onCreate has set the instance; the Application context also keeps the
     * helper from holding an Activity.
     */
    public static synchronized AppRepository getInstance() {
        if (sInstance == null) {
            sInstance = new AppRepository(MusicPlayerApplication.getInstance());
        }
        return sInstance;
    }

    // Play lists

    public Observable<List<PlayList>> playLists() {
        return Observable.fromCallable(new Callable<List<PlayList>>() {
            @Override
            public List<PlayList> call() {
                SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                List<PlayList> playLists = new ArrayList<>();
                // Null columns select every column; ordering by _id returns the lists in creation
                // order, since the ids autoincrement.
                Cursor cursor = db.query(TABLE_PLAY_LIST, null, null, null, null, null, COLUMN_ID);
                try {
                    while (cursor.moveToNext()) {
                        playLists.add(toPlayList(cursor));
                    }
                } finally {
                    // The cursor is closed before any song query runs; each list then costs one
                    // more query.
                    cursor.close();
                }
                for (PlayList playList : playLists) {
                    playList.setSongs(querySongs(db, playList.getId()));
                }
                return playLists;
            }
        });
    }

    /**
     * Emits the play list with its songs, or null when there is none with that id.
     */
    public Observable<PlayList> playList(final int id) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                return queryPlayList(mDatabaseHelper.getReadableDatabase(), id);
            }
        });
    }

    public Observable<PlayList> create(final PlayList playList) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // insertOrThrow throws on failure, so endTransaction runs without
                    // setTransactionSuccessful, and the list row is rolled back together with any
                    // songs already inserted.
                    int id = (int) db.insertOrThrow(TABLE_PLAY_LIST, null, toValues(playList));
                    insertSongs(db, id, playList.getSongs());
                    db.setTransactionSuccessful();
                    // Read back inside the transaction, which is already marked successful, so the
                    // result carries the new id and the songs exactly as stored.
                    return queryPlayList(db, id);
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Stores the name, the favourite flag and the songs in their order in place of the old ones.
     */
    public Observable<PlayList> update(final PlayList playList) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                String[] args = {String.valueOf(playList.getId())};
                db.beginTransaction();
                try {
                    db.update(TABLE_PLAY_LIST, toValues(playList), COLUMN_ID + "=?", args);
                    // Replaces rather than compares: all song rows of the list are deleted and the
                    // current list is written again with positions 0..n-1, so reordering, adding
                    // and removing all take the same path.
                    db.delete(TABLE_SONG, COLUMN_PLAY_LIST_ID + "=?", args);
                    insertSongs(db, playList.getId(), playList.getSongs());
                    db.setTransactionSuccessful();
                    return queryPlayList(db, playList.getId());
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    public Observable<PlayList> delete(final PlayList playList) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                String[] args = {String.valueOf(playList.getId())};
                db.beginTransaction();
                try {
                    // Song rows first, then the list row, both in one transaction, so a failure
                    // leaves neither half deleted.
                    db.delete(TABLE_SONG, COLUMN_PLAY_LIST_ID + "=?", args);
                    db.delete(TABLE_PLAY_LIST, COLUMN_ID + "=?", args);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Emits the argument rather than a fresh read, since the rows are gone.
                return playList;
            }
        });
    }

    private static PlayList queryPlayList(SQLiteDatabase db, int id) {
        PlayList playList = null;
        Cursor cursor = db.query(TABLE_PLAY_LIST, null, COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                playList = toPlayList(cursor);
            }
        } finally {
            cursor.close();
        }
        // Songs are queried only when the list row exists, so a missing id costs one query and
        // yields null.
        if (playList != null) {
            playList.setSongs(querySongs(db, id));
        }
        return playList;
    }

    private static List<Song> querySongs(SQLiteDatabase db, int playListId) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = db.query(TABLE_SONG, null, COLUMN_PLAY_LIST_ID + "=?",
                new String[]{String.valueOf(playListId)}, null, null, COLUMN_POSITION);
        try {
            while (cursor.moveToNext()) {
                songs.add(toSong(cursor));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    private static void insertSongs(SQLiteDatabase db, int playListId, List<Song> songs) {
        for (int i = 0; i < songs.size(); i++) {
            // Example: songs [a, b, c] become rows with positions 0, 1 and 2 under that play list
            // id; a song that appears twice gets two rows.
            db.insertOrThrow(TABLE_SONG, null, toValues(songs.get(i), playListId, i));
        }
    }

    // Equalizer presets

    /**
     * All presets, the system ones first.
     */
    public Observable<List<Preset>> equalizers() {
        return Observable.fromCallable(new Callable<List<Preset>>() {
            @Override
            public List<Preset> call() {
                List<Preset> presets = new ArrayList<>();
                Cursor cursor = mDatabaseHelper.getReadableDatabase().query(TABLE_PRESET, null,
                        null, null, null, null, COLUMN_SYSTEM + " DESC, " + COLUMN_ID);
                try {
                    while (cursor.moveToNext()) {
                        presets.add(toPreset(cursor));
                    }
                } finally {
                    cursor.close();
                }
                return presets;
            }
        });
    }

    public Observable<Preset> create(final Preset preset) {
        return Observable.fromCallable(new Callable<Preset>() {
            @Override
            public Preset call() {
                long id = mDatabaseHelper.getWritableDatabase()
                        .insertOrThrow(TABLE_PRESET, null, toValues(preset));
                // Mutates and returns the same object the caller passed, which now carries its row
                // id.
                preset.setId((int) id);
                return preset;
            }
        });
    }

    public Observable<Preset> update(final Preset preset) {
        return Observable.fromCallable(new Callable<Preset>() {
            @Override
            public Preset call() {
                // Matches by id only; a Preset whose id was never set (0) matches no row, since
                // SQLite autoincrement ids start at 1.
                mDatabaseHelper.getWritableDatabase().update(TABLE_PRESET, toValues(preset),
                        COLUMN_ID + "=?", new String[]{String.valueOf(preset.getId())});
                return preset;
            }
        });
    }

    public Observable<Preset> delete(final Preset preset) {
        return Observable.fromCallable(new Callable<Preset>() {
            @Override
            public Preset call() {
                mDatabaseHelper.getWritableDatabase().delete(TABLE_PRESET,
                        COLUMN_ID + "=?", new String[]{String.valueOf(preset.getId())});
                return preset;
            }
        });
    }
}
