/*
 * Sets SpaceItemViewHolder's spaceHeight from a dimension resource, in pixels, when the holder
 * binds itself. No views or listeners are involved, so unbind only clears the target and throws if
 * that was already done. The View-based constructor simply takes the view's context and delegates
 * to the Context-based one.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

public class HomeAdapter$SpaceItemViewHolder_ViewBinding<T extends HomeAdapter.SpaceItemViewHolder> implements Unbinder {
  protected T target;

  @Deprecated
  @UiThread
  public HomeAdapter$SpaceItemViewHolder_ViewBinding(T target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public HomeAdapter$SpaceItemViewHolder_ViewBinding(T target, Context context) {
    this.target = target;

    // getDimensionPixelSize rounds to whole pixels and makes any non-zero size at least one pixel.
    target.spaceHeight = context.getResources().getDimensionPixelSize(R.dimen.home_space_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
