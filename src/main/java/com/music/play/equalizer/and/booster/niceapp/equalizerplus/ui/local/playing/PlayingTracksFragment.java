/*
 * Lists the songs of the player's current playlist and keeps that playlist and the list in step. A
 * row click posts a PlaySongEvent on the bus, the row's action button removes that song, and
 * deleteAllTracks clears everything. When the list becomes empty, the empty view is shown and a
 * PlaylistEmptyEvent is posted. The player is fetched in onCreate before onViewCreated builds the
 * adapter, and the playlist is written to preferences as JSON when the fragment is destroyed.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.playing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlaySongEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlaylistEmptyEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.OnItemClickListener;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.DefaultDividerDecoration;

import java.util.List;

public class PlayingTracksFragment extends BaseFragment
        implements PlayingTracksAdapter.ActionCallback {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_view_empty)
    protected View emptyView;

    private PlayingTracksAdapter mAdapter;

    private Player mPlayer;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_playing_tracks;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onViewCreated, so getPlayingTracks can read the player when the adapter
        // is built.
        mPlayer = Player.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewComponent();
    }

    private void setUpViewComponent() {
        // The adapter is given the playlist's own song list, or null when there is no player or
        // playlist.
        mAdapter = new PlayingTracksAdapter(getActivity(), getPlayingTracks());
        mAdapter.setActionCallback(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Song song = mAdapter.getItem(pos);
                // Rows with no song at that position post nothing.
                if (song != null) {
                    RxBus.getInstance().post(new PlaySongEvent(song));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DefaultDividerDecoration(getActivity()));
        // With zero items, only the empty view is visible.
        emptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }


    @Nullable
    private List<Song> getPlayingTracks() {
        if (mPlayer != null && mPlayer.getPlayList() != null) {
            return mPlayer.getPlayList().getSongs();
        }
        return null;
    }

    private boolean onDeleteTrack(Song song) {
        // This is true only when a player and a playlist exist and removeSong reports success;
        // otherwise the list is left as it is.
        return mPlayer != null && mPlayer.getPlayList() != null && mPlayer.getPlayList().removeSong(song);
    }

    @Override
    public void onAction(View actionView, int position) {
        Song song = mAdapter.getItem(position);
        // The row is removed only after the playlist removal succeeds. For example, removing the
        // last remaining row at position 0 leaves a count of 0, which shows the empty view and
        // posts PlaylistEmptyEvent.
        if (song != null && onDeleteTrack(song)) {
            mAdapter.removeItem(position);
            if (mAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                RxBus.getInstance().post(new PlaylistEmptyEvent());
            }
        }
    }

    private boolean onDeleteAllTracks() {
        return mPlayer != null && mPlayer.clearPlaylist();
    }

    /**
     * This returns false, and leaves the adapter untouched, when there is no player or
     * clearPlaylist returns false.
     */
    public boolean deleteAllTracks() {
        if (onDeleteAllTracks()) {
            mAdapter.clearItems();
            emptyView.setVisibility(View.VISIBLE);
            RxBus.getInstance().post(new PlaylistEmptyEvent());
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The playlist is saved before the base class tears the fragment down.
        savePlayList();
        super.onDestroy();
    }

    public void savePlayList() {
        // This relies on mPlayer, which is set in onCreate; a null playlist means nothing is
        // written.
        PlayList playList = mPlayer.getPlayList();
        if (playList != null) {
            // The whole playlist is stored as one Gson JSON string.
            PreferenceManager.setPlayList(getActivity(), new Gson().toJson(playList));
        }
    }

}
