/*
 * Drives the main player screen: it shows the current song, play-mode and shuffle toggles, and a
 * bottom area whose content frame switches between bass, equalizer, color and fade pages, plus a
 * second frame for the playing list or a sleep timer. In onCreate a Visualizer is attached to the
 * current MediaPlayer's audio session, and its waveform and FFT captures are passed to child
 * fragments only while the host has marked the bottom area open through setBottomOpen. mPageIndex,
 * isSleepTimer and mPlayingTracksFragment together record which page and which panel are showing,
 * and the click handlers, onBackPressed and the popup menu all read and change them. Circular
 * reveal animations show and hide both frames, and onDestroy releases the Visualizer.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlaylistEmptyEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlayMode;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer.EqualizerFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.playing.PlayingTracksFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.BassFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.ColorFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.FadeFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.SleepTimerFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.SpectrumFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.AlbumUtils;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.ShareUtils;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.TimeUtils;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;

public class MusicPlayerFragment extends BaseMusicPlayerFragment {

    @BindView(R.id.image_view_album)
    CircularImageView imageViewAlbum;
    @BindColor(R.color.border_color)
    int mAlbumBorderColor;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.button_play_shuffle_toggle)
    AppCompatImageView mButtonPlayShuffleToggle;
    @BindView(R.id.button_play_mode_toggle)
    ImageView buttonPlayModeToggle;

    @BindView(R.id.button_bass_toggle)
    AppCompatImageView mButtonBassToggle;
    @BindView(R.id.button_equalizer)
    AppCompatImageView mButtonEqualizer;
    @BindView(R.id.button_color)
    AppCompatImageView mButtonColor;
    @BindView(R.id.button_fade)
    AppCompatImageView mButtonFade;
    @BindView(R.id.button_play_equalizer)
    AppCompatImageView mButtonPlayEqualizer;
    @BindView(R.id.fl_spectrum)
    FrameLayout mSpectrumLayout;
    @BindView(R.id.fl_playlist)
    FrameLayout mRevealPlaylistFrameLayout;
    @BindView(R.id.fl_content)
    FrameLayout mRevealFrameLayout;
    @BindView(R.id.btn_top_play_toggle)
    AppCompatImageView mBtnTopPlayToggle;

    /**
     * Created in onActivityCreated and placed in the spectrum frame; it receives every FFT capture
     * while the bottom area is open.
     */
    private SpectrumFragment mSpectrumFragment;
    private BassFragment mBassFragment;            //重低音
    private ColorFragment mColorFragment;          //色彩
    /**
     * Created lazily by getFragment and then reused; updateSongInfoDisplay refreshes its album
     * view only once it exists.
     */
    private FadeFragment mFadeFragment;
    /**
     * Non-null only while the playlist frame shows the track list; the remove-all menu item uses
     * it to choose how tracks are cleared.
     */
    private PlayingTracksFragment mPlayingTracksFragment;
    /**
     * True while the playlist frame holds a SleepTimerFragment instead of the track list; it also
     * picks the sleep timer menu title.
     */
    public boolean isSleepTimer;
    /**
     * Changed only through setBottomOpen; it gates visualizer dispatch and decides what the top
     * button and the play/equalizer button do.
     */
    private boolean isBottomOpen = false;
    private Visualizer mVisualizer;
    /**
     * Set only when the host activity implements the interface; otherwise it stays null and open
     * or close requests are dropped.
     */
    private OnBottomBehaviorListener mOnBottomBehaviorListener;
    /**
     * -1 means not yet measured; startRevealAnimator reads the spectrum frame's height once and
     * keeps it.
     */
    private int mSpectrumHeight = -1;
    /**
     * -1 means no page is open; 0 is bass, 1 equalizer, 2 color and 3 fade, and the value indexes
     * mImageViews, mFocusImages and mNormalImages.
     */
    private int mPageIndex = -1;
    /**
     * Same order as the first four entries of mImageViews, so one page index selects both the
     * button and its icon.
     */
    private final int[] mFocusImages = new int[]{
            R.drawable.ic_btn_bass_focus, R.drawable.ic_btn_equalizer_focus,
            R.drawable.ic_btn_color_focus, R.drawable.ic_btn_fade_focus
    };
    private final int[] mNormalImages = new int[]{
            R.drawable.ic_btn_bass, R.drawable.ic_btn_equalizer,
            R.drawable.ic_btn_color, R.drawable.ic_btn_fade
    };

    private MediaPlayer mMediaPlayer;

    /**
     * Filled with five buttons in onViewCreated; only indexes 0 to 3 are used as pages, because
     * the icon arrays hold four entries.
     */
    private ArrayList<AppCompatImageView> mImageViews = new ArrayList<>();

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_music;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBottomBehaviorListener) {
            mOnBottomBehaviorListener = (OnBottomBehaviorListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Visualizer needs an audio session id, so the current player is read here, before any
        // view exists.
        mMediaPlayer = Player.getInstance().getCurrentMediaPlayer();
        setUpVisualizer();
    }

    private void setUpVisualizer() {
        // Visualizer capture rates are in millihertz; half of this maximum is requested below.
        int maxCR = Visualizer.getMaxCaptureRate();
        mVisualizer = new Visualizer(mMediaPlayer.getAudioSessionId());
        // The capture size can only be changed while the Visualizer is disabled, so it is switched
        // off first.
        if (mVisualizer.getEnabled()) {
            mVisualizer.setEnabled(false);
        }
        // 256 bytes per capture, so each waveform and FFT array holds 256 bytes.
        mVisualizer.setCaptureSize(256);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                if (bytes == null || bytes.length <= 0) {
                    return;
                }
                // Waveform data is used only by the color page, and only while that page is open
                // in the bottom area.
                if (isBottomOpen) {
                    if (mColorFragment != null && mPageIndex == 2)
                        mColorFragment.updateVisualizer(bytes);
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                if (fft == null || fft.length <= 0)
                    return;
                if (isBottomOpen) {
                    if (mColorFragment != null && mPageIndex == 2) {
                        mColorFragment.updateVisualizerFFT(fft);
                    }
                    if (mSpectrumFragment != null) {
                        mSpectrumFragment.updateVisualizerFFT(fft);
                    }
                    // Bass level needs three conditions: the bass preference is on, the fragment
                    // exists, and page 0 is open.
                    if (mBassFragment != null && PreferenceManager.isEnableBass(getActivity()) && mPageIndex == 0) {
                        // fft[0] is the DC term of the FFT; Math.abs widens the byte to an int, so
                        // the level ranges from 0 to 128, with -128 giving 128.
                        mBassFragment.updateProgress(Math.abs(fft[0]));
                    }
                }
            }
        }, maxCR / 2, true, true);
        // Capture starts only if the spectrum preference is on and the player is already playing;
        // updatePlayToggle changes it later.
        mVisualizer.setEnabled(PreferenceManager.isDisplaySpectrum(getActivity()) && mMediaPlayer.isPlaying());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The preference is read again on each resume, so a change made while the screen was away
        // takes effect here.
        boolean isShow = PreferenceManager.isDisplaySpectrum(getActivity());
        if (isShow) {
            // Enabling depends on the play state, so a paused player leaves capture off.
            if (!mVisualizer.getEnabled())
                mVisualizer.setEnabled(mMediaPlayer.isPlaying());
        } else {
            if (mVisualizer.getEnabled()) {
                mVisualizer.setEnabled(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Capture is stopped and the listener detached before release; the field is then nulled so
        // updateVisualizerEnable skips it.
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.setDataCaptureListener(null, 0, false, false);
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageViewAlbum.setBorderColor(mAlbumBorderColor);

        // The list is cleared first, because onViewCreated runs again whenever the view is
        // rebuilt, and this keeps it at exactly five entries.
        mImageViews.clear();
        mImageViews.add(mButtonBassToggle);
        mImageViews.add(mButtonEqualizer);
        mImageViews.add(mButtonColor);
        mImageViews.add(mButtonFade);
        mImageViews.add(mButtonPlayEqualizer);
    }

    @Override
    protected void playSongViewUpdate() {
        if (!isBottomOpen)
            updateSpectrumShow();
    }

    /**
     * Returns true when back was consumed: first the playlist or sleep timer panel is closed, then
     * an open page, and otherwise the host handles it.
     */
    public boolean onBackPressed() {
        if (mRevealPlaylistFrameLayout.getVisibility() == View.VISIBLE) {
            // In this state toggleSleepTimer has left mPlayingTracksFragment null, so the call
            // takes its closing branch.
            if (isSleepTimer) {
                toggleSleepTimer();
            } else {
                startPlaylistRevealAnimator(mButtonPlayEqualizer, true);
                mPlayingTracksFragment = null;
                mButtonPlayEqualizer.setImageResource(R.drawable.home_playlist);
                isSleepTimer = false;
            }
        } else if (mPageIndex != -1) {
            updatePageToggle(-1);
        } else {
            return false;
        }
        return true;
    }

    private void updateSpectrumShow() {

        // Page 1 is the equalizer; if it is already open, updatePageToggle returns without change.
        updatePageToggle(1);

        // The playlist frame is hidden at once, without an animation, and the sleep timer flag is
        // reset along with it.
        if (mRevealPlaylistFrameLayout.getVisibility() == View.VISIBLE) {
            mRevealPlaylistFrameLayout.setVisibility(View.GONE);
            isSleepTimer = false;
        }
        if (mOnBottomBehaviorListener != null) {
            mOnBottomBehaviorListener.openBottomBehavior();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSpectrumFragment = new SpectrumFragment();
        replaceSpectrumFragment(mSpectrumFragment);
    }

    /**
     * Called by the host as the bottom area opens or closes; it only stores the flag and redraws
     * nothing.
     */
    public void setBottomOpen(boolean bottomOpen) {
        isBottomOpen = bottomOpen;
    }

    /**
     * Maps the drag offset to a cross-fade with an icon swap at the midpoint. For 0.2 the shifted
     * value is -0.3, giving alpha 0.6 and the equalizer icon. For 0.5 it is 0, giving alpha 0 at
     * the swap. For 1.0 it is 0.5, giving alpha 1 and the playlist icon.
     */
    public void startDragAnim(float slideOffset) {
        slideOffset = Math.abs(slideOffset) - 0.5f;
        mButtonPlayEqualizer.setAlpha(Math.abs(slideOffset) * 2);
        mButtonPlayEqualizer.setImageResource(slideOffset >= 0 ? R.drawable.home_playlist :
                R.drawable.home_equalizer);
        mBtnTopPlayToggle.setAlpha(Math.abs(slideOffset) * 2);
        // Past the midpoint the top button becomes the overflow button; before it, the icon
        // follows the player's play state.
        mBtnTopPlayToggle.setImageResource(slideOffset >= 0 ? R.drawable.home_over_flow :
                mPlayer != null && mPlayer.isPlaying() ? R.drawable.home_pause : R.drawable.home_play);
    }

    @OnClick(R.id.button_play_mode_toggle)
    public void onPlayModeToggleAction(View view) {
        if (mPlayer != null) {
            // The next mode comes from the stored preference rather than from the player; it is
            // saved, applied to the player, and then shown with a toast.
            PlayMode lastPlayMode = PreferenceManager.lastPlayMode(getActivity());
            PlayMode playMode = PlayMode.switchNextMode(lastPlayMode);
            PreferenceManager.setPlayMode(getActivity(), playMode);
            mPlayer.setPlayMode(playMode);
            updatePlayMode(playMode, true);
        }
    }

    @OnClick(R.id.button_play_shuffle_toggle)
    public void onPlayShuffleToggleAction(View view) {
        if (mPlayer != null) {
            // The stored shuffle value is flipped, and the new value is saved and pushed to the
            // player.
            boolean shuffleStatus = !PreferenceManager.isShuffleStatus(getActivity());
            PreferenceManager.setShuffleStatus(getActivity(), shuffleStatus);
            mPlayer.setShuffleStatus(shuffleStatus);
            updatePlayShuffle(shuffleStatus, true);
        }
    }

    @Override
    protected void updateProgressTextWithProgress(int progress) {
        //empty, MusicPlayerFragment doesn't show text
    }

    @Override
    protected void updateProgressTextWithDuration(int duration) {
        // The seek bar's current progress is sent along with the formatted duration; the spectrum
        // fragment shows this text.
        if (mSpectrumFragment != null) {
            mSpectrumFragment.updateProgressTextWithProgress(seekBarProgress.getProgress(),
                    TimeUtils.formatDuration(duration));
        }
    }

    @Override
    public void onSongSetAsFavorite(@NonNull Song song) {
        super.onSongSetAsFavorite(song);
    }

    @Override
    public void updatePlayToggle(boolean play) {
        super.updatePlayToggle(play);
        // Capture follows the play state, so no data is gathered while paused.
        updateVisualizerEnable(play);
        // While the bottom area is open this button shows the overflow icon set by startDragAnim,
        // so the play icon is set only when the area is closed.
        if (!isBottomOpen)
            mBtnTopPlayToggle.setImageResource(play ? R.drawable.home_pause : R.drawable.home_play);
    }

    public void updateVisualizerEnable(boolean isEnable) {
        if (mVisualizer != null) {
            // The spectrum preference must also be on; passing true alone is not enough.
            mVisualizer.setEnabled(PreferenceManager.isDisplaySpectrum(getActivity()) && isEnable);
        }
    }

    @Override
    protected void updateSongInfoDisplay(@Nullable Song song) {
        if (song != null) {
            textViewName.setText(song.getDisplayName());
            textViewArtist.setText(song.getArtist());

            Bitmap albumArt = AlbumUtils.parseAlbum(song);

            // Songs whose album art cannot be parsed fall back to the default record image.
            if (albumArt == null) {
                imageViewAlbum.getIvPicture().setImageResource(R.drawable.default_record_album);
            } else {
                imageViewAlbum.getIvPicture().setImageBitmap(albumArt);
            }
        } else {
            textViewName.setText("");
            textViewArtist.setText("");
            imageViewAlbum.getIvPicture().setImageResource(R.drawable.default_record_album);
            // With no song, the duration text in the spectrum fragment is reset to zero.
            updateProgressTextWithDuration(0);
        }
        if (mFadeFragment != null) {
            mFadeFragment.updateAlbumView();
        }
    }

    @Override
    public void updatePlayMode(PlayMode playMode, boolean isUser) {
        // A null mode falls back to the default mode, so the switch always receives a value.
        switch (playMode == null ? PlayMode.getDefault() : playMode) {
            case LIST:
                buttonPlayModeToggle.setImageResource(R.drawable.ic_play_mode_list);
                if (isUser) {
                    Toast.makeText(getActivity(), R.string.mp_music_mode_list, Toast.LENGTH_SHORT).show();
                }
                break;
            case LOOP:
                buttonPlayModeToggle.setImageResource(R.drawable.ic_play_mode_loop);
                if (isUser) {
                    Toast.makeText(getActivity(), R.string.mp_music_mode_loop, Toast.LENGTH_SHORT).show();
                }
                break;
            case SINGLE:
                buttonPlayModeToggle.setImageResource(R.drawable.ic_play_mode_single);
                if (isUser) {
                    Toast.makeText(getActivity(), R.string.mp_music_mode_single, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void updatePlayShuffle(boolean isShuffle, boolean isUser) {
        // A toast appears only for user actions; updates made during restore change the icon
        // without one.
        if (isUser) {
            Toast.makeText(getActivity(), isShuffle ? R.string.mp_music_mode_shuffle_on : R.string.mp_music_mode_shuffle_off, Toast.LENGTH_SHORT).show();
        }
        mButtonPlayShuffleToggle.setImageResource(isShuffle ? R.drawable.ic_play_mode_shuffle : R.drawable.ic_play_mode_shuffle_off);
    }

    @Override
    public void updateFavoriteToggle(boolean favorite) {
    }

    @OnClick(R.id.btn_top_play_toggle)
    void onTopPlayToggleAction(View view) {
        // With the bottom area open this button opens the overflow menu; with it closed, it
        // toggles playback through the base class.
        if (isBottomOpen)
            showPopMenu(view);
        else
            this.onPlayToggleAction(view);
    }

    @OnClick(R.id.button_play_equalizer)
    void setSongEqualizer() {
        if (isBottomOpen) {
            if (mRevealPlaylistFrameLayout.getVisibility() == View.VISIBLE) {
                if (isSleepTimer) {
                    mButtonPlayEqualizer.setImageResource(R.drawable.ic_home_playlist_selected);
                    mPlayingTracksFragment = new PlayingTracksFragment();
                    replaceTracksFragment(mPlayingTracksFragment);
                } else {
                    startPlaylistRevealAnimator(mButtonPlayEqualizer, true);
                    mPlayingTracksFragment = null;
                    mButtonPlayEqualizer.setImageResource(R.drawable.home_playlist);
                }
                isSleepTimer = false;
            } else {
                isSleepTimer = false;
                mButtonPlayEqualizer.setImageResource(R.drawable.ic_home_playlist_selected);
                startPlaylistRevealAnimator(mButtonPlayEqualizer, false);
                mPlayingTracksFragment = new PlayingTracksFragment();
                replaceTracksFragment(mPlayingTracksFragment);
            }
        } else {
            updateSpectrumShow();
        }
    }

    @OnClick(R.id.fl_spectrum)
    void toggleBottomBehavior() {
        // Open and close are both left to the host; this fragment learns the result only through
        // setBottomOpen.
        if (mOnBottomBehaviorListener != null) {
            if (isBottomOpen) {
                mOnBottomBehaviorListener.closeBottomBehavior();
            } else {
                mOnBottomBehaviorListener.openBottomBehavior();
            }
        }
    }

    @OnClick(R.id.button_bass_toggle)
    void onBassToggle() {
        // Tapping the open page's button again closes it; the other three page buttons below work
        // the same way.
        if (mPageIndex == 0) {
            updatePageToggle(-1);
        } else {
            updatePageToggle(0);
        }
    }

    @OnClick(R.id.button_equalizer)
    void onEqualizerToggle() {
        if (mPageIndex == 1) {
            updatePageToggle(-1);
        } else {
            updatePageToggle(1);
        }
    }

    @OnClick(R.id.button_color)
    void onColorToggle() {
        if (mPageIndex == 2) {
            updatePageToggle(-1);
        } else {
            updatePageToggle(2);
        }
    }

    @OnClick(R.id.button_fade)
    void onFadeToggle() {
        if (mPageIndex == 3) {
            updatePageToggle(-1);
        } else {
            updatePageToggle(3);
        }
    }

    /**
     * Switches the content frame to a page, or closes it when given -1. From no page it runs a
     * reveal from the new button. From one page to another it only swaps icons and replaces the
     * fragment. Closing runs an exit reveal from the current button. When both values are -1 the
     * early return prevents get(-1).
     */
    private void updatePageToggle(int pageIndex) {
        if (mPageIndex == pageIndex)
            return;
        mPlayingTracksFragment = null;
        if (pageIndex == -1) {
            // The animation and icon reset use the old index, so mPageIndex is changed only
            // afterwards.
            startRevealAnimator(mImageViews.get(mPageIndex), true);
            mImageViews.get(mPageIndex).setImageResource(mNormalImages[mPageIndex]);
            mPageIndex = pageIndex;
        } else {
            if (mPageIndex != -1) {
                mImageViews.get(mPageIndex).setImageResource(mNormalImages[mPageIndex]);
            } else {
                startRevealAnimator(mImageViews.get(pageIndex), false);
            }

            // getFragment reads mPageIndex, so it must be updated before replaceFragment is
            // called.
            mPageIndex = pageIndex;
            mImageViews.get(mPageIndex).setImageResource(mFocusImages[mPageIndex]);

            replaceFragment(getFragment());
        }
    }

    /**
     * Implemented by the host activity, which owns the bottom area this fragment opens and closes.
     */
    public interface OnBottomBehaviorListener {
        void openBottomBehavior();

        void closeBottomBehavior();
    }

    private void replaceTracksFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the replacement go through even after state is saved; the
        // change may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_playlist, fragment).commitAllowingStateLoss();
    }

    private void replaceSpectrumFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_spectrum, fragment).commitAllowingStateLoss();
    }

    private void replaceFragment(Fragment fragment) {
        // show clears any hidden flag on a reused page instance after it is placed.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).show(fragment).commitAllowingStateLoss();
    }

    /**
     * Grows or shrinks a circle on the content frame, centred on the tapped button. For a button
     * with left 100, right 200, top 0, bottom 80 and width 100, and a spectrum height of 600: cx
     * is 150, cy is 640, dx is max(150, -50) = 150, dy is max(640, -560) = 640, and the radius is
     * about 657.
     */
    private void startRevealAnimator(final View view, final boolean isExit) {

        // The height is read once and then cached, so later layout changes to the spectrum frame
        // are not reflected.
        if (mSpectrumHeight == -1) {
            mSpectrumHeight = mSpectrumLayout.getHeight();
        }
        int cx = (view.getLeft() + view.getRight()) / 2;
        // The button's vertical centre is shifted down by the spectrum frame's height.
        int cy = mSpectrumHeight + (view.getTop() + view.getBottom()) / 2;

        int dx = Math.max(cx, view.getWidth() - cx);
        int dy = Math.max(cy, view.getHeight() - cy);
        float finalRadius = (float) Math.hypot(dx, dy);
        // An exit runs from the full radius down to 0; an entry runs from 0 up to the full radius.
        Animator animator = ViewAnimationUtils.createCircularReveal(mRevealFrameLayout, cx, cy,
                isExit ? finalRadius : 0, isExit ? 0 : finalRadius, View.LAYER_TYPE_HARDWARE);
        animator.setInterpolator(new FastOutLinearInInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // An entry makes the frame visible at the start so the growing circle can be seen;
                // an exit hides it at the end so it stays gone once the circle reaches 0.
                if (!isExit) {
                    if (mRevealFrameLayout.getVisibility() == View.GONE) {
                        mRevealFrameLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isExit) {
                    mRevealFrameLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Same circle math as startRevealAnimator, applied to the playlist frame, but the spectrum
     * height is read fresh on every call.
     */
    private void startPlaylistRevealAnimator(final View view, final boolean isExit) {

        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = mSpectrumLayout.getHeight() + (view.getTop() + view.getBottom()) / 2;

        int dx = Math.max(cx, view.getWidth() - cx);
        int dy = Math.max(cy, view.getHeight() - cy);
        float finalRadius = (float) Math.hypot(dx, dy);
        Animator animator = ViewAnimationUtils.createCircularReveal(mRevealPlaylistFrameLayout, cx, cy,
                isExit ? finalRadius : 0, isExit ? 0 : finalRadius, View.LAYER_TYPE_HARDWARE);
        animator.setInterpolator(new FastOutLinearInInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isExit) {
                    if (mRevealPlaylistFrameLayout.getVisibility() == View.GONE) {
                        mRevealPlaylistFrameLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isExit) {
                    mRevealPlaylistFrameLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Bass, color and fade instances are kept and reused, so visualizer callbacks reach the
     * fragment on screen; the equalizer is created anew each time. The default branch also yields
     * bass.
     */
    private Fragment getFragment() {
        BaseFragment baseFragment;
        switch (mPageIndex) {
            case 0:
            default:
                if (mBassFragment == null) {
                    baseFragment = mBassFragment = new BassFragment();
                } else {
                    baseFragment = mBassFragment;
                }
                break;
            case 1:
                baseFragment = new EqualizerFragment();
                break;
            case 2:
                if (mColorFragment == null) {
                    baseFragment = mColorFragment = new ColorFragment();
                } else {
                    baseFragment = mColorFragment;
                }
                break;
            case 3:
                if (mFadeFragment == null) {
                    baseFragment = mFadeFragment = new FadeFragment();
                } else {
                    baseFragment = mFadeFragment;
                }
                break;
        }
        return baseFragment;
    }

    private void showPopMenu(View actionView) {
        PopupMenu actionMenu = new PopupMenu(getActivity(), actionView, Gravity.BOTTOM | Gravity.END);
        actionMenu.inflate(R.menu.music_player_action);
        // Share is hidden when nothing is playing, and the sleep timer item title shows whether
        // the timer panel is open.
        actionMenu.getMenu().findItem(R.id.menu_item_share).setVisible(mPlayer.getPlayingSong() != null);
        actionMenu.getMenu().findItem(R.id.menu_item_sleep_timer).setTitle(isSleepTimer ? R.string.mp_menu_sleep_timer_hide : R.string.mp_menu_sleep_timer);
        actionMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_share:
                        onShareSong();
                        break;
                    case R.id.menu_item_remove_all:
                        // If the track list is showing, it clears the tracks itself; otherwise the
                        // playlist is cleared directly through deleteAllTracks.
                        if (mPlayingTracksFragment != null) {
                            mPlayingTracksFragment.deleteAllTracks();
                        } else {
                            deleteAllTracks();
                        }
                        break;
                    case R.id.menu_item_sleep_timer:
                        toggleSleepTimer();
                        break;
                }
                // Every click is reported as handled, including items with no case here.
                return true;
            }
        });
        actionMenu.show();
    }

    /**
     * Panel showing tracks: swap in the sleep timer without animation. Panel showing the sleep
     * timer (tracks reference null): animate it closed. Panel hidden: reveal it with the sleep
     * timer. In each case the playlist button returns to its unselected icon.
     */
    private void toggleSleepTimer() {
        if (mRevealPlaylistFrameLayout.getVisibility() == View.VISIBLE) {
            mButtonPlayEqualizer.setImageResource(R.drawable.home_playlist);
            if (mPlayingTracksFragment != null) {
                mPlayingTracksFragment = null;
                isSleepTimer = true;
                replaceTracksFragment(new SleepTimerFragment());
            } else {
                startPlaylistRevealAnimator(mButtonPlayEqualizer, true);
                mPlayingTracksFragment = null;
                isSleepTimer = false;
            }
        } else {
            isSleepTimer = true;
            mPlayingTracksFragment = null;
            mButtonPlayEqualizer.setImageResource(R.drawable.home_playlist);
            startPlaylistRevealAnimator(mButtonPlayEqualizer, false);
            replaceTracksFragment(new SleepTimerFragment());
        }
    }

    void onShareSong() {
        Song song = mPlayer.getPlayingSong();
        // With no playing song, nothing is shared.
        if (song != null) {
            ShareUtils.shareSong(getActivity(), song.getDisplayName(), song.getPath());
        }
    }

    private boolean onDeleteAllTracks() {
        // False when there is no player or when clearing the playlist reports failure.
        return mPlayer != null && mPlayer.clearPlaylist();
    }

    public boolean deleteAllTracks() {
        if (onDeleteAllTracks()) {
            // A PlaylistEmptyEvent is posted on the bus only after a successful clear, so
            // subscribers hear about an empty playlist just once per clear.
            RxBus.getInstance().post(new PlaylistEmptyEvent());
            return true;
        }
        return false;
    }
}
