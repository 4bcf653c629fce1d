/*
 * Finds cover art for a song, first from the picture embedded in its audio file, read with
 * MediaMetadataRetriever, and then from its stored art path. It also crops bitmaps to a centred
 * square.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

import java.io.IOException;

public class AlbumUtils {

    /**
     * The picture embedded in the song's file, else its album-art file, else null.
     */
    public static Bitmap parseAlbum(Song song) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(song.getPath());
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                return BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (RuntimeException ignored) {
            // unreadable file: fall back to the album-art file
        } finally {
            try {
                // The finally block releases the retriever on every path, including the early
                // return with a decoded picture.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        // This is also reached when the file reads fine but holds no embedded picture.
        if (!TextUtils.isEmpty(song.getAlbumArt())) {
            return BitmapFactory.decodeFile(song.getAlbumArt());
        }
        return null;
    }

    /**
     * The centre square of the bitmap.
     */
    public static Bitmap getSquareBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 400 x 300 bitmap gives a 300 px square starting at x 50, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
    }
}
