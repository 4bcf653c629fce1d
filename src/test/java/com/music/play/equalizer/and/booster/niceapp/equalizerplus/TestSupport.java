/*
 * Prepares the host for tests: addSong makes a song exist at once as a file, as tag and media data
 * for Robolectric's MediaMetadataRetriever and MediaPlayer shadows, and as a row in the MediaStore
 * provider. registerPlaybackService makes binding reach a created PlaybackService, startMain
 * starts MainActivity, and idle waits for background work. Songs and the service are set up before
 * startMain so the first load and binding see them.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlaybackService;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/** What tests and the start example need from the host: songs in the media stand-in, the bound player, a started app. */
public final class TestSupport {

    /**
     * The application the MediaStore provider was last registered for; a differing one means the
     * provider must be set up again.
     */
    private static Application sProviderApp;

    private TestSupport() {
    }

    /** Adds a song: a small file at path, its tags and media info, and its row in the media stand-in. */
    public static long addSong(String title, String artist, String album, String genre, String path, int durationMs) {
        Application app = RuntimeEnvironment.getApplication();
        if (sProviderApp != app) { // a new application per test
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            sProviderApp = app;
        }
        File file = new File(path);
        if (!file.exists()) {
            // A new file holds 1024 zero bytes, so it exists and is readable with a nonzero size;
            // an existing file is left as it is.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1024]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Both shadows look data up by this source, so MediaPlayer and MediaMetadataRetriever
        // opened on the same path get these values; MediaInfo's second argument is a preparation
        // delay of 0.
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_GENRE, genre);
        // Stored as text, as the retriever returns it.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put("genre", genre);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        // Seconds, like the date FileUtils gives scanned files.
        values.put(MediaStore.Audio.Media.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // The new row's id is the Uri's last segment.
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Makes bindService(PlaybackService) hand over the binder of a created PlaybackService. */
    public static PlaybackService registerPlaybackService() {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        // Ties the component to this service's binder, so a bindService for PlaybackService
        // connects with it; the service is returned for tests that connect by hand.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.onBind(new Intent(app, PlaybackService.class)));
        return service;
    }

    public static ActivityController<MainActivity> startMain() {
        // setup runs the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Lets Schedulers.io work finish and runs what it posted to the main looper. */
    public static void idle() {
        // Eight rounds of running the main looper and sleeping 30 ms give io threads about 240 ms
        // to post back; the last idle runs what they posted in the final round. Work slower than
        // that is not waited for.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
