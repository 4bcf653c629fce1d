/*
 * Displays playback position and an audio spectrum: a circular bar that the user cannot touch
 * shows progress, a text view shows the time, and a visualizer view draws byte data. It has no
 * state of its own, and callers outside the fragment push both kinds of update in. Each update
 * checks its bound view and is dropped while the layout is not bound.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularSeekBar;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.VisualizerView;

public class SpectrumFragment extends BaseFragment {
    @BindView(R.id.text_view_duration)
    TextView mTextViewDuration;
    @BindView(R.id.circular_seek_bar)
    CircularSeekBar mCircularSeekBar;
    @BindView(R.id.spectrum_view)
    VisualizerView mSpectrumView;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_spectrum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bar only displays progress and does not take user input.
        mCircularSeekBar.setIsTouchEnabled(false);
    }

    public void updateProgressTextWithProgress(int progress, String progressTime) {
        // Updates are dropped while the views are not bound.
        if (mCircularSeekBar != null) {
            mCircularSeekBar.setProgress(progress);
            mTextViewDuration.setText(progressTime);
        }
    }

    public void updateVisualizerFFT(byte[] bytes) {
        // Visualizer data that arrives before binding or after unbind is discarded.
        if (mSpectrumView != null) {
            mSpectrumView.updateVisualizer(bytes);
        }
    }
}
