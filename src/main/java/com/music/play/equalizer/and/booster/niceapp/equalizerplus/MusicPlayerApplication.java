/*
 * Holds the running Application in a static field, set in onCreate, so code without a Context can
 * still reach one.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus;

import android.app.Application;

public class MusicPlayerApplication extends Application {

    private static MusicPlayerApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static MusicPlayerApplication getInstance() {
        return sInstance;
    }
}
