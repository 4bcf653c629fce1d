/*
 * Stand-in for the platform's media provider (authority "media", android.provider.MediaStore), which
 * Robolectric does not have: without it every MediaStore query returns an empty cursor. Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 *
 * Audio rows live in an in-memory SQLite database. Answers, with the caller's projection, selection,
 * arguments and order:
 *   MediaStore.Audio.Media   content://media/VOLUME/audio/media[/ID]
 *   MediaStore.Audio.Artists content://media/VOLUME/audio/artists
 *   MediaStore.Audio.Albums  content://media/VOLUME/audio/albums
 *   MediaStore.Audio.Genres  content://media/VOLUME/audio/genres and .../genres/ID/members
 * Inserts take audio rows (_data, title, _display_name, artist, album, genre, duration, _size, date_added,
 * mime_type, is_music, ... and optionally album_art for the album); artist_id, album_id and genre_id are
 * derived from the names.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreProvider extends ContentProvider {

    private static final int AUDIO = 1, ARTISTS = 3, ALBUMS = 4, GENRES = 5, MEMBERS = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists", ARTISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums", ALBUMS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/genres", GENRES);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/genres/#/members", MEMBERS);
    }

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // name null: the database is kept in memory
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
                db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE,"
                        + " album_art TEXT)");
                db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                        + " _display_name TEXT, artist TEXT, album TEXT, genre TEXT, duration INTEGER,"
                        + " _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT, year INTEGER,"
                        + " track INTEGER, is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                        + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                        + " is_podcast INTEGER DEFAULT 0, artist_id INTEGER, album_id INTEGER, genre_id INTEGER)");
                // Here artist_key is the plain artist name, unlike the platform provider, which
                // stores a collation key made by MediaStore.Audio.keyFor; the same holds for
                // album_key below.
                db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist AS artist_key,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                        + " FROM audio GROUP BY artist_id");
                db.execSQL("CREATE VIEW album_info AS SELECT albums._id AS _id, albums.album AS album,"
                        + " albums.album AS album_key, albums.album_art AS album_art, MIN(audio.artist) AS artist,"
                        + " MIN(audio.artist_id) AS artist_id, COUNT(*) AS numsongs, MIN(audio.year) AS minyear,"
                        + " MAX(audio.year) AS maxyear FROM albums JOIN audio ON audio.album_id = albums._id"
                        + " GROUP BY albums._id");
                db.execSQL("CREATE VIEW genre_members AS SELECT audio.*, audio._id AS audio_id FROM audio");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case AUDIO:
                builder.setTables("audio");
                break;
            case ARTISTS:
                builder.setTables("artist_info");
                break;
            case ALBUMS:
                builder.setTables("album_info");
                break;
            case GENRES:
                builder.setTables("genres");
                break;
            case MEMBERS:
                builder.setTables("genre_members");
                selection = DatabaseUtils.concatenateWhere("genre_id=?", selection);
                selectionArgs = DatabaseUtils.appendSelectionArgs(new String[]{uri.getPathSegments().get(3)},
                        selectionArgs != null ? selectionArgs : new String[0]);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = builder.query(mHelper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only audio rows can be inserted in this stub, whereas the platform provider also accepts
        // inserts on other media URIs such as playlists.
        if (MATCHER.match(uri) != AUDIO) {
            throw new IllegalArgumentException("Only audio rows can be inserted: " + uri);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        String albumArt = row.getAsString(MediaStore.Audio.Albums.ALBUM_ART);
        row.remove(MediaStore.Audio.Albums.ALBUM_ART);
        row.put(MediaStore.Audio.AudioColumns.ARTIST_ID, idOf(db, "artists", "artist", row.getAsString("artist")));
        long albumId = idOf(db, "albums", "album", row.getAsString("album"));
        row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, albumId);
        if (albumArt != null) {
            ContentValues art = new ContentValues();
            art.put(MediaStore.Audio.Albums.ALBUM_ART, albumArt);
            db.update("albums", art, "_id=?", new String[]{String.valueOf(albumId)});
        }
        if (row.getAsString("genre") != null) {
            row.put("genre_id", idOf(db, "genres", "name", row.getAsString("genre")));
        }
        long id = db.insertOrThrow("audio", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI always points at the external volume here, unlike the platform
        // provider, which answers on the volume named in the insert URI.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The id of the row named {@code name} in {@code table}, made when missing. */
    private static long idOf(SQLiteDatabase db, String table, String column, String name) {
        if (name == null) {
            name = MediaStore.UNKNOWN_STRING;
        }
        Cursor cursor = db.query(table, new String[]{"_id"}, column + "=?", new String[]{name}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(column, name);
        return db.insertOrThrow(table, null, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update and delete throw in this stub, whereas the platform provider changes or removes
        // the matching rows.
        throw new UnsupportedOperationException("update is not supported by the media stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not supported by the media stand-in");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI in this stub, unlike the platform provider, which
        // returns types for its media URIs.
        return null;
    }
}
