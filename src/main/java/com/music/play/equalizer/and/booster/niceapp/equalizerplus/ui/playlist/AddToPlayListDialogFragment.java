/*
 * Shows a list dialog whose first row offers a new play list and whose later rows are the stored
 * play lists. The lists come from AppRepository on the io scheduler and are appended to the
 * adapter on the main thread, so the dialog can appear before the names arrive. A tap is reported
 * through the Callback: row 0 means create, and row n means entry n-1 of mPlayLists. The load's
 * Subscription is kept so that onDestroy can stop it, and taps are ignored while no callback is
 * set.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the stored play lists under a "new play list" entry and reports the choice to the
 * callback.
 */
public class AddToPlayListDialogFragment extends DialogFragment {

    private Callback mCallback;
    /**
     * Starts empty and is replaced by the loaded list; adapter rows map onto it shifted by one
     * because of the leading create row.
     */
    private List<PlayList> mPlayLists = new ArrayList<>();
    /**
     * Held only so onDestroy can unsubscribe the load started in onCreateDialog.
     */
    private Subscription mSubscription;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // Added before any names so that it always sits at position 0; the click handler depends
        // on this offset.
        adapter.add(getString(R.string.mp_play_list_create));
        // The dialog is returned at once and the adapter fills in later, when doOnNext runs on the
        // main thread via observeOn.
        mSubscription = AppRepository.getInstance().playLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<PlayList>>() {
                    @Override
                    public void call(List<PlayList> playLists) {
                        mPlayLists = playLists;
                        for (PlayList playList : playLists) {
                            adapter.add(playList.getName());
                        }
                    }
                })
                .subscribe(RxBus.<List<PlayList>>defaultSubscriber());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mp_add_to_play_list)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A dialog restored after recreation has no callback.
                        if (mCallback == null) {
                            return;
                        }
                        // Example: with stored lists A and B the rows are [create, A, B]; tapping
                        // which 2 calls onPlayListSelected(mPlayLists.get(1)), which is B.
                        if (which == 0) {
                            mCallback.onCreatedPlayList();
                        } else {
                            mCallback.onPlayListSelected(mPlayLists.get(which - 1));
                        }
                    }
                })
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the fragment is destroyed before onCreateDialog ran, so the check avoids a
        // NullPointerException.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public interface Callback {

        void onPlayListSelected(PlayList playList);

        /**
         * The user chose to make a new play list.
         */
        void onCreatedPlayList();
    }
}
