/*
 * Carries one Preset in a final field, assigned once by the constructor.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;

public class UpdatePresetEvent {
    public final Preset preset;

    public UpdatePresetEvent(Preset preset) {
        this.preset = preset;
    }
}
