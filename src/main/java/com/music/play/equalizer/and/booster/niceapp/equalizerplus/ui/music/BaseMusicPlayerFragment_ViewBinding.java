/*
 * Each of the three buttons gets a click listener that passes the clicked view to a handler on the
 * fragment. The button views are also kept in private fields so unbind can detach those listeners.
 * Only the toggle and the seek bar are stored on the fragment; the last and next buttons are
 * reached only through their listeners. Subclass bindings run this constructor before their own
 * lookups and call this unbind before clearing their own fields.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * Binds the play toggle, seek bar and last/next buttons shared by the player screens.
 */
public class BaseMusicPlayerFragment_ViewBinding<T extends BaseMusicPlayerFragment> implements Unbinder {
    protected T target;

    /**
     * These are held here, not on the fragment, so unbind can remove listeners even from buttons
     * the fragment has no field for.
     */
    private View buttonPlayToggleView;
    private View buttonPlayLastView;
    private View buttonPlayNextView;

    @UiThread
    public BaseMusicPlayerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The toggle is looked up once as a plain View for its listener, then cast to ImageView
        // for the fragment's field; the cast throws if the layout uses another class.
        view = Utils.findRequiredView(source, R.id.button_play_toggle, "field 'buttonPlayToggle' and method 'onPlayToggleAction'");
        target.buttonPlayToggle = Utils.castView(view, R.id.button_play_toggle, "field 'buttonPlayToggle'", ImageView.class);
        buttonPlayToggleView = view;
        // The listener captures target, so the button keeps a reference to the fragment until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayToggleAction(p0);
            }
        });
        // The seek bar is only stored on the fragment; this binding sets no listener on it.
        target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.button_play_last, "method 'onPlayLastAction'");
        buttonPlayLastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayLastAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_play_next, "method 'onPlayNextAction'");
        buttonPlayNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayNextAction(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.buttonPlayToggle = null;
        target.seekBarProgress = null;

        // Removing each listener drops the captured fragment reference, so the views no longer
        // hold the fragment after unbinding.
        buttonPlayToggleView.setOnClickListener(null);
        buttonPlayToggleView = null;
        buttonPlayLastView.setOnClickListener(null);
        buttonPlayLastView = null;
        buttonPlayNextView.setOnClickListener(null);
        buttonPlayNextView = null;

        this.target = null;
    }
}
