/*
 * Butter Knife binding that looks up the row's title and artist text views in the given root view
 * when it is constructed and nulls both on unbind. Each lookup throws if its id is missing from
 * the layout or is not a TextView, so the layout must have both.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * Butter Knife binding for LocalTrackItemView: its title and artist texts.
 */
public class LocalTrackItemView_ViewBinding<T extends LocalTrackItemView> implements Unbinder {
  protected T target;

  @UiThread
  public LocalTrackItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'mTextViewArtist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds, because the target is nulled at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewName = null;
    target.mTextViewArtist = null;

    this.target = null;
  }
}
