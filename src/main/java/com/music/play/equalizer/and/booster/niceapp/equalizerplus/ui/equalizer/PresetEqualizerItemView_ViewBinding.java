/*
 * Butter Knife binding that looks up the item view's name text, content layout and picture in the
 * row view and sets them on the target when it is constructed. Unbind clears all three and the
 * target. Each lookup throws if its id is missing or has another type, so the row layout must
 * contain all three views.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * Fills PresetEqualizerItemView's fields from its inflated row layout and clears them on unbind.
 */
public class PresetEqualizerItemView_ViewBinding<T extends PresetEqualizerItemView> implements Unbinder {
  protected T target;

  @UiThread
  public PresetEqualizerItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once; calling it again throws, because the first call nulled target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewName = null;
    target.mRlContent = null;
    target.mIvPicture = null;

    this.target = null;
  }
}
