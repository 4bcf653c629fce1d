/*
 * Links ColorFragment's visualizer field to the view with that id under the given root, and nulls
 * it on unbind. findRequiredViewAsType fails if the view is missing or has another type. Because
 * the target is cleared on unbind, a second call throws IllegalStateException.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.VisualizerWaveformView;

public class ColorFragment_ViewBinding<T extends ColorFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ColorFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVisualizerWaveformView = Utils.findRequiredViewAsType(source, R.id.visualizer_waveform_view, "field 'mVisualizerWaveformView'", VisualizerWaveformView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once this is null, the fragment's update methods and onDestroyView skip their work.
    target.mVisualizerWaveformView = null;

    this.target = null;
  }
}
