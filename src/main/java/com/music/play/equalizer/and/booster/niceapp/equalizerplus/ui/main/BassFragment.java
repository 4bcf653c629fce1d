/*
 * Shows the bass-boost screen, where an image button turns bass on or off, a drag view sets its
 * strength and a level view shows a scaled live level. The enable flag and the drag progress live
 * in stored preferences. The toggle and the drag callback both write those preferences and push a
 * strength of progress times ten to the player's current bass boost. updateProgress is called from
 * elsewhere with an incoming level and does nothing until the views are bound.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.ClipBassLevelView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.DragBassView;

public class BassFragment extends BaseFragment {
    @BindView(R.id.iv_bass)
    AppCompatImageView mIvBass;
    @BindView(R.id.drag_bass_view)
    DragBassView mDragBassView;
    @BindView(R.id.clip_bass_level_view)
    ClipBassLevelView mClipBassLevelView;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_bass;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applying the stored flag here also re-sends the strength to the player and sets the drag
        // view's visibility, so the screen and the player match the preferences from the start.
        updateBassToggle(PreferenceManager.isEnableBass(getActivity()));
        mDragBassView.setProgress(PreferenceManager.getBassProgress(getActivity()));
        mDragBassView.setOnProgressCallback(new DragBassView.OnProgressCallback() {
            @Override
            public void onProgressChanged(int progress) {
                PreferenceManager.setBassProgress(getActivity(), progress);
                // The strength is progress times ten, cast to short, so progress 50 gives 500.
                Player.getInstance().getEqualizerHelper().getCurrentBassBoost().setStrength((short) (progress * 10));
            }
        });
    }

    @OnClick(R.id.iv_bass)
    void onBassToggle() {
        updateBassToggle(!PreferenceManager.isEnableBass(getActivity()));
    }

    private void updateBassToggle(boolean isEnable) {
        mIvBass.setImageResource(isEnable ? R.drawable.ic_btn_bass_on : R.drawable.ic_btn_bass_off);
        PreferenceManager.setEnableBass(getActivity(), isEnable);
        // When disabling, the strength goes to 0 but the stored progress is kept, so turning bass
        // back on with a stored 30 restores a strength of 300.
        Player.getInstance().getEqualizerHelper().getCurrentBassBoost().setStrength((short) (isEnable ? PreferenceManager.getBassProgress(getActivity()) * 10 : 0));
        mDragBassView.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
        // The level view is only cleared on disable; enabling leaves it for the next
        // updateProgress call to set.
        if (!isEnable) {
            mClipBassLevelView.setProgress(0);
        }
    }

    public void updateProgress(int progress) {
        if (mClipBassLevelView != null) {
            // Scales the incoming level by the drag position over 127, multiplying first so
            // integer division keeps precision: drag 80 and level 64 give 5120 / 127 = 40.
            progress = mDragBassView.getProgress() * progress / 127;
            mClipBassLevelView.setProgress(progress);
        }
    }
}
