/*
 * Buzzes for 20 ms through the vibrator service, doing nothing when the device reports none.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    /** A short vibration. */
    public static void onVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(20);
        }
    }
}
