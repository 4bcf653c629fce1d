package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Reads a song from the file's tags. The display name is the file name without its
     * extension, which is also the title when the file has none.
     *
     * @param isScan true for a file found by scanning, which gets the file's time as its date
     *               added (MediaStore callers set their own)
     * @return null when the file can't be read
     */
    public static Song fileToMusic(File file, boolean isScan) {
        if (!file.canRead()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String displayName = dot > 0 ? name.substring(0, dot) : name;
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            Song song = new Song();
            song.setDisplayName(displayName);
            song.setTitle(TextUtils.isEmpty(title) ? displayName : title);
            song.setArtist(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            song.setAlbum(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            song.setDuration(TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration));
            song.setPath(file.getAbsolutePath());
            song.setSize((int) file.length());
            if (isScan) {
                song.setDateAdded(file.lastModified() / 1000);
            }
            return song;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
