/*
 * Defines the SQLite schema for three tables and converts between model objects and rows.
 * SQLiteOpenHelper calls onCreate only when the database file does not exist yet; it builds the
 * tables and seeds them from DBUtils. The static toValues methods turn a model into ContentValues
 * for an insert or update, and the to* readers turn the cursor's current row back into a model;
 * AppRepository statically imports the package-private constants and uses both. Booleans are
 * stored as integers 1 or 0.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.DBUtils;

/**
 * The app's database: play lists, their songs in order, and the equalizer presets. A new database
 * gets DBUtils' first-run content.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "music_player.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and onUpgrade runs only
     * after the number is raised, so a schema change made in onCreate alone never reaches an
     * existing database.
     */
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_PLAY_LIST = "play_list";
    /**
     * Each row is one song's copy inside one list, identified only by play_list_id and position.
     */
    static final String TABLE_SONG = "play_list_song";
    static final String TABLE_PRESET = "preset";

    /**
     * Used by both play_list and preset, and each table has its own autoincrement ids.
     */
    static final String COLUMN_ID = "_id";
    static final String COLUMN_NAME = "name";
    /**
     * Used in both play_list and play_list_song; toPlayList and toSong read it from whichever
     * table the cursor came from.
     */
    static final String COLUMN_FAVORITE = "favorite";

    static final String COLUMN_PLAY_LIST_ID = "play_list_id";
    static final String COLUMN_POSITION = "position";
    private static final String COLUMN_SONG_ID = "song_id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_DISPLAY_NAME = "display_name";
    private static final String COLUMN_ARTIST = "artist";
    private static final String COLUMN_ALBUM = "album";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_DURATION = "duration";
    private static final String COLUMN_SIZE = "size";
    private static final String COLUMN_DATE_ADDED = "date_added";
    private static final String COLUMN_ALBUM_ART = "album_art";

    private static final String COLUMN_DRAWABLE = "drawable";
    static final String COLUMN_SYSTEM = "system";
    private static final String COLUMN_EQ_60HZ = "eq_60hz";
    private static final String COLUMN_EQ_230HZ = "eq_230hz";
    private static final String COLUMN_EQ_910HZ = "eq_910hz";
    /**
     * The constant names and the column texts differ here (eq_3600hz, eq_14000hz), so raw SQL must
     * use the column text, not a name built from the constant.
     */
    private static final String COLUMN_EQ_36HZ = "eq_3600hz";
    private static final String COLUMN_EQ_14HZ = "eq_14000hz";

    /**
     * Kept only for the seeding in onCreate, which hands it to DBUtils.
     */
    private final Context mContext;

    public DatabaseHelper(Context context) {
        // A null factory means the default cursor factory; the file is opened lazily on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PLAY_LIST + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0)");
        // No primary key and no uniqueness: the same path may appear more than once in a list, and
        // AppRepository.update deletes and reinserts rows instead of updating them.
        db.execSQL("CREATE TABLE " + TABLE_SONG + " ("
                + COLUMN_PLAY_LIST_ID + " INTEGER NOT NULL, "
                + COLUMN_POSITION + " INTEGER NOT NULL, "
                + COLUMN_SONG_ID + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_DISPLAY_NAME + " TEXT, "
                + COLUMN_ARTIST + " TEXT, "
                + COLUMN_ALBUM + " TEXT, "
                + COLUMN_PATH + " TEXT, "
                + COLUMN_DURATION + " INTEGER, "
                + COLUMN_SIZE + " INTEGER, "
                + COLUMN_DATE_ADDED + " INTEGER, "
                + COLUMN_ALBUM_ART + " TEXT, "
                + COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_PRESET + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_DRAWABLE + " INTEGER, "
                + COLUMN_SYSTEM + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_EQ_60HZ + " INTEGER, "
                + COLUMN_EQ_230HZ + " INTEGER, "
                + COLUMN_EQ_910HZ + " INTEGER, "
                + COLUMN_EQ_36HZ + " INTEGER, "
                + COLUMN_EQ_14HZ + " INTEGER)");

        // Only the name and favourite flag of each default list are stored; toValues(PlayList)
        // writes no songs.
        for (PlayList playList : DBUtils.generateDefaultPlayLists(mContext)) {
            db.insert(TABLE_PLAY_LIST, null, toValues(playList));
        }
        for (Preset preset : DBUtils.generateSystemPresets()) {
            // insert, unlike insertOrThrow, returns -1 on failure instead of throwing, so a failed
            // seed row is skipped and onCreate goes on.
            db.insert(TABLE_PRESET, null, toValues(preset));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Leaves out id, so SQLite assigns it on insert and an update keeps the row's id; songs go to
     * their own table.
     */
    static ContentValues toValues(PlayList playList) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, playList.getName());
        values.put(COLUMN_FAVORITE, playList.isFavorite() ? 1 : 0);
        return values;
    }

    /**
     * position comes from the caller; AppRepository passes the list index, so a read in position
     * order rebuilds the list.
     */
    static ContentValues toValues(Song song, int playListId, int position) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PLAY_LIST_ID, playListId);
        values.put(COLUMN_POSITION, position);
        values.put(COLUMN_SONG_ID, song.getId());
        values.put(COLUMN_TITLE, song.getTitle());
        values.put(COLUMN_DISPLAY_NAME, song.getDisplayName());
        values.put(COLUMN_ARTIST, song.getArtist());
        values.put(COLUMN_ALBUM, song.getAlbum());
        values.put(COLUMN_PATH, song.getPath());
        values.put(COLUMN_DURATION, song.getDuration());
        values.put(COLUMN_SIZE, song.getSize());
        values.put(COLUMN_DATE_ADDED, song.getDateAdded());
        values.put(COLUMN_ALBUM_ART, song.getAlbumArt());
        values.put(COLUMN_FAVORITE, song.isFavorite() ? 1 : 0);
        return values;
    }

    static ContentValues toValues(Preset preset) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, preset.getName());
        values.put(COLUMN_DRAWABLE, preset.getDrawable());
        values.put(COLUMN_SYSTEM, preset.isSystem() ? 1 : 0);
        values.put(COLUMN_EQ_60HZ, preset.getEq60Hz());
        values.put(COLUMN_EQ_230HZ, preset.getEq230Hz());
        values.put(COLUMN_EQ_910HZ, preset.getEq910Hz());
        values.put(COLUMN_EQ_36HZ, preset.getEq36Hz());
        values.put(COLUMN_EQ_14HZ, preset.getEq14Hz());
        return values;
    }

    /** A play list row, without its songs. */
    static PlayList toPlayList(Cursor cursor) {
        PlayList playList = new PlayList();
        playList.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        playList.setName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)));
        // Any non-zero value reads as true.
        playList.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_FAVORITE)) != 0);
        return playList;
    }

    static Song toSong(Cursor cursor) {
        Song song = new Song();
        // Reads the song_id column, not a row id; the song table has no _id column.
        song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SONG_ID)));
        song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
        song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DISPLAY_NAME)));
        song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ARTIST)));
        song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALBUM)));
        song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH)));
        song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DURATION)));
        song.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SIZE)));
        // date_added is read as a long, matching Song's long field; the other numbers are read as
        // int.
        song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_DATE_ADDED)));
        song.setAlbumArt(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALBUM_ART)));
        song.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_FAVORITE)) != 0);
        return song;
    }

    static Preset toPreset(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so every
        // reader needs a cursor that has all columns, as the null projections in AppRepository
        // give.
        Preset preset = new Preset(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DRAWABLE)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SYSTEM)) != 0,
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_EQ_60HZ)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_EQ_230HZ)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_EQ_910HZ)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_EQ_36HZ)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_EQ_14HZ)));
        // The constructor has no id parameter, so the id is set afterwards.
        preset.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        return preset;
    }
}
