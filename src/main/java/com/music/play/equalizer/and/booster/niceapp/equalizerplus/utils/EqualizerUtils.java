package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.media.audiofx.PresetReverb;

/**
 * Applies equalizer bar levels (0..BAR_MAX, BAR_MAX / 2 flat) to the effects, 100 mB a step.
 */
public class EqualizerUtils {

    public static final int BAR_MAX = 30;

    /**
     * Centre frequencies (milliHertz) of the five bars, in band order.
     */
    private static final int[] BAND_FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};

    /**
     * Sets the band of the given centre frequency; e.g. bar 20 at 230000 sets band 1 to 500 mB.
     */
    public static void updateEqualizer(EqualizerHelper helper, int centerFrequency, int barLevel) {
        for (short band = 0; band < BAND_FREQUENCIES.length; band++) {
            if (BAND_FREQUENCIES[band] == centerFrequency) {
                helper.getEqualizer().setBandLevel(band, (short) ((barLevel - BAR_MAX / 2) * 100));
            }
        }
    }

    /**
     * Every band flat, bass boost and virtualizer off, no reverb.
     */
    public static void resetEqualizer(EqualizerHelper helper) {
        for (short band = 0; band < BAND_FREQUENCIES.length; band++) {
            helper.getEqualizer().setBandLevel(band, (short) 0);
        }
        helper.getCurrentBassBoost().setStrength((short) 0);
        helper.getCurrentVirtualizer().setStrength((short) 0);
        helper.getCurrentReverb().setPreset(PresetReverb.PRESET_NONE);
    }
}
