package com.music.play.equalizer.and.booster.niceapp.equalizerplus;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric makes a new application for every test but keeps static fields: each test starts as a
 * new process would, with a new event bus, player and repository and clicks let through.
 */
public class TestApplication extends MusicPlayerApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(RxBus.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Player.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AppRepository.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
