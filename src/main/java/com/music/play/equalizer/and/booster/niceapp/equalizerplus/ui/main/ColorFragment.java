/*
 * Shows an audio visualizer that draws through two renderers added when the view is created: a
 * circle of bars and a thin circle line, both in the same pink. Outside callers push FFT bytes and
 * waveform bytes through the two update methods. Both methods do nothing when the visualizer field
 * is null, which is the case before binding and after unbinding. When the view is destroyed, the
 * renderers are cleared before the base class tears the view down.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.VisualizerWaveformView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.renderer.CircleBarRenderer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.renderer.CircleRenderer;

public class ColorFragment extends BaseFragment {
    @BindView(R.id.visualizer_waveform_view)
    VisualizerWaveformView mVisualizerWaveformView;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_color;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addCircleBarRenderer();
        addCircleRenderer();

    }

    private void addCircleBarRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        // The LIGHTEN transfer mode keeps the brighter of the source and destination colour
        // wherever bars overlap what is already drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        int color = Color.argb(255, 222, 92, 143);
        paint.setColor(color);
        CircleBarRenderer circleBarRenderer = new CircleBarRenderer(paint, 32, true);
        mVisualizerWaveformView.addRenderer(circleBarRenderer);
    }

    private void addCircleRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
        int color = Color.argb(255, 222, 92, 143);
        paint.setColor(color);
        CircleRenderer circleRenderer = new CircleRenderer(paint, true);
        mVisualizerWaveformView.addRenderer(circleRenderer);
    }

    public void updateVisualizerFFT(byte[] bytes) {
        // This null check lets the owner forward data at any time, whether or not this fragment's
        // view currently exists.
        if (mVisualizerWaveformView != null) {
            mVisualizerWaveformView.updateVisualizerFFT(bytes);
        }
    }

    public void updateVisualizer(byte[] bytes) {
        if (mVisualizerWaveformView != null) {
            mVisualizerWaveformView.updateVisualizer(bytes);
        }
    }

    @Override
    public void onDestroyView() {
        if (mVisualizerWaveformView != null) {
            // The renderers are removed from the view before super.onDestroyView runs, while the
            // field is still set.
            mVisualizerWaveformView.clearRenderers();
        }
        super.onDestroyView();
    }
}
