/*
 * Reads and writes the app's settings as key-value pairs in one private SharedPreferences file.
 * Each getter supplies its own default when the key is absent, and each setter writes a single key
 * with apply(). Nothing is cached in this class, so every call goes through the Context, and the
 * next read anywhere in the process sees a value just written. The play list and the equalizer are
 * stored as JSON strings passed through unchanged; the play mode is stored as its enum constant
 * name.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlayMode;

/**
 * The app's settings and saved state, kept in SharedPreferences.
 */
public class PreferenceManager {

    /**
     * Renaming this file name or any key below leaves the stored values behind, and every getter
     * then falls back to its default.
     */
    private static final String PREFS_NAME = "config";

    private static final String KEY_FONTS = "fonts";
    private static final String KEY_PLAY_LIST = "play_list";
    private static final String KEY_EQUALIZER = "equalizer";
    private static final String KEY_ENABLE_BASS = "enable_bass";
    private static final String KEY_BASS_PROGRESS = "bass_progress";
    private static final String KEY_FADE_OUT = "fade_out";
    private static final String KEY_FADE_OUT_DURATION = "fade_out_duration";
    private static final String KEY_SLEEPING_TIME = "sleeping_time";
    private static final String KEY_SLEEPING_TIMES = "sleeping_times";
    private static final String KEY_SLEEPING_MAX_TIMES = "sleeping_max_times";
    private static final String KEY_PLAY_MODE = "play_mode";
    private static final String KEY_SHUFFLE = "shuffle";
    private static final String KEY_DISPLAY_SPECTRUM = "display_spectrum";
    private static final String KEY_ENABLE_VIBRATION = "enable_vibration";
    private static final String KEY_SHAKE_PHONE = "shake_phone";
    private static final String KEY_SHAKE_SENSITIVITY = "shake_sensitivity";
    private static final String KEY_SLIDE_BACK = "slide_back";
    private static final String KEY_ENABLE_STEREO = "enable_stereo";

    /**
     * Returns the same per-name instance each time within the process, so getters and setters
     * share one in-memory map.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each setter opens its own editor for one key. apply() updates memory at once, writes to disk
     * in the background and reports no failure.
     */
    private static SharedPreferences.Editor edit(Context context) {
        return preferences(context).edit();
    }

    /** Index into R.array.fonts. */
    public static int getFonts(Context context) {
        // BaseActivity indexes its four font themes with this value directly, so setFonts must
        // keep it within 0..3; the default 0 picks the first theme.
        return preferences(context).getInt(KEY_FONTS, 0);
    }

    public static void setFonts(Context context, int fonts) {
        edit(context).putInt(KEY_FONTS, fonts).apply();
    }

    /** The playing list as JSON, null when none was saved. */
    public static String getPlayList(Context context) {
        // Callers must handle null before parsing.
        return preferences(context).getString(KEY_PLAY_LIST, null);
    }

    public static void setPlayList(Context context, String json) {
        // Passing null removes the key, so the next getPlayList returns null again.
        edit(context).putString(KEY_PLAY_LIST, json).apply();
    }

    /** The current Equalizer as JSON, null when none was saved. */
    public static String getEqualizer(Context context) {
        // Null on a fresh install, so callers need their own fallback equalizer.
        return preferences(context).getString(KEY_EQUALIZER, null);
    }

    public static void saveEqualizer(Context context, String json) {
        edit(context).putString(KEY_EQUALIZER, json).apply();
    }

    public static boolean isEnableBass(Context context) {
        return preferences(context).getBoolean(KEY_ENABLE_BASS, false);
    }

    public static void setEnableBass(Context context, boolean enable) {
        edit(context).putBoolean(KEY_ENABLE_BASS, enable).apply();
    }

    /** 0..100 */
    public static int getBassProgress(Context context) {
        // The default of 50 is the midpoint of the 0..100 range.
        return preferences(context).getInt(KEY_BASS_PROGRESS, 50);
    }

    public static void setBassProgress(Context context, int progress) {
        edit(context).putInt(KEY_BASS_PROGRESS, progress).apply();
    }

    public static boolean isFadeOut(Context context) {
        return preferences(context).getBoolean(KEY_FADE_OUT, false);
    }

    public static void setFadeOut(Context context, boolean fadeOut) {
        edit(context).putBoolean(KEY_FADE_OUT, fadeOut).apply();
    }

    /** Seconds, 0..20. */
    public static int getFadeOutDuration(Context context) {
        // Player reads this once, in its constructor. Changes reach a running Player only through
        // Player.setCrossFadeDuration.
        return preferences(context).getInt(KEY_FADE_OUT_DURATION, 5);
    }

