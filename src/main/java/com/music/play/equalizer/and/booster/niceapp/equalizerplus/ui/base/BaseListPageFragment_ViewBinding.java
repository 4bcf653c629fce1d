/*
 * Connects BaseListPageFragment to its three list views and disconnects them again: the
 * constructor looks each one up by id in the inflated view and assigns it to the fragment, and
 * unbind sets them back to null. The instance is the Unbinder that BaseFragment keeps until
 * onDestroyView.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * Butter Knife binding for BaseListPageFragment: the list, its progress bar and its empty text.
 */
public class BaseListPageFragment_ViewBinding<T extends BaseListPageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseListPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent from the
    // layout or the view there has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.text_view_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; this check makes a second unbind fail loudly instead of
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;

    this.target = null;
  }
}
