/*
 * Collects .mp3 files, and .m4a files when asked, from the whole external storage tree on an io
 * thread. Each readable file becomes a Song through FileUtils.fileToMusic, the found paths go to
 * the media scanner, and the song list reaches the listener on the main thread. The listener field
 * is read at each callback, so one set after scanMusics is called still hears the result, and a
 * null listener silences the scan.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Walks the external storage for music files off the main thread, hands them to the media scanner
 * and reports the songs found on the main thread.
 */
public class ScanUtils {

    /**
     * With size filtering on, files smaller than this many bytes (50 KB) are skipped.
     */
    private static final long MIN_MUSIC_SIZE = 50 * 1024;

    /**
     * Kept as the application context, which the io work uses for the media scanner after the
     * caller may be gone.
     */
    private Context mContext;
    private ScanMusicListener mScanMusicListener;

    /**
     * The repository is taken for the caller's sake; the scan itself reads only the files.
     */
    public ScanUtils(Context context, AppRepository repository) {
        mContext = context.getApplicationContext();
    }

    public void setScanMusicListener(ScanMusicListener scanMusicListener) {
        mScanMusicListener = scanMusicListener;
    }

    /**
     * Returns the subscription so the caller can unsubscribe, after which neither onScanSuccess
     * nor onScanError is called. Any exception thrown inside the callable, by the walk or the
     * scanner call, reaches onScanError instead of a result.
     */
    public Subscription scanMusics(final boolean isIncludeM4a, final boolean isFilterSize) {
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                List<File> files = new ArrayList<>();
                findMusics(Environment.getExternalStorageDirectory(), isIncludeM4a, isFilterSize, files);

                List<Song> songs = new ArrayList<>();
                List<String> paths = new ArrayList<>();
                for (File file : files) {
                    // A file that can't be read is not a song.
                    Song song = FileUtils.fileToMusic(file, true);
                    if (song != null) {
                        songs.add(song);
                        paths.add(song.getPath());
                    }
                }
                // Only paths of songs that were read are scanned; null mime types let the scanner
                // work out each type, and no completion callback is taken.
                MediaScannerConnection.scanFile(mContext, paths.toArray(new String[paths.size()]), null, null);
                return songs;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Placed below subscribeOn, this runs at subscription on the thread that
                        // called scanMusics, before the io work begins.
                        if (mScanMusicListener != null) {
                            mScanMusicListener.onScanStart();
                        }
                    }
                })
                .subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mScanMusicListener != null) {
                            mScanMusicListener.onScanError();
                        }
                    }

                    @Override
                    public void onNext(List<Song> songs) {
                        if (mScanMusicListener != null) {
                            mScanMusicListener.onScanSuccess(songs);
                        }
                    }
                });
    }

    private void findMusics(File dir, boolean isIncludeM4a, boolean isFilterSize, List<File> result) {
        // listFiles gives null for a directory that can't be listed, which is then skipped rather
        // than failing the whole scan.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Depth first: a subfolder's files are added before the entries that follow it in
                // this listing.
                findMusics(file, isIncludeM4a, isFilterSize, result);
            } else {
                // Lower-casing lets "Song.MP3" match too. With size filtering on, a 40 KB mp3 is
                // skipped and a 60 KB one kept; with it off both are kept.
                String name = file.getName().toLowerCase();
                boolean isMusic = name.endsWith(".mp3") || (isIncludeM4a && name.endsWith(".m4a"));
                if (isMusic && !(isFilterSize && file.length() < MIN_MUSIC_SIZE)) {
                    result.add(file);
                }
            }
        }
    }

    public interface ScanMusicListener {
        void onScanStart();

        void onScanSuccess(List<Song> songs);

        void onScanError();
    }
}
