/*
 * Builds a track list page. onViewCreated makes the adapter, wires row taps and each row's action
 * button to this fragment, and attaches the adapter to the list. The presenter pushes loaded
 * tracks into onTracksLoaded. Row menus either post play events on RxBus or open the
 * add-to-play-list dialog. Choosing to create a new list stores the song in mAddSong and opens the
 * create dialog; once the presenter reports the created list, the stored song is added to it.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.AddSongEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListNowEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseListPageFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.OnItemClickListener;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.DefaultDividerDecoration;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.ActionSummaryAdapter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.AddToPlayListDialogFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.EditPlayListDialogFragment;

import java.util.Collections;
import java.util.List;

/**
 * A page listing tracks. Tapping one plays the shown list from it; each row's menu plays it next,
 * adds it to the playing list or to a play list. Subclasses supply the presenter.
 */
public abstract class BaseLoadTracksFragment extends BaseListPageFragment<LocalTracksContract.Presenter>
        implements LocalTracksContract.View, ActionSummaryAdapter.ActionCallback, EditPlayListDialogFragment.Callback {

    /**
     * Set in onViewCreated, so the view callbacks below rely on the view having been created
     * first.
     */
    LocalTracksAdapter mAdapter;

    /**
     * The search page loads nothing until a query is submitted.
     */
    protected boolean isSearch;

    /**
     * The song that goes into the play list made in the create dialog.
     */
    Song mAddSong;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with no data; rows arrive through onTracksLoaded.
        mAdapter = new LocalTracksAdapter(getActivity(), null);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The new play list gets every shown song, so the event carries the full list plus
                // the tapped index; tapping the third row posts index 2.
                PlayList playList = new PlayList();
                playList.addSongs(mAdapter.getData());
                RxBus.getInstance().post(new PlayListNowEvent(playList, position));
            }
        });
        // Set before setAdapter because ActionSummaryAdapter decides the button's visibility when
        // each holder is created; holders made without a callback hide it.
        mAdapter.setActionCallback(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DefaultDividerDecoration(getActivity()));
    }

    @Override
    protected void onLazyLoad() {
        // For a search page the base lazy load is skipped entirely.
        if (!isSearch) {
            super.onLazyLoad();
        }
    }

    @Override
    public void onTracksLoaded(List<Song> songs) {
        // The old rows are cleared before the new ones are added, so rows are replaced rather than
        // appended; the summary count then matches the new size.
        mAdapter.clearItems();
        mAdapter.addItems(songs);
        mAdapter.updateSummaryText();
    }

    @Override
    public void onPlayListCreated(PlayList playList) {
        Toast.makeText(getActivity(), R.string.mp_dialog_create_play_list_success, Toast.LENGTH_SHORT).show();
        // Null when the create dialog was not opened from a track menu. It is cleared after use so
        // a later creation does not add the same song again.
        if (mAddSong != null) {
            mPresenter.addSongsToPlayList(Collections.singletonList(mAddSong), playList);
            mAddSong = null;
        }
    }

    @Override
    public void onAction(View actionView, int position) {
        // position comes from the holder's adapter position, and the null check keeps a missing
        // item from opening a menu.
        final Song song = mAdapter.getItem(position);
        if (song != null) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), actionView, Gravity.BOTTOM | Gravity.END);
            popupMenu.inflate(R.menu.music_track_action);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_item_play_next:
                            // true asks for the song to play next; the next case posts false to
                            // add it to the playing list instead.
                            RxBus.getInstance().post(new AddSongEvent(song, true));
                            break;
                        case R.id.menu_item_add_to_playing_list:
                            RxBus.getInstance().post(new AddSongEvent(song, false));
                            break;
                        case R.id.menu_item_add_to_play_list:
                            AddToPlayListDialogFragment dialog = new AddToPlayListDialogFragment();
                            dialog.setCallback(new AddToPlayListDialogFragment.Callback() {
                                @Override
                                public void onPlayListSelected(PlayList playList) {
                                    // The song was captured when the menu opened, so the dialog
                                    // adds that song whatever the list holds later.
                                    mPresenter.addSongsToPlayList(Collections.singletonList(song), playList);
                                }

                                @Override
                                public void onCreatedPlayList() {
                                    // Kept for onPlayListCreated, which adds it once the
                                    // repository returns the new list.
                                    mAddSong = song;
                                    // This fragment is the create dialog's callback, so onCreated
                                    // below forwards the new list to the presenter.
                                    EditPlayListDialogFragment.createPlayList()
                                            .setCallback(BaseLoadTracksFragment.this)
                                            .show(getChildFragmentManager().beginTransaction(), "CreatePlayList");
                                }
                            });
                            // Shown through the child fragment manager, which ties the dialog to
                            // this fragment.
                            dialog.show(getChildFragmentManager().beginTransaction(), "AddToPlayList");
                            break;
                    }
                    // Returns true for every item, including ids the switch does not handle.
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    @Override
    public void onCreated(PlayList playList) {
        // The result comes back through onPlayListCreated.
        mPresenter.createPlayList(playList);
    }

    /**
     * Only the create dialog is opened from a track list.
     */
    @Override
    public void onEdited(PlayList playList) {
    }
}
