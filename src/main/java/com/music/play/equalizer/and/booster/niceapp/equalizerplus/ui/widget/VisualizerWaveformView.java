/*
 * Stores the latest waveform and FFT arrays as they arrive. On each draw, it passes both arrays
 * and a rectangle covering the whole view to every renderer, in the order they were added. Each
 * update replaces only its own array, so a frame may pair data from different captures, or carry
 * null for an array not yet given.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.renderer.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last waveform and FFT bytes and lets each renderer draw them.
 */
public class VisualizerWaveformView extends View {

    private List<Renderer> mRenderers = new ArrayList<>();
    private byte[] mBytes;
    private byte[] mFFTBytes;
    private Rect mRect = new Rect();

    public VisualizerWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(Renderer renderer) {
        mRenderers.add(renderer);
    }

    public void clearRenderers() {
        mRenderers.clear();
    }

    public void updateVisualizer(byte[] bytes) {
        mBytes = bytes;
        invalidate();
    }

    public void updateVisualizerFFT(byte[] bytes) {
        mFFTBytes = bytes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        for (Renderer renderer : mRenderers) {
            renderer.render(canvas, mBytes, mFFTBytes, mRect);
        }
    }
}
