/*
 * Fills FadeFragment's five view fields, its border colour and its duration format string from the
 * given root view and its context, and sends check changes on the switch to onSlideCheckChanged.
 * The colour and the string are read once at bind time from the root's context. unbind nulls the
 * view fields, detaches the switch listener and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.DragFadeView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.LockCircularSeekBar;

public class FadeFragment_ViewBinding<T extends FadeFragment> implements Unbinder {
  protected T target;

  private View switchFadeView;

  @UiThread
  public FadeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCivFirst = Utils.findRequiredViewAsType(source, R.id.civ_first, "field 'mCivFirst'", CircularImageView.class);
    target.mDragFadeView = Utils.findRequiredViewAsType(source, R.id.drag_fade_view, "field 'mDragFadeView'", DragFadeView.class);
    target.mCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.circular_seek_bar, "field 'mCircularSeekBar'", LockCircularSeekBar.class);
    view = Utils.findRequiredView(source, R.id.switch_fade, "field 'mSwitchFade' and method 'onSlideCheckChanged'");
    target.mSwitchFade = Utils.castView(view, R.id.switch_fade, "field 'mSwitchFade'", SwitchCompat.class);
    // The switch is kept here so unbind can still detach its listener after the fragment's field
    // is nulled.
    switchFadeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The switch view and its new checked state are passed straight through to the fragment.
        target.onSlideCheckChanged(p0, p1);
      }
    });
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'mTextViewDuration'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor reads the colour through a single call across Android versions.
    target.mBorderColor = ContextCompat.getColor(context, R.color.border_color);
    target.mFadeDurationFormatter = res.getString(R.string.fade_duration_formatter);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view fields are nulled; mBorderColor and mFadeDurationFormatter keep their bound
    // values.
    target.mCivFirst = null;
    target.mDragFadeView = null;
    target.mCircularSeekBar = null;
    target.mSwitchFade = null;
    target.mTextViewDuration = null;

    ((CompoundButton) switchFadeView).setOnCheckedChangeListener(null);
    // Dropping this reference, with the listener already removed above, leaves the binding holding
    // no view.
    switchFadeView = null;

    this.target = null;
  }
}
