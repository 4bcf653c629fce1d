/*
 * Butter Knife binding for the playing queue page. The constructor stores the fragment's recycler
 * view and its empty view, and unbind clears both fields. A second unbind throws.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.playing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

public class PlayingTracksFragment_ViewBinding<T extends PlayingTracksFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlayingTracksFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The empty view is looked up without a type, so any view class at that id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.text_view_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
