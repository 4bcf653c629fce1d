/*
 * Shares one audio file through the system chooser, as a content Uri from the app's FileProvider
 * with read permission granted to the receiving app, titled with the song's name.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

import java.io.File;

public class ShareUtils {

    /** The FileProvider declared in the manifest. */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * Opens a share chooser with the song's file.
     */
    public static void shareSong(Context context, String name, String path) {
        // The authority must equal the manifest's provider; a path outside its configured roots
        // makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + AUTHORITY_SUFFIX, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.mp_share_song, name)));
    }
}
