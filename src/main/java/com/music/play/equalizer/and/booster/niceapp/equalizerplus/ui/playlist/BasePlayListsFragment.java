/*
 * Shared base for pages that show groups of songs through a PlayListAdapter in the inherited
 * recyclerView. onViewCreated builds the adapter and routes row taps to onPlayListClick, which by
 * default posts a PlayListNowEvent on RxBus; subclasses may override it. The presenter delivers
 * results through onPlayListsLoaded, which replaces the adapter's rows.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListNowEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseListPageFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.OnItemClickListener;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.DefaultDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A page listing groups of songs (albums, genres, folders, play lists) with their song counts.
 * Tapping one plays it.
 */
public abstract class BasePlayListsFragment<P extends PlayListContract.Presenter> extends BaseListPageFragment<P>
        implements PlayListContract.View {

    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    protected PlayListAdapter mAdapter;

    /**
     * Rows name the artist of their songs (albums).
     */
    protected boolean isShowArtist;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isShowArtist is read only here, so a subclass must set it before this method runs; the
        // adapter starts with no data.
        mAdapter = new PlayListAdapter(getActivity(), null, isShowArtist);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlayList playList = mAdapter.getItem(position);
                // A null item is skipped rather than passed on to onPlayListClick.
                if (playList != null) {
                    onPlayListClick(playList);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DefaultDividerDecoration(getActivity()));
    }

    /**
     * Plays a copy, so that the player's changes stay off the listed group.
     */
    protected void onPlayListClick(PlayList playList) {
        // The songs are copied into a new ArrayList, so the played list does not share its song
        // list with the row's list.
        PlayList list = PlayList.fromAlbum(playList.getName(), new ArrayList<>(playList.getSongs()));
        RxBus.getInstance().post(new PlayListNowEvent(list, 0));
    }

    @Override
    public void onPlayListsLoaded(List<PlayList> playLists) {
        // Clearing before adding makes a reload replace the rows instead of appending them; the
        // summary line is refreshed afterwards so that it counts the new data.
        mAdapter.clearItems();
        mAdapter.addItems(playLists);
        mAdapter.updateSummaryText();
    }
}
