/*
 * Creates an equalizer, bass boost, virtualizer and preset reverb on one audio session and enables
 * each one at once. The getters hand out these live effects, so callers change their settings
 * directly on the session.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

/**
 * The audio effects attached to one audio session, all enabled.
 */
public class EqualizerHelper {

    private Equalizer mEqualizer;
    private BassBoost mBassBoost;
    private Virtualizer mVirtualizer;
    private PresetReverb mPresetReverb;

    public EqualizerHelper(int audioSessionId) {
        // Each effect is created with priority 0; the audio framework may give control of an
        // effect to another holder with a higher priority.
        mEqualizer = new Equalizer(0, audioSessionId);
        mEqualizer.setEnabled(true);
        mBassBoost = new BassBoost(0, audioSessionId);
        mBassBoost.setEnabled(true);
        mVirtualizer = new Virtualizer(0, audioSessionId);
        mVirtualizer.setEnabled(true);
        mPresetReverb = new PresetReverb(0, audioSessionId);
        mPresetReverb.setEnabled(true);
    }

    public Equalizer getEqualizer() {
        return mEqualizer;
    }

    public BassBoost getCurrentBassBoost() {
        return mBassBoost;
    }

    public Virtualizer getCurrentVirtualizer() {
        return mVirtualizer;
    }

    public PresetReverb getCurrentReverb() {
        return mPresetReverb;
    }
}