    public static void setFadeOutDuration(Context context, int seconds) {
        // No clamping: a value outside 0..20 is stored as given.
        edit(context).putInt(KEY_FADE_OUT_DURATION, seconds).apply();
    }

    public static boolean isSleepingTime(Context context) {
        // Only the on/off flag; the duration is under its own key. Player switches this off when
        // the sleep timer finishes.
        return preferences(context).getBoolean(KEY_SLEEPING_TIME, false);
    }

    public static void setSleepingTime(Context context, boolean on) {
        edit(context).putBoolean(KEY_SLEEPING_TIME, on).apply();
    }

    /** The sleep timer's duration in milliseconds. */
    public static int getSleepingTimes(Context context) {
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. Player passes this value straight to
        // CountDownTimer as its length.
        return preferences(context).getInt(KEY_SLEEPING_TIMES, 30 * 60 * 1000);
    }

    public static void setSleepingTimes(Context context, int millis) {
        edit(context).putInt(KEY_SLEEPING_TIMES, millis).apply();
    }

    /** The sleep timer dial's max in seconds. */
    public static int getSleepingMaxTimes(Context context) {
        // 60 * 60 = 3600 seconds, one hour. Note the unit differs from getSleepingTimes, which is
        // in milliseconds.
        return preferences(context).getInt(KEY_SLEEPING_MAX_TIMES, 60 * 60);
    }

    public static void setSleepingMaxTimes(Context context, int seconds) {
        edit(context).putInt(KEY_SLEEPING_MAX_TIMES, seconds).apply();
    }

    public static PlayMode lastPlayMode(Context context) {
        // Null means nothing was saved yet, and then LOOP is used through PlayMode.getDefault().
        String playMode = preferences(context).getString(KEY_PLAY_MODE, null);
        // valueOf throws IllegalArgumentException for a name that is not a constant, so renaming a
        // PlayMode constant breaks saved values.
        return playMode == null ? PlayMode.getDefault() : PlayMode.valueOf(playMode);
    }

    public static void setPlayMode(Context context, PlayMode playMode) {
        // Stores the constant's name, which lastPlayMode parses back; a null mode throws here.
        edit(context).putString(KEY_PLAY_MODE, playMode.name()).apply();
    }

    public static boolean isShuffleStatus(Context context) {
        return preferences(context).getBoolean(KEY_SHUFFLE, false);
    }

    public static void setShuffleStatus(Context context, boolean shuffle) {
        edit(context).putBoolean(KEY_SHUFFLE, shuffle).apply();
    }

    public static boolean isDisplaySpectrum(Context context) {
        return preferences(context).getBoolean(KEY_DISPLAY_SPECTRUM, true);
    }

    public static void setDisplaySpectrum(Context context, boolean display) {
        edit(context).putBoolean(KEY_DISPLAY_SPECTRUM, display).apply();
    }

    public static boolean isEnableVibration(Context context) {
        return preferences(context).getBoolean(KEY_ENABLE_VIBRATION, false);
    }

    public static void setEnableVibration(Context context, boolean enable) {
        edit(context).putBoolean(KEY_ENABLE_VIBRATION, enable).apply();
    }

    public static boolean isShakePhone(Context context) {
        return preferences(context).getBoolean(KEY_SHAKE_PHONE, false);
    }

    public static void setShakePhone(Context context, boolean shake) {
        edit(context).putBoolean(KEY_SHAKE_PHONE, shake).apply();
    }

    public static int getShakeSensitivity(Context context) {
        // PlaybackService subtracts this from its threshold of 25, so the default of 10 asks for
        // 15 m/s^2 beyond gravity.
        return preferences(context).getInt(KEY_SHAKE_SENSITIVITY, 10);
    }

    public static void setShakeSensitivity(Context context, int sensitivity) {
        edit(context).putInt(KEY_SHAKE_SENSITIVITY, sensitivity).apply();
    }

    public static boolean isSlideBack(Context context) {
        // BaseActivity reads this in onCreate; activities already open learn of a change only
        // through EnableSwipeBackEvent.
        return preferences(context).getBoolean(KEY_SLIDE_BACK, true);
    }

    public static void setSlideBack(Context context, boolean slideBack) {
        edit(context).putBoolean(KEY_SLIDE_BACK, slideBack).apply();
    }

    public static boolean isEnableStereo(Context context) {
        return preferences(context).getBoolean(KEY_ENABLE_STEREO, false);
    }

    public static void setEnableStereo(Context context, boolean enable) {
        edit(context).putBoolean(KEY_ENABLE_STEREO, enable).apply();
    }
}
