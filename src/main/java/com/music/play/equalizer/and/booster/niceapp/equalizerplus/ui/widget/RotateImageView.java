/*
 * Spins the view about its own centre with an endless linear RotateAnimation, one full turn per
 * second. cancelRotateAnimation clears that animation, after which the view draws without the
 * rotation.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * An image that spins round its centre while a task runs.
 */
public class RotateImageView extends AppCompatImageView {

    private static final long ROTATE_DURATION = 1000;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ROTATE_DURATION);
        // Linear timing keeps the speed even, so the jump from 360 back to 0 on each repeat shows
        // no pause.
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
    }

    public void cancelRotateAnimation() {
        clearAnimation();
    }
}
