package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;

import java.util.ArrayList;
import java.util.List;

/**
 * What a new database holds: the recently played and favourite lists and the system presets.
 */
public class DBUtils {

    /** Icons of the system presets; Preset.getDrawable() is a 1-based index into this. */
    public static final int[] PRESET_EQUALIZER_IMAGES = {
            R.drawable.ic_preset_normal,
            R.drawable.ic_preset_classical,
            R.drawable.ic_preset_dance,
            R.drawable.ic_preset_flat,
            R.drawable.ic_preset_folk,
            R.drawable.ic_preset_heavy_metal,
            R.drawable.ic_preset_hip_hop,
            R.drawable.ic_preset_jazz,
            R.drawable.ic_preset_pop,
            R.drawable.ic_preset_rock,
    };

    /**
     * Play list 1 is the recently played list, 2 the favourite list.
     */
    public static List<PlayList> generateDefaultPlayLists(Context context) {
        List<PlayList> playLists = new ArrayList<>();
        PlayList recent = new PlayList();
        recent.setName(context.getString(R.string.mp_play_list_recent));
        playLists.add(recent);
        PlayList favorite = new PlayList();
        favorite.setName(context.getString(R.string.mp_play_list_favorite));
        favorite.setFavorite(true);
        playLists.add(favorite);
        return playLists;
    }

    /**
     * Band levels on the bar scale (15 flat, one step per dB), bands 60 Hz, 230 Hz, 910 Hz,
     * 3.6 kHz, 14 kHz.
     */
    public static List<Preset> generateSystemPresets() {
        List<Preset> presets = new ArrayList<>();
        presets.add(new Preset("Normal", 1, true, 18, 15, 15, 15, 18));
        presets.add(new Preset("Classical", 2, true, 20, 18, 13, 19, 19));
        presets.add(new Preset("Dance", 3, true, 21, 15, 17, 19, 16));
        presets.add(new Preset("Flat", 4, true, 15, 15, 15, 15, 15));
        presets.add(new Preset("Folk", 5, true, 18, 15, 15, 17, 14));
        presets.add(new Preset("Heavy metal", 6, true, 19, 16, 24, 18, 15));
        presets.add(new Preset("Hip hop", 7, true, 20, 18, 15, 16, 18));
        presets.add(new Preset("Jazz", 8, true, 19, 17, 13, 17, 20));
        presets.add(new Preset("Pop", 9, true, 14, 17, 20, 16, 13));
        presets.add(new Preset("Rock", 10, true, 20, 18, 14, 18, 20));
        return presets;
    }
}
