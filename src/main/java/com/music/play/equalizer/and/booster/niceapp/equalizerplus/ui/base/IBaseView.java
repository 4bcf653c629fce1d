/*
 * A marker type with no members; T is not used here.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

public interface IBaseView<T> {
}
