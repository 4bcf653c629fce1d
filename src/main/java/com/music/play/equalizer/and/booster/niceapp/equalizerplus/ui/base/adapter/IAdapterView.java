/*
 * A row view that fills itself from its item; ListAdapter calls bind on every rebind, so a
 * recycled view gets a new item.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter;

public interface IAdapterView<T> {

    void bind(T item, int position);
}
