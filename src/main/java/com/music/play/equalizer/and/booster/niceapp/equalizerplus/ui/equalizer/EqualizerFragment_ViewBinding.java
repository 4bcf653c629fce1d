/*
 * Connects an EqualizerFragment to its inflated layout. The constructor finds each required view
 * in the source view and stores it in the fragment's fields. It also attaches click handlers that
 * call the fragment's save and choose methods, and copies the default custom name from resources.
 * unbind reverses this by clearing the fragment fields and detaching both listeners, and it must
 * be called at most once per binding.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

public class EqualizerFragment_ViewBinding<T extends EqualizerFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the save icon.
   */
  private View mIvEqualizerSaveView;

  private View mLlEqualizerView;

  @UiThread
  public EqualizerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvEqualizer = Utils.findRequiredViewAsType(source, R.id.iv_equalizer, "field 'mIvEqualizer'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_equalizer_save, "field 'mIvEqualizerSave' and method 'onSaveCustomEqualizer'");
    target.mIvEqualizerSave = Utils.castView(view, R.id.iv_equalizer_save, "field 'mIvEqualizerSave'", AppCompatImageView.class);
    mIvEqualizerSaveView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been
    // processed, so a quick double tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveCustomEqualizer();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mVsbBass = Utils.findRequiredViewAsType(source, R.id.vsb_bass, "field 'mVsbBass'", VerticalSeekBar.class);
    target.mVsbLow = Utils.findRequiredViewAsType(source, R.id.vsb_low, "field 'mVsbLow'", VerticalSeekBar.class);
    target.mVsbMid = Utils.findRequiredViewAsType(source, R.id.vsb_mid, "field 'mVsbMid'", VerticalSeekBar.class);
    target.mVsbUpper = Utils.findRequiredViewAsType(source, R.id.vsb_upper, "field 'mVsbUpper'", VerticalSeekBar.class);
    target.mVsbHigh = Utils.findRequiredViewAsType(source, R.id.vsb_high, "field 'mVsbHigh'", VerticalSeekBar.class);
    // The equalizer row is bound only for its click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onChooseEqualizer'");
    mLlEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChooseEqualizer();
      }
    });
    target.mDefaultEqualizerName = source.getResources().getString(R.string.mp_equalizer_custom);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, before it can reach the listener fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvEqualizer = null;
    target.mIvEqualizerSave = null;
    target.mTvName = null;
    target.mVsbBass = null;
    target.mVsbLow = null;
    target.mVsbMid = null;
    target.mVsbUpper = null;
    target.mVsbHigh = null;

    mIvEqualizerSaveView.setOnClickListener(null);
    mIvEqualizerSaveView = null;

    mLlEqualizerView.setOnClickListener(null);
    mLlEqualizerView = null;

    this.target = null;
  }
}
