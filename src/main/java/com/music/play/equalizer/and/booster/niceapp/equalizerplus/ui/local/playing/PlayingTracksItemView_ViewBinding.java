/*
 * Butter Knife binding for a queue row. The constructor stores the name and artist TextViews and
 * the action view from the row's views, and fails at once if any id is missing. unbind clears them
 * and may be called only once.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.playing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

public class PlayingTracksItemView_ViewBinding<T extends PlayingTracksItemView> implements Unbinder {
  protected T target;

  @UiThread
  public PlayingTracksItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
    // The action view is fetched as a plain View, so its class is not checked.
    target.buttonAction = Utils.findRequiredView(source, R.id.layout_action, "field 'buttonAction'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewName = null;
    target.textViewArtist = null;
    target.buttonAction = null;

    // Clearing target makes a second unbind fail the null check instead of running again.
    this.target = null;
  }
}
