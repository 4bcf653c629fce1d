/*
 * Carries one flag; BaseActivity copies isEnable into its swipe-back setting on receipt.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

public class EnableSwipeBackEvent {
    public final boolean isEnable;

    public EnableSwipeBackEvent(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
