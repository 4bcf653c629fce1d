package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * Fills HomeItemView's view fields from the inflated layout. unbind clears them again.
 */
public class HomeItemView_ViewBinding<T extends HomeItemView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeItemView_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or has another type; the message names the
    // field.
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPicture = null;
    target.mTextViewTitle = null;

    this.target = null;
  }
}
