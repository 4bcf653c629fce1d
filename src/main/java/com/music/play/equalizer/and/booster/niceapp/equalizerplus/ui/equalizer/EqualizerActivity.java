/*
 * Drives the player's audio effects from one screen. onCreate takes the EqualizerHelper from
 * Player, builds the presenter and wires every control. The band bars, knobs and reverb spinner
 * write to the effects only while the sc_status switch is on, and the switch's handler applies or
 * resets them all at once. mPresetId, mPresetName and mPresetDrawable record which preset the bars
 * came from: applyPreset, a drag, a loaded equalizer and a newly saved preset each rewrite them,
 * and onSaveEqualizer stores them with the control values.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.KnobView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.VerticalSeekBar;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerHelper;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.EqualizerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The full equalizer: a preset, the five bands, reverb, bass boost, virtualizer, volume and on/off.
 * Changes apply at once while the equalizer is on; tv_save stores them as the equalizer of
 * song id 1, which the player applies on every song change.
 */
public class EqualizerActivity extends BaseActivity implements EqualizerContract.View {

    /**
     * The fixed key under which this screen loads and saves; onEqualizerSuccess ignores an
     * equalizer with any other song id.
     */
    private static final int SONG_ID = 1;
    /**
     * BassBoost and Virtualizer strengths run 0..1000.
     */
    private static final int STRENGTH_MAX = 1000;

    /**
     * All the fields below are bound by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.spinner_custom)
    AppCompatSpinner mSpinnerEqualizer;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.spinner_reverberation)
    AppCompatSpinner mSpinnerReverberation;
    @BindView(R.id.vsb_vol)
    VerticalSeekBar mVsbVol;
    /**
     * The five band bars, in the order used by getBandBars and getCenterFrequency.
     */
    @BindView(R.id.vsb_hz_60)
    VerticalSeekBar mVsbHz60;
    @BindView(R.id.vsb_hz_230)
    VerticalSeekBar mVsbHz230;
    @BindView(R.id.vsb_hz_910)
    VerticalSeekBar mVsbHz910;
    @BindView(R.id.vsb_hz_36)
    VerticalSeekBar mVsbHz36;
    @BindView(R.id.vsb_hz_14)
    VerticalSeekBar mVsbHz14;
    /**
     * mKvMb drives the BassBoost strength and mKvVz the Virtualizer strength, both in
     * 0..STRENGTH_MAX.
     */
    @BindView(R.id.kv_mb)
    KnobView mKvMb;
    @BindView(R.id.kv_vz)
    KnobView mKvVz;
    /**
     * Gates every write to the effects; its checked-change handler is onTurnStatusChanged.
     */
    @BindView(R.id.sc_status)
    SwitchCompat mScStatus;
    @BindView(R.id.tv_status)
    TextView mTvStatus;

    private EqualizerContract.Presenter mPresenter;
    /**
     * Taken from the Player singleton, not created here.
     */
    private EqualizerHelper mEqualizerHelper;
    /**
     * The list last passed to onEqualizersLoaded; positions in the preset spinner index into it.
     */
    private List<Preset> mPresets;

    /**
     * -1 while the bands are custom, as in EqualizerFragment.
     */
    private int mPresetId = -1;
    private String mPresetName;
    /**
     * -1 together with an mPresetId of -1, as a drag sets them.
     */
    private int mPresetDrawable = -1;

