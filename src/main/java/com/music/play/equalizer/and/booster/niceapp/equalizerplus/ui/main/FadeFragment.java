/*
 * Sets up the fade-out screen: album art, an on/off switch, a circular seek bar for a duration
 * from 0 to 20, and a drag view that mirrors the seek bar at five times its scale. The seek bar
 * listener does most of the work. Each change updates the duration label, stores the duration and
 * sets the player's crossfade duration. A change the user makes on the seek bar also moves the
 * drag view. Moving the drag view sets the seek bar, whose listener then handles the change, while
 * the switch only stores its flag.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.DragFadeView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.LockCircularSeekBar;

public class FadeFragment extends BaseFragment {

    @BindView(R.id.civ_first)
    CircularImageView mCivFirst;
    @BindView(R.id.drag_fade_view)
    DragFadeView mDragFadeView;
    @BindView(R.id.circular_seek_bar)
    LockCircularSeekBar mCircularSeekBar;
    @BindView(R.id.switch_fade)
    SwitchCompat mSwitchFade;
    @BindView(R.id.text_view_duration)
    TextView mTextViewDuration;

    @BindColor(R.color.border_color)
    int mBorderColor;

    @BindString(R.string.fade_duration_formatter)
    String mFadeDurationFormatter;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_fade;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewComponent();
    }

    private void setUpViewComponent() {
        // mBorderColor must already be filled by the view binding, which happens before
        // onViewCreated.
        mCivFirst.setBorderColor(mBorderColor);
        setUpAlbumView();
        mSwitchFade.setChecked(PreferenceManager.isFadeOut(getActivity()));
        // The range 0 to 20, combined with the factor 5 below, gives the drag view a 0 to 100
        // scale.
        mCircularSeekBar.setMax(20);
        int progress = PreferenceManager.getFadeOutDuration(getActivity());
        // The label is set by hand because the seek bar listener is only attached further down, so
        // setting the progress on the next line does not update the label.
        mTextViewDuration.setText(String.format(mFadeDurationFormatter, progress));
        mCircularSeekBar.setProgress(progress);
        // The cast applies to the float progress before multiplying, so a stored 8 puts the drag
        // view at 40.
        mDragFadeView.setProgress((int) mCircularSeekBar.getProgress() * 5);

        mDragFadeView.setOnProgressCallback(new DragFadeView.OnProgressCallback() {
            @Override
            public void onProgressChanged(int progress) {
                // The same scale as above: drag 40 gives 40 / 5 = 8, and drag 43 also gives 8
                // through integer division.
                mCircularSeekBar.setProgress(progress / 5);
            }
        });
        mCircularSeekBar.setOnSeekBarChangeListener(new LockCircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(LockCircularSeekBar seekBar, float progress, boolean fromUser) {
                // The float progress is truncated for the label, the preference and the player
                // alike, so 7.9 becomes 7.
                mTextViewDuration.setText(String.format(mFadeDurationFormatter, (int) progress));
                PreferenceManager.setFadeOutDuration(getActivity(), (int) progress);
                Player.getInstance().setCrossFadeDuration((int) progress);
                // Only changes flagged fromUser are copied to the drag view. This way, a drag at
                // 43 that sets the seek bar to 8 is not pushed back as 40 unless the seek bar
                // reports that change as a user change.
                if (fromUser) {
                    mDragFadeView.setProgress((int) progress * 5);
                }
            }

            @Override
            public void onStopTrackingTouch(LockCircularSeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(LockCircularSeekBar seekBar) {
            }
        });
    }

    private void setUpAlbumView() {
        Song song = Player.getInstance().getPlayingSong();
        // With no playing song, a null art path is passed and the default fade album drawable is
        // shown.
        mCivFirst.displayLocalImage((song != null) ? song.getAlbumArt() : null, R.drawable.default_fade_album);
    }

    public void updateAlbumView() {
        // The drag view being non-null serves as the sign that the views are bound; before that, a
        // song change is ignored.
        if (mDragFadeView != null) {
            setUpAlbumView();
            mDragFadeView.setUpAlbumView();
        }
    }

    @OnCheckedChanged(R.id.switch_fade)
    void onSlideCheckChanged(CompoundButton button, boolean checked) {
        // Only the preference changes here; the player's crossfade duration is left as it is.
        PreferenceManager.setFadeOut(getActivity(), checked);
    }

}
