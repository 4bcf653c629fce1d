/*
 * Shows a five-band equalizer for one song, applies each slider to the player's EqualizerHelper,
 * and persists the current settings through the presenter. When the view is created, it wires the
 * slider listeners, asks the presenter for the song's stored equalizer, shows an interstitial ad
 * and increments a counter in the "ads" preferences. Slider values arrive in three ways: the
 * presenter's onEqualizerSuccess, an UpdatePresetEvent on RxBus, or the user dragging a slider.
 * The first two set all five sliders and reapply the bands. A user drag switches the screen to the
 * custom preset and saves. mPresetId, mPresetName, mPresetDrawable and mSongId are the shared
 * state that getEqualizer copies, along with the slider values, into each saved Equalizer.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.AdsView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.UpdatePresetEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenterFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.DBUtils;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerHelper;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerUtils;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.VibratorUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EqualizerFragment extends BasePresenterFragment<EqualizerContract.Presenter> implements
        EqualizerContract.View {
    @BindView(R.id.iv_equalizer)
    AppCompatImageView mIvEqualizer;
    @BindView(R.id.iv_equalizer_save)
    AppCompatImageView mIvEqualizerSave;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.vsb_bass)
    VerticalSeekBar mVsbBass;
    @BindView(R.id.vsb_low)
    VerticalSeekBar mVsbLow;
    @BindView(R.id.vsb_mid)
    VerticalSeekBar mVsbMid;
    @BindView(R.id.vsb_upper)
    VerticalSeekBar mVsbUpper;
    @BindView(R.id.vsb_high)
    VerticalSeekBar mVsbHigh;

    @BindString(R.string.mp_equalizer_custom)
    String mDefaultEqualizerName;

    private EqualizerHelper mEqualizerHelper;

    /**
     * Song key for loading and saving; it is not reassigned in this class, and onEqualizerSuccess
     * ignores results for any other song id.
     */
    private int mSongId = 1;
    /**
     * -1 marks the custom, unsaved setting, as set by changePresetData.
     */
    private int mPresetId = -1;
    private String mPresetName = "";
    /**
     * A value above zero is a 1-based index into DBUtils.PRESET_EQUALIZER_IMAGES; -1, or any value
     * of zero or below, shows the custom icon.
     */
    private int mPresetDrawable = -1;

    /**
     * Each of the five listeners differs only in the band constant it passes; the same constants
     * are repeated in updatePresetEqualizer and updateEqualizerSuccess, so a change to one must be
     * made in all three places.
     */
    private SeekBar.OnSeekBarChangeListener equalizer60HzListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int seekBarLevel, boolean isUserChanged) {
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 60000, seekBarLevel);

            // isUserChanged is false for programmatic setProgress calls, so loading a preset
            // applies the band without switching the screen to custom.
            if (isUserChanged) changePresetData();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    private SeekBar.OnSeekBarChangeListener equalizer230HzListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int seekBarLevel, boolean isUserChanged) {
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 230000, seekBarLevel);

            if (isUserChanged) changePresetData();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private SeekBar.OnSeekBarChangeListener equalizer910HzListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int seekBarLevel, boolean isUserChanged) {
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 910000, seekBarLevel);

            if (isUserChanged) changePresetData();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private SeekBar.OnSeekBarChangeListener equalizer36HzListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int seekBarLevel, boolean isUserChanged) {
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 3600000, seekBarLevel);

            if (isUserChanged) changePresetData();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private SeekBar.OnSeekBarChangeListener equalizer14HzListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int seekBarLevel, boolean isUserChanged) {
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 14000000, seekBarLevel);

            if (isUserChanged) changePresetData();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_equalizer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any slider can fire, because the listeners read mEqualizerHelper, which
        // setUpViewComponent assigns first.
        setUpViewComponent();

        Context context = getActivity();
        if (context != null) {
            // The counter is stored per app in private mode under "ads"/"count" and starts at 0
            // when absent.
            SharedPreferences sharedPreferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
            int adsCount = sharedPreferences.getInt("count", 0);

            //Show interstitial ad
            AdsView.showInterstitial(context);
            adsCount = adsCount + 1;

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("count", adsCount);
            // commit writes synchronously on this thread rather than in the background.
            editor.commit();
        }
    }


    private void setUpViewComponent() {
        mEqualizerHelper = Player.getInstance().getEqualizerHelper();
        mVsbBass.setOnSeekBarChangeListener(equalizer60HzListener);
        mVsbLow.setOnSeekBarChangeListener(equalizer230HzListener);
        mVsbMid.setOnSeekBarChangeListener(equalizer910HzListener);
        mVsbUpper.setOnSeekBarChangeListener(equalizer36HzListener);
        mVsbHigh.setOnSeekBarChangeListener(equalizer14HzListener);
        // Loading starts only after the listeners are set, so the stored values also reach the
        // helper through the listeners.
        updateSongEqualizer();
    }


    private void updateSongEqualizer() {
        // The result comes back asynchronously through onEqualizerSuccess.
        mPresenter.loadEqualizer(mSongId);
    }


    @OnClick(R.id.iv_equalizer_save)
    void onSaveCustomEqualizer() {
        // The dialog's onCreated hands back a new Preset, and the current slider positions are
        // copied into it just before saving, so the preset captures whatever is shown at the
        // moment of confirmation. onEdited does nothing on this screen.
        EditEqualizerDialogFragment.createPresetEqualizer().setCallback(new EditEqualizerDialogFragment.Callback() {
            @Override
            public void onCreated(Preset preset) {
                preset.setEq60Hz(mVsbBass.getProgress());
                preset.setEq230Hz(mVsbLow.getProgress());
                preset.setEq910Hz(mVsbMid.getProgress());
                preset.setEq36Hz(mVsbUpper.getProgress());
                preset.setEq14Hz(mVsbHigh.getProgress());
                mPresenter.savePresetEqualizer(preset);
            }

            @Override
            public void onEdited(Preset preset) {
            }

        }).show(getChildFragmentManager().beginTransaction(), "Create a preset");
    }

    @OnClick(R.id.iv_equalizer)
    void onChooseEqualizer() {
        // Passes the current preset id, which is -1 when the sliders hold a custom setting.
        PresetEqualizerActivity.startPresetEqualizerActivity(getActivity(), mPresetId);
    }


    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread because the handler updates views; only
        // UpdatePresetEvent is acted on and every other event type passes through ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof UpdatePresetEvent) {
                            updatePresetEqualizer(((UpdatePresetEvent) event).preset);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Update preset Equalizer
     */
    private void updatePresetEqualizer(Preset preset) {
        // A null preset leaves the screen and the stored equalizer unchanged.
        if (preset != null) {
            mPresetId = preset.getId();
            mPresetName = preset.getName();
            mPresetDrawable = preset.getDrawable();

            // For example, a drawable of 3 selects PRESET_EQUALIZER_IMAGES[2], while 0 or -1 falls
            // back to custom_icon.
            if (preset.getDrawable() > 0) mIvEqualizer.setImageResource(DBUtils.PRESET_EQUALIZER_IMAGES[preset.getDrawable() - 1]);
            else mIvEqualizer.setImageResource(R.drawable.custom_icon);

            mTvName.setText(preset.getName());
            mVsbBass.setProgress(preset.getEq60Hz());
            mVsbLow.setProgress(preset.getEq230Hz());
            mVsbMid.setProgress(preset.getEq910Hz());
            mVsbUpper.setProgress(preset.getEq36Hz());
            mVsbHigh.setProgress(preset.getEq14Hz());

            // SeekBar.setProgress notifies the listener only when the value actually changes, so
            // these explicit calls make sure all five bands are applied even when a slider already
            // held the preset's value.
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 60000, mVsbBass.getProgress());
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 230000, mVsbLow.getProgress());
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 910000, mVsbMid.getProgress());
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 3600000, mVsbUpper.getProgress());
            EqualizerUtils.updateEqualizer(mEqualizerHelper, 14000000, mVsbHigh.getProgress());

            // System presets cannot be saved again from here, while any other preset re-enables
            // the save button.
            mIvEqualizerSave.setEnabled(!preset.isSystem());
            // Choosing a preset is persisted straight away as this song's equalizer.
            onSaveEqualizer();
        }
    }

    /**
     * Set preset custom when change level seekBar
     */
    private void changePresetData() {
        // Any user drag detaches the screen from the preset it came from and records it as custom.
        mPresetId = -1;
        mPresetName = mDefaultEqualizerName;
        mPresetDrawable = -1;

        mIvEqualizer.setImageResource(R.drawable.custom_icon);
        mTvName.setText(R.string.mp_equalizer_custom);
        mIvEqualizerSave.setEnabled(true);

        // This runs on every user progress event, so one drag saves many snapshots, each with the
        // latest slider values.
        onSaveEqualizer();

        //Vibrate if vibration is enabled
        if (PreferenceManager.isEnableVibration(getActivity())) VibratorUtils.onVibrate(getActivity());
    }


    @Override
    protected EqualizerContract.Presenter createdPresenter() {
        return new EqualizerPresenter(AppRepository.getInstance(), this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleError(Throwable e) {

    }

    @Override
    public void onEqualizersLoaded(List<Preset> list) {

    }

    @Override
    public void onEqualizerSuccess(Equalizer equalizer) {
        // A null result, or one for another song, is ignored, and the sliders keep their current
        // values.
        if (equalizer != null && equalizer.getSongId() == mSongId) updateEqualizerSuccess(equalizer);
    }

    /**
     * Unlike updatePresetEqualizer, this path does not save again, because the values just came
     * from storage.
     */
    private void updateEqualizerSuccess(Equalizer equalizer) {
        mPresetId = equalizer.getPresetId();
        mPresetName = equalizer.getName();
        mPresetDrawable = equalizer.getDrawable();

        mVsbBass.setProgress(equalizer.getEq60Hz());
        mVsbLow.setProgress(equalizer.getEq230Hz());
        mVsbMid.setProgress(equalizer.getEq910Hz());
        mVsbUpper.setProgress(equalizer.getEq36Hz());
        mVsbHigh.setProgress(equalizer.getEq14Hz());

        EqualizerUtils.updateEqualizer(mEqualizerHelper, 60000, mVsbBass.getProgress());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 230000, mVsbLow.getProgress());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 910000, mVsbMid.getProgress());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 3600000, mVsbUpper.getProgress());
        EqualizerUtils.updateEqualizer(mEqualizerHelper, 14000000, mVsbHigh.getProgress());

        if (mPresetDrawable > 0) mIvEqualizer.setImageResource(DBUtils.PRESET_EQUALIZER_IMAGES[mPresetDrawable - 1]);
        else mIvEqualizer.setImageResource(R.drawable.custom_icon);

        mTvName.setText(mPresetName);
    }

    @Override
    public void onSaveEqualizerSuccess(Equalizer equalizer) {

    }

    @Override
    public void onSavePresetEqualizerSuccess(Preset preset) {
        // Adopts the new preset's id so the next getEqualizer snapshot refers to it; this path
        // always shows the custom icon.
        mPresetId = preset.getId();
        mTvName.setText(preset.getName());
        mIvEqualizer.setImageResource(R.drawable.custom_icon);
    }

    @Override
    public void onDeletePresetEqualizerSuccess(Preset preset) {

    }

    @Override
    public void onUpdatePresetEqualizerSuccess(Preset preset) {

    }

    /**
     * Save Current Equalizer
     */
    private void onSaveEqualizer() {
        // Each call builds a fresh snapshot, so the saved values are the sliders' positions at the
        // moment of the call.
        mPresenter.saveEqualizer(getEqualizer());
    }

    @NonNull
    private Equalizer getEqualizer() {
        // Combines the preset identity fields with the five slider progress values; nothing here
        // is cached between calls.
        Equalizer equalizer = new Equalizer();
        equalizer.setPresetId(mPresetId);
        equalizer.setDrawable(mPresetDrawable);
        equalizer.setName(mPresetName);
        equalizer.setSongId(mSongId);
        equalizer.setEq60Hz(mVsbBass.getProgress());
        equalizer.setEq230Hz(mVsbLow.getProgress());
        equalizer.setEq910Hz(mVsbMid.getProgress());
        equalizer.setEq36Hz(mVsbUpper.getProgress());
        equalizer.setEq14Hz(mVsbHigh.getProgress());
        return equalizer;
    }

}
