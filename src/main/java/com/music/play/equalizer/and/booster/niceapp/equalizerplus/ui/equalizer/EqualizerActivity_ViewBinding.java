/*
 * Binds the equalizer activity's layout views to its fields and wires three of them to the
 * activity's handlers, then releases all of it in unbind. The constructor looks up each view by id
 * under the source view; a missing required view or one of the wrong type makes ButterKnife throw,
 * so the layout must contain every id used here. The edit, save and status views are also kept in
 * this object's own fields so that unbind can detach their listeners after the target's fields
 * have been nulled. unbind may run only once per binding.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.KnobView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.VerticalSeekBar;

public class EqualizerActivity_ViewBinding<T extends EqualizerActivity> implements Unbinder {
  /**
   * Holds the activity while bindings are live; null means unbind has already run, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Kept separately from target.mTvEdit so the click listener can still be removed after the
   * target field is cleared.
   */
  private View editView;

  private View saveView;

  private View statusView;

  @UiThread
  public EqualizerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpinnerEqualizer = Utils.findRequiredViewAsType(source, R.id.spinner_custom, "field 'mSpinnerEqualizer'", AppCompatSpinner.class);
    // The description string names both the field and the handler method and is used only in the
    // error message if the view is missing or has the wrong type.
    View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onEditEqualizer'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    editView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the previous
    // click has finished dispatching, so a fast double tap calls onEditEqualizer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditEqualizer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onSaveEqualizer'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onEditEqualizer, this handler takes no view argument, so the clicked view is not
        // passed on.
        target.onSaveEqualizer();
      }
    });
    target.mSpinnerReverberation = Utils.findRequiredViewAsType(source, R.id.spinner_reverberation, "field 'mSpinnerReverberation'", AppCompatSpinner.class);
    target.mVsbVol = Utils.findRequiredViewAsType(source, R.id.vsb_vol, "field 'mVsbVol'", VerticalSeekBar.class);
    target.mVsbHz60 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_60, "field 'mVsbHz60'", VerticalSeekBar.class);
    target.mVsbHz230 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_230, "field 'mVsbHz230'", VerticalSeekBar.class);
    target.mVsbHz910 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_910, "field 'mVsbHz910'", VerticalSeekBar.class);
    target.mVsbHz36 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_36, "field 'mVsbHz36'", VerticalSeekBar.class);
    target.mVsbHz14 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_14, "field 'mVsbHz14'", VerticalSeekBar.class);
    target.mKvMb = Utils.findRequiredViewAsType(source, R.id.kv_mb, "field 'mKvMb'", KnobView.class);
    target.mKvVz = Utils.findRequiredViewAsType(source, R.id.kv_vz, "field 'mKvVz'", KnobView.class);
    view = Utils.findRequiredView(source, R.id.sc_status, "field 'mScStatus' and method 'onTurnStatusChanged'");
    target.mScStatus = Utils.castView(view, R.id.sc_status, "field 'mScStatus'", SwitchCompat.class);
    statusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTurnStatusChanged(p0, p1);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSpinnerEqualizer = null;
    target.mTvEdit = null;
    target.mTvSave = null;
    target.mSpinnerReverberation = null;
    target.mVsbVol = null;
    target.mVsbHz60 = null;
    target.mVsbHz230 = null;
    target.mVsbHz910 = null;
    target.mVsbHz36 = null;
    target.mVsbHz14 = null;
    target.mKvMb = null;
    target.mKvVz = null;
    target.mScStatus = null;
    target.mTvStatus = null;

    // Listeners are removed through the saved view references, because the matching target fields
    // were set to null above.
    editView.setOnClickListener(null);
    editView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ((CompoundButton) statusView).setOnCheckedChangeListener(null);
    statusView = null;

    // Clearing target last marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