    private SeekBar.OnSeekBarChangeListener mBandListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Applies the bar to the effect whether the user moved it or setProgress did from
            // applyPreset or onEqualizerSuccess.
            if (mScStatus.isChecked()) {
                EqualizerUtils.updateEqualizer(mEqualizerHelper, getCenterFrequency(seekBar), progress);
            }
            // A drag detaches the bands from their preset.
            if (fromUser) {
                mPresetId = -1;
                mPresetName = getString(R.string.mp_equalizer_custom);
                mPresetDrawable = -1;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private KnobView.OnKnobChangeListener mKnobListener = new KnobView.OnKnobChangeListener() {
        @Override
        public void onProgressChanged(KnobView knobView, int progress) {
            // While the switch is off the effects stay reset; the knob keeps its value, and
            // onTurnStatusChanged applies it when the switch turns on.
            if (!mScStatus.isChecked()) return;
            // Any knob other than mKvMb is taken to be the virtualizer's.
            if (knobView == mKvMb) {
                // The cast to short keeps the value, since STRENGTH_MAX is well below 32767.
                mEqualizerHelper.getCurrentBassBoost().setStrength((short) progress);
            } else {
                mEqualizerHelper.getCurrentVirtualizer().setStrength((short) progress);
            }
        }
    };

    private AdapterView.OnItemSelectedListener mPresetListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Overwrites the bars and the preset fields; reverb, knobs and switch keep their
            // values.
            applyPreset(mPresets.get(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.mp_equalizer_title);

        // The helper and the presenter must exist before setUpViewComponent, which asks the
        // presenter for the reverb names.
        mEqualizerHelper = Player.getInstance().getEqualizerHelper();
        mPresenter = new EqualizerPresenter(AppRepository.getInstance(), this);
        // The default name until a saved equalizer or a chosen preset replaces it.
        mPresetName = getString(R.string.mp_equalizer_custom);
        setUpViewComponent();

        mPresenter.loadEqualizer(SONG_ID);
        mPresenter.subscribe();
    }

    private void setUpViewComponent() {
        // onSaveEqualizer stores this spinner's position as the reverb value, and
        // onEqualizerSuccess selects that position again.
        mSpinnerReverberation.setAdapter(createAdapter(mPresenter.loadReverberations()));
        mSpinnerReverberation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list follows PresetReverb's preset numbers, PRESET_NONE first.
                if (mScStatus.isChecked()) mEqualizerHelper.getCurrentReverb().setPreset((short) position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The music stream's volume, so that the player's fade keeps its own.
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The bar's range is the stream's own steps, e.g. 0..15 when the maximum is 15, so its
        // progress is a volume index as it stands.
        mVsbVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVsbVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mVsbVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 shows no system volume panel; the volume is set whether or not the
                // equalizer is on.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // All five bars share mBandListener, which tells them apart by identity in
        // getCenterFrequency.
        for (SeekBar seekBar : getBandBars()) {
            seekBar.setOnSeekBarChangeListener(mBandListener);
        }
        // Both knobs share mKnobListener, which tells them apart by comparing with mKvMb.
        mKvMb.setMax(STRENGTH_MAX);
        mKvMb.setOnKnobChangeListener(mKnobListener);
        mKvVz.setMax(STRENGTH_MAX);
        mKvVz.setOnKnobChangeListener(mKnobListener);
    }

    private ArrayAdapter<String> createAdapter(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private SeekBar[] getBandBars() {
        return new SeekBar[]{mVsbHz60, mVsbHz230, mVsbHz910, mVsbHz36, mVsbHz14};
    }

    /**
     * Maps a bar to the frequency value passed to EqualizerUtils.updateEqualizer; the last return
     * covers mVsbHz14 and any bar not listed.
     */
    private int getCenterFrequency(SeekBar seekBar) {
        if (seekBar == mVsbHz60) return 60000;
        if (seekBar == mVsbHz230) return 230000;
        if (seekBar == mVsbHz910) return 910000;
        if (seekBar == mVsbHz36) return 3600000;
        return 14000000;
    }

    @OnClick(R.id.tv_edit)
    void onEditEqualizer(View view) {
        // Only creation is offered here, so onEdited does nothing.
        EditEqualizerDialogFragment.createPresetEqualizer().setCallback(new EditEqualizerDialogFragment.Callback() {
            @Override
            public void onCreated(Preset preset) {
                // The preset stores just the five bar positions; reverb, knobs and switch are not
                // part of it.
                preset.setEq60Hz(mVsbHz60.getProgress());
                preset.setEq230Hz(mVsbHz230.getProgress());
                preset.setEq910Hz(mVsbHz910.getProgress());
                preset.setEq36Hz(mVsbHz36.getProgress());
                preset.setEq14Hz(mVsbHz14.getProgress());
                mPresenter.savePresetEqualizer(preset);
            }

            @Override
            public void onEdited(Preset preset) {
            }
        }).show(getSupportFragmentManager().beginTransaction(), "Create a preset");
    }

    @OnClick(R.id.tv_save)
    void onSaveEqualizer() {
        // Collects the preset fields and every control, the switch included, so that a later load
        // restores the whole screen and its on/off state.
        Equalizer equalizer = new Equalizer();
        equalizer.setPresetId(mPresetId);
        equalizer.setName(mPresetName);
        equalizer.setDrawable(mPresetDrawable);
        equalizer.setSongId(SONG_ID);
        equalizer.setEq60Hz(mVsbHz60.getProgress());
        equalizer.setEq230Hz(mVsbHz230.getProgress());
        equalizer.setEq910Hz(mVsbHz910.getProgress());
        equalizer.setEq36Hz(mVsbHz36.getProgress());
        equalizer.setEq14Hz(mVsbHz14.getProgress());
        equalizer.setReverb(mSpinnerReverberation.getSelectedItemPosition());
        equalizer.setBassBoost(mKvMb.getProgress());
        equalizer.setVirtualizer(mKvVz.getProgress());
        equalizer.setTurnOn(mScStatus.isChecked());
        mPresenter.saveEqualizer(equalizer);
    }

    /**
     * On applies every control; off resets the effects, as the player does for a switched-off
     * equalizer.
     */
    @OnCheckedChanged(R.id.sc_status)
    void onTurnStatusChanged(CompoundButton button, boolean isChecked) {
        // This also fires when onEqualizerSuccess calls setChecked with a different value, so a
        // loaded equalizer that is on is applied at once; setting the same value fires nothing.
        mTvStatus.setText(isChecked ? R.string.mp_equalizer_on : R.string.mp_equalizer_off);
        if (isChecked) {
            for (SeekBar seekBar : getBandBars()) {
                EqualizerUtils.updateEqualizer(mEqualizerHelper, getCenterFrequency(seekBar), seekBar.getProgress());
            }
            // The casts keep their values: spinner positions are small and knob values are at most
            // STRENGTH_MAX.
            mEqualizerHelper.getCurrentReverb().setPreset((short) mSpinnerReverberation.getSelectedItemPosition());
            mEqualizerHelper.getCurrentBassBoost().setStrength((short) mKvMb.getProgress());
            mEqualizerHelper.getCurrentVirtualizer().setStrength((short) mKvVz.getProgress());
        } else {
            EqualizerUtils.resetEqualizer(mEqualizerHelper);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the activity is torn down, so no result reaches the views
        // afterward.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * This screen has no loading indicator, so both methods are left empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void handleError(Throwable e) {
        // Shows only the error's message.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists the presets with the current one selected. The selection is made while no listener is
     * set, so only a pick applies a preset.
     */
    @Override
    public void onEqualizersLoaded(List<Preset> list) {
        mPresets = list;
        List<String> names = new ArrayList<>();
        int selection = 0;
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getName());
            // Matches by id: with presets of ids 3, 7 and 9 and an mPresetId of 7, the selection
            // is 1; with -1 or an unknown id it stays 0, while the bars remain custom.
            if (list.get(i).getId() == mPresetId) selection = i;
        }
        mSpinnerEqualizer.setOnItemSelectedListener(null);
        mSpinnerEqualizer.setAdapter(createAdapter(names));
        // false means the change is not animated.
        mSpinnerEqualizer.setSelection(selection, false);
        mSpinnerEqualizer.setOnItemSelectedListener(mPresetListener);
    }

    private void applyPreset(Preset preset) {
        // The preset fields are set before the bars; setProgress reaches mBandListener with
        // fromUser false, so these fields are not reset to custom.
        mPresetId = preset.getId();
        mPresetName = preset.getName();
        mPresetDrawable = preset.getDrawable();
        mVsbHz60.setProgress(preset.getEq60Hz());
        mVsbHz230.setProgress(preset.getEq230Hz());
        mVsbHz910.setProgress(preset.getEq910Hz());
        mVsbHz36.setProgress(preset.getEq36Hz());
        mVsbHz14.setProgress(preset.getEq14Hz());
    }

    /**
     * Shows the saved equalizer; one never saved (another song id) leaves the defaults.
     */
    @Override
    public void onEqualizerSuccess(Equalizer equalizer) {
        if (equalizer == null || equalizer.getSongId() != SONG_ID) return;
        mPresetId = equalizer.getPresetId();
        mPresetName = equalizer.getName();
        mPresetDrawable = equalizer.getDrawable();
        // Bars first and switch last, so that when setChecked turns the switch on,
        // onTurnStatusChanged reads the loaded values.
        mVsbHz60.setProgress(equalizer.getEq60Hz());
        mVsbHz230.setProgress(equalizer.getEq230Hz());
        mVsbHz910.setProgress(equalizer.getEq910Hz());
        mVsbHz36.setProgress(equalizer.getEq36Hz());
        mVsbHz14.setProgress(equalizer.getEq14Hz());
        mSpinnerReverberation.setSelection(equalizer.getReverb());
        mKvMb.setProgress(equalizer.getBassBoost());
        mKvVz.setProgress(equalizer.getVirtualizer());
        mScStatus.setChecked(equalizer.isTurnOn());
    }

    @Override
    public void onSaveEqualizerSuccess(Equalizer equalizer) {
        Toast.makeText(this, R.string.mp_equalizer_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * The new preset becomes the current one, and the list is loaded again to show it.
     */
    @Override
    public void onSavePresetEqualizerSuccess(Preset preset) {
        mPresetId = preset.getId();
        mPresetName = preset.getName();
        mPresetDrawable = preset.getDrawable();
        // onEqualizersLoaded then selects the new preset by the id just set.
        mPresenter.loadEqualizers();
    }

    /**
     * This screen offers no deleting or updating of presets, so these two results are ignored.
     */
    @Override
    public void onDeletePresetEqualizerSuccess(Preset preset) {
    }

    @Override
    public void onUpdatePresetEqualizerSuccess(Preset preset) {
    }
}
