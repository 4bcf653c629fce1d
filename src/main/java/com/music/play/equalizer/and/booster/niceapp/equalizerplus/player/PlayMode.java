package com.music.play.equalizer.and.booster.niceapp.equalizerplus.player;

/**
 * How the player moves on: LIST stops after the last song, LOOP wraps, SINGLE repeats the song.
 */
public enum PlayMode {
    LIST,
    LOOP,
    SINGLE;

    public static PlayMode getDefault() {
        return LOOP;
    }

    /**
     * LIST, LOOP, SINGLE, then LIST again.
     */
    public static PlayMode switchNextMode(PlayMode current) {
        switch (current) {
            case LIST:
                return LOOP;
            case LOOP:
                return SINGLE;
            default:
                return LIST;
        }
    }
}
