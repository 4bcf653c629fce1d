package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListNowEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseViewPagerFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.OnItemClickListener;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.DefaultDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A page listing groups of songs (albums, genres, folders, play lists) with their song counts.
 * Tapping one plays it.
 */
public abstract class BasePlayListsFragment<P extends PlayListContract.Presenter> extends BaseViewPagerFragment<P>
        implements PlayListContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.text_view_empty)
    TextView emptyView;

    protected PlayListAdapter mAdapter;

    /**
     * Rows name the artist of their songs (albums).
     */
    protected boolean isShowArtist;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_all_local_music;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new PlayListAdapter(getActivity(), null, isShowArtist);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlayList playList = mAdapter.getItem(position);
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
        PlayList list = PlayList.fromAlbum(playList.getName(), new ArrayList<>(playList.getSongs()));
        RxBus.getInstance().post(new PlayListNowEvent(list, 0));
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void emptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleError(Throwable t) {
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayListsLoaded(List<PlayList> playLists) {
        mAdapter.clearItems();
        mAdapter.addItems(playLists);
        mAdapter.updateSummaryText();
    }
}
