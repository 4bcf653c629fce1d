/*
 * Links BassFragment's three view fields to the views with matching ids under the given root and
 * sends debounced clicks on the bass image to onBassToggle. The constructor fills every field
 * before the fragment uses them. unbind undoes this by nulling the fields, removing the click
 * listener and clearing the target, so calling unbind twice throws IllegalStateException.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.ClipBassLevelView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.DragBassView;

public class BassFragment_ViewBinding<T extends BassFragment> implements Unbinder {
    protected T target;

    private View ivBassView;

    @UiThread
    public BassFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_bass, "field 'mIvBass' and method 'onBassToggle'");
        target.mIvBass = Utils.castView(view, R.id.iv_bass, "field 'mIvBass'", AppCompatImageView.class);
        // The image view is also kept here because unbind nulls the fragment's field but still
        // needs the view to detach its listener.
        ivBassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBassToggle();
            }
        });
        target.mDragBassView = Utils.findRequiredViewAsType(source, R.id.drag_bass_view, "field 'mDragBassView'", DragBassView.class);
        target.mClipBassLevelView = Utils.findRequiredViewAsType(source, R.id.clip_bass_level_view, "field 'mClipBassLevelView'", ClipBassLevelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of a successful unbind, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvBass = null;
        target.mDragBassView = null;
        target.mClipBassLevelView = null;

        // Detaching the listener stops a later click from calling onBassToggle on a fragment whose
        // view fields are now null.
        ivBassView.setOnClickListener(null);
        ivBassView = null;

        this.target = null;
    }
}
