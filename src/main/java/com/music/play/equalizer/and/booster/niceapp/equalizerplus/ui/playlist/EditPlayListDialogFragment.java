/*
 * Name entry dialog used both to make and to rename a play list; the mode depends on whether
 * editPlayList supplied a list. On confirm the text is trimmed: an empty result shows a toast,
 * otherwise a fresh PlayList with that name goes to Callback.onCreated, or the given list is
 * renamed in place and goes to onEdited. Nothing is reported while no callback is set.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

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
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;

/**
 * Asks for a play list's name, to make a new list or rename one. An empty name is refused.
 */
public class EditPlayListDialogFragment extends DialogFragment {

    /**
     * The list being renamed; null when making a new one.
     */
    private PlayList mEditPlayList;
    /**
     * Set through setCallback, which returns this so it can be chained after the factory methods.
     */
    private Callback mCallback;

    public static EditPlayListDialogFragment createPlayList() {
        return new EditPlayListDialogFragment();
    }

    public static EditPlayListDialogFragment editPlayList(PlayList playList) {
        EditPlayListDialogFragment fragment = new EditPlayListDialogFragment();
        // Kept by reference, so the later setName changes the caller's own object.
        fragment.mEditPlayList = playList;
        return fragment;
    }

    public EditPlayListDialogFragment setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_edit_play_list, null);
        final EditText editText = view.findViewById(R.id.edit_text_name);
        // When renaming, the current name is prefilled for editing; in create mode the field
        // starts blank.
        if (mEditPlayList != null) {
            editText.setText(mEditPlayList.getName());
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(mEditPlayList == null ? R.string.mp_play_list_create : R.string.mp_play_list_rename)
                .setView(view)
                .setNegativeButton(R.string.mp_cancel, null)
                .setPositiveButton(R.string.mp_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes "  " count as empty and saves " Rock " as "Rock".
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            // The positive button of an AlertDialog dismisses it anyway, so after
                            // this toast the user must open the dialog again.
                            Toast.makeText(getActivity(), R.string.mp_play_list_name_empty, Toast.LENGTH_SHORT).show();
                        } else if (mCallback != null) {
                            if (mEditPlayList == null) {
                                // Only the name is set here; everything else on the new list is
                                // left to whatever the callback does with it.
                                PlayList playList = new PlayList();
                                playList.setName(name);
                                mCallback.onCreated(playList);
                            } else {
                                // Renamed before onEdited is called, so every holder of this
                                // object sees the new name at once.
                                mEditPlayList.setName(name);
                                mCallback.onEdited(mEditPlayList);
                            }
                        }
                    }
                })
                .create();
    }

    public interface Callback {

        void onCreated(PlayList playList);

        void onEdited(PlayList playList);
    }
}
