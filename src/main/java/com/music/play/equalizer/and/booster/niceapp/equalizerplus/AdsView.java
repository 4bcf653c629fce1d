package com.music.play.equalizer.and.booster.niceapp.equalizerplus;

import android.content.Context;

/**
 * Interstitial ads. The ad network's SDK cannot be had here, so this stand-in shows no ad; the callers'
 * "ads" counters still count.
 */
public class AdsView {

    public static void showInterstitial(Context context) {
        // no ad network: nothing to show
    }
}
