/*
 * Carries a play list that changed; Player posts one through RxBus after saving the recent list.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;

public class PlayListUpdatedEvent {
    public final PlayList playList;

    public PlayListUpdatedEvent(PlayList playList) {
        this.playList = playList;
    }
}
