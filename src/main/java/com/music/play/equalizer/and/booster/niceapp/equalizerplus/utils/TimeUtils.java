package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import java.util.Locale;

/**
 * Durations in milliseconds shown as clock text or whole units.
 */
public class TimeUtils {

    /**
     * m:ss, or h:mm:ss from an hour on; e.g. 65000 gives "1:05", 3723000 gives "1:02:03".
     */
    public static String formatDuration(int duration) {
        int seconds = duration / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** Whole hours in the duration. */
    public static int getHourForDuration(int duration) {
        return duration / (3600 * 1000);
    }

    /** Whole minutes in the duration. */
    public static int getMinuteForDuration(int duration) {
        return duration / (60 * 1000);
    }

    /** Whole seconds in the duration. */
    public static int getSecondForDuration(int duration) {
        return duration / 1000;
    }
}
