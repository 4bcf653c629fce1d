/*
 * Fills the three view fields of a SpectrumFragment from its inflated layout and nulls them again
 * on unbind. No listeners or resources are attached. The fragment's update methods rely on those
 * null fields to skip work once unbind has run.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularSeekBar;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.VisualizerView;

public class SpectrumFragment_ViewBinding<T extends SpectrumFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SpectrumFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, with the quoted
        // text naming the field.
        target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'mTextViewDuration'", TextView.class);
        target.mCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.circular_seek_bar, "field 'mCircularSeekBar'", CircularSeekBar.class);
        target.mSpectrumView = Utils.findRequiredViewAsType(source, R.id.spectrum_view, "field 'mSpectrumView'", VisualizerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice is rejected, because the target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields makes updateProgressTextWithProgress and updateVisualizerFFT skip
        // later calls.
        target.mTextViewDuration = null;
        target.mCircularSeekBar = null;
        target.mSpectrumView = null;

        this.target = null;
    }
}
