/*
 * Starts and stops a presenter's work; the fragments call both from their life cycle.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

public interface IBasePresenter {

    void subscribe();

    void unSubscribe();
}
