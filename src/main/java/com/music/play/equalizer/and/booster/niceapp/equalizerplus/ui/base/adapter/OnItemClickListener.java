/*
 * Receives the adapter position of a tapped row, never NO_POSITION.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter;

public interface OnItemClickListener {

    void onItemClick(int position);
}
