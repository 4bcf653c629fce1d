/*
 * The two factories set the mode. mEditPreset, set only by editPresetEqualizer, picks the title,
 * prefills the name and decides which callback runs on confirm. setCallback has to be called
 * before the user confirms, because the confirm handler calls the callback without a check. A new
 * preset carries only its name, and the caller fills in the rest in onCreated.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;

/**
 * Asks for a preset's name: a new preset (createPresetEqualizer) or a new name for one
 * (editPresetEqualizer). An empty name is refused and the callback is not called.
 */
public class EditEqualizerDialogFragment extends DialogFragment {

    /**
     * onCreated receives a fresh Preset named by the user; onEdited receives the preset passed to
     * editPresetEqualizer, already renamed.
     */
    public interface Callback {
        void onCreated(Preset preset);

        void onEdited(Preset preset);
    }

    /**
     * null when a new preset is made.
     */
    private Preset mEditPreset;
    private Callback mCallback;

    public static EditEqualizerDialogFragment createPresetEqualizer() {
        return new EditEqualizerDialogFragment();
    }

    public static EditEqualizerDialogFragment editPresetEqualizer(Preset preset) {
        EditEqualizerDialogFragment fragment = new EditEqualizerDialogFragment();
        // Kept in a field of this instance, not in the fragment's arguments.
        fragment.mEditPreset = preset;
        return fragment;
    }

    public EditEqualizerDialogFragment setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent; the dialog supplies the container through setView.
        View view = View.inflate(getActivity(), R.layout.dialog_edit_equalizer, null);
        final EditText editTextName = view.findViewById(R.id.edit_text_name);
        if (mEditPreset != null) editTextName.setText(mEditPreset.getName());

        // The null listener on Cancel means the button only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(mEditPreset == null ? R.string.mp_equalizer_dialog_create : R.string.mp_equalizer_dialog_rename)
                .setView(view)
                .setNegativeButton(R.string.mp_cancel, null)
                .setPositiveButton(R.string.mp_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is trimmed first, so a name made only of spaces counts as
                        // empty.
                        String name = editTextName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            // The positive button closes the dialog either way, so after this
                            // message the user has to open it again.
                            Toast.makeText(getActivity(), R.string.mp_equalizer_dialog_name_empty, Toast.LENGTH_SHORT).show();
                        } else if (mEditPreset == null) {
                            Preset preset = new Preset();
                            preset.setName(name);
                            mCallback.onCreated(preset);
                        } else {
                            // Renames the caller's object in place before reporting it.
                            mEditPreset.setName(name);
                            mCallback.onEdited(mEditPreset);
                        }
                    }
                })
                .create();
    }
}
