/*
 * Connects a MusicPlayerFragment to its inflated layout. The constructor finds each required view
 * by id under the source view, casts it and stores it in the fragment's field. Clickable views get
 * debounced listeners that pass clicks on to fragment methods, and the album border color is read
 * from resources. unbind() undoes this: it nulls the fragment's view fields and detaches each
 * listener through the view references kept in this object. The parent binding runs first in both
 * the constructor and unbind().
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;

/**
 * T may be MusicPlayerFragment or any subclass of it, so one binding serves all of them.
 */
public class MusicPlayerFragment_ViewBinding<T extends MusicPlayerFragment> extends BaseMusicPlayerFragment_ViewBinding<T> {

  /**
   * Each click target is kept here only so unbind() can remove its listener; the header view has
   * no matching fragment field.
   */
  private View buttonPlayModeToggleView;
  private View buttonPlayEqualizerView;
  private View btnTopPlayToggleView;
  private View buttonPlayShuffleToggleView;
  private View buttonBassToggleView;
  private View buttonEqualizerView;
  private View buttonColorView;
  private View buttonFadeView;
  private View llHeaderView;

  @UiThread
  public MusicPlayerFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // A required lookup throws when the id is missing from the layout; the quoted text names the
    // field in that error.
    target.imageViewAlbum = Utils.findRequiredViewAsType(source, R.id.image_view_album, "field 'imageViewAlbum'", CircularImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
    View view;
    // Views with a click handler are found once as plain Views and then cast, so a single lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.button_play_mode_toggle, "field 'buttonPlayModeToggle' and method 'onPlayModeToggleAction'");
    target.buttonPlayModeToggle = Utils.castView(view, R.id.button_play_mode_toggle, "field 'buttonPlayModeToggle'", ImageView.class);
    buttonPlayModeToggleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayModeToggleAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_equalizer, "field 'mButtonPlayEqualizer' and method 'setSongEqualizer'");
    target.mButtonPlayEqualizer = Utils.castView(view, R.id.button_play_equalizer, "field 'mButtonPlayEqualizer'", AppCompatImageView.class);
    buttonPlayEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // setSongEqualizer takes no argument, so the clicked view is not passed on; the bass,
        // equalizer, color, fade and header handlers work the same way.
        target.setSongEqualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_play_toggle, "field 'mBtnTopPlayToggle' and method 'onTopPlayToggleAction'");
    target.mBtnTopPlayToggle = Utils.castView(view, R.id.btn_top_play_toggle, "field 'mBtnTopPlayToggle'", AppCompatImageView.class);
    btnTopPlayToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPlayToggleAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_shuffle_toggle, "field 'mButtonPlayShuffleToggle' and method 'onPlayShuffleToggleAction'");
    target.mButtonPlayShuffleToggle = Utils.castView(view, R.id.button_play_shuffle_toggle, "field 'mButtonPlayShuffleToggle'", AppCompatImageView.class);
    buttonPlayShuffleToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayShuffleToggleAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bass_toggle, "field 'mButtonBassToggle' and method 'onBassToggle'");
    target.mButtonBassToggle = Utils.castView(view, R.id.button_bass_toggle, "field 'mButtonBassToggle'", AppCompatImageView.class);
    buttonBassToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBassToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_equalizer, "field 'mButtonEqualizer' and method 'onEqualizerToggle'");
    target.mButtonEqualizer = Utils.castView(view, R.id.button_equalizer, "field 'mButtonEqualizer'", AppCompatImageView.class);
    buttonEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEqualizerToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_color, "field 'mButtonColor' and method 'onColorToggle'");
    target.mButtonColor = Utils.castView(view, R.id.button_color, "field 'mButtonColor'", AppCompatImageView.class);
    buttonColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_fade, "field 'mButtonFade' and method 'onFadeToggle'");
    target.mButtonFade = Utils.castView(view, R.id.button_fade, "field 'mButtonFade'", AppCompatImageView.class);
    buttonFadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFadeToggle();
      }
    });
    // These three containers are bound as fields only, without click handlers.
    target.mRevealFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mRevealFrameLayout'", FrameLayout.class);
    target.mSpectrumLayout = Utils.findRequiredViewAsType(source, R.id.fl_spectrum, "field 'mSpectrumLayout'", FrameLayout.class);
    target.mRevealPlaylistFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_playlist, "field 'mRevealPlaylistFrameLayout'", FrameLayout.class);
    // The header view is looked up only to attach toggleBottomBehavior; its description names a
    // method but no field.
    view = Utils.findRequiredView(source, R.id.ll_header_view, "method 'toggleBottomBehavior'");
    llHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBottomBehavior();
      }
    });

    // ContextCompat.getColor resolves the border color on all API levels, using the source view's
    // context.
    Context context = source.getContext();
    target.mAlbumBorderColor = ContextCompat.getColor(context, R.color.border_color);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so its fields can still be cleared after super.unbind()
    // returns.
    T target = this.target;

    // The parent releases its bindings before this class clears its own fields.
    super.unbind();
    // mAlbumBorderColor is a plain int and is left unchanged.
    target.imageViewAlbum = null;
    target.textViewName = null;
    target.textViewArtist = null;
    target.buttonPlayModeToggle = null;
    target.mButtonPlayEqualizer = null;
    target.mBtnTopPlayToggle = null;
    target.mButtonPlayShuffleToggle = null;
    target.mButtonBassToggle = null;
    target.mButtonEqualizer = null;
    target.mButtonColor = null;
    target.mButtonFade = null;
    target.mRevealFrameLayout = null;
    target.mSpectrumLayout = null;
    target.mRevealPlaylistFrameLayout = null;

    // Detaching each listener drops its reference to the fragment; the stored view is then nulled
    // as well.
    buttonPlayModeToggleView.setOnClickListener(null);
    buttonPlayModeToggleView = null;
    buttonPlayEqualizerView.setOnClickListener(null);
    buttonPlayEqualizerView = null;
    btnTopPlayToggleView.setOnClickListener(null);
    btnTopPlayToggleView = null;
    buttonPlayShuffleToggleView.setOnClickListener(null);
    buttonPlayShuffleToggleView = null;
    buttonBassToggleView.setOnClickListener(null);
    buttonBassToggleView = null;
    buttonEqualizerView.setOnClickListener(null);
    buttonEqualizerView = null;
    buttonColorView.setOnClickListener(null);
    buttonColorView = null;
    buttonFadeView.setOnClickListener(null);
    buttonFadeView = null;
    llHeaderView.setOnClickListener(null);
    llHeaderView = null;
  }
}
