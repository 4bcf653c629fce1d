/*
 * Fieldless marker event whose class alone carries the meaning.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.event;

public class ScanSuccessEvent {
}
