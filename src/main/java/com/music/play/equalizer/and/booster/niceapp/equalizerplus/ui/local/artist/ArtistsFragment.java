/*
 * Shows the device's artists in a list and turns user actions into navigation, RxBus events and
 * playlist edits. Loading starts in onLazyLoad, which subscribes the presenter; the presenter
 * later calls back into the progress, empty-state and onSingersLoaded methods. Tapping a row opens
 * the artist's details screen, and the adapter's action callback opens a popup that opens details,
 * posts play or add-all events, or adds the artist's songs to a playlist. Adding to a brand-new
 * playlist takes two steps and keeps the artist in mAddArtist until the presenter reports the
 * created playlist.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Artist;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.AddAllSongsEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListNowEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseViewPagerFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.OnItemClickListener;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.DefaultDividerDecoration;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.details.PlayListDetailsActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.AddToPlayListDialogFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.EditPlayListDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ArtistsFragment extends BaseViewPagerFragment<ArtistsContract.Presenter>
        implements ArtistsContract.View, ArtistsAdapter.ActionCallback, EditPlayListDialogFragment.Callback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.text_view_empty)
    TextView emptyView;

    /**
     * Built in setUpViewComponent, so it is only usable after onViewCreated.
     */
    ArtistsAdapter mAdapter;

    /**
     * Artist whose songs go into a playlist the user is creating; set when the create option is
     * chosen and read back in onPlayListCreated, after the create dialog and the repository round
     * trip.
     */
    Artist mAddArtist;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_all_local_music;
    }

    @Override
    protected ArtistsContract.Presenter createdPresenter() {
        return new ArtistsPresenter(AppRepository.getInstance(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewComponent();
    }

    /**
     * Loading starts here, not in onViewCreated; the presenter's subscribe() calls loadSingers.
     */
    @Override
    protected void onLazyLoad() {
        mPresenter.subscribe();
    }

    private void setUpViewComponent() {

        // Rows are filled later by onSingersLoaded.
        mAdapter = new ArtistsAdapter(getActivity(), null);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A null item is skipped, so details open only for a real artist, using its name,
                // id and album art.
                Artist artist = mAdapter.getItem(position);
                if (artist != null) {
                    startActivity(PlayListDetailsActivity.launchIntentForArtist(getActivity(),
                            artist.getName(),
                            artist.getId(),
                            artist.getAlbumArt()
                    ));
                }
            }
        });
        // This fragment handles the adapter's action callback in onAction.
        mAdapter.setActionCallback(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DefaultDividerDecoration(getActivity()));
        // The empty text is set once here; emptyView() only toggles its visibility.
        emptyView.setText(R.string.mp_local_files_artists_empty);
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
        // Errors from loading, creating and updating all surface as a short toast of the exception
        // message.
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSingersLoaded(List<Artist> data) {
        // Replaces the old contents instead of appending, so repeated loads do not duplicate rows.
        // getLayoutManager() is dereferenced directly, so the RecyclerView needs a layout manager
        // before data arrives.
        mAdapter.clearItems();
        mAdapter.addItems(data);
        mAdapter.updateSummaryText();
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onPlayListCreated(PlayList playList) {
        Toast.makeText(getActivity(), R.string.mp_dialog_create_play_list_success, Toast.LENGTH_SHORT).show();
        // Songs are added only when an artist is pending and has at least one song; an artist with
        // zero songs just gets the success toast.
        if (mAddArtist != null && mAddArtist.getSongs().size() > 0) {
            mPresenter.addSongsToPlayList(mAddArtist.getSongs(), playList);
        }
    }

    @Override
    public void onAction(View actionView, int position) {
        // A null item means no menu is shown. The artist is final so the menu and dialog
        // callbacks, which run later, can still read it.
        final Artist artist = mAdapter.getItem(position);
        if (artist != null) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), actionView, Gravity.BOTTOM | Gravity.END);
            popupMenu.inflate(R.menu.music_artists_action);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_item_add_to_play_list:
                            // Picking an existing playlist adds the songs at once; choosing to
                            // create one first stores the artist in mAddArtist and opens the
                            // create dialog, whose onCreated callback lands in this fragment.
                            AddToPlayListDialogFragment dialog = new AddToPlayListDialogFragment();
                            dialog.setCallback(new AddToPlayListDialogFragment.Callback() {
                                @Override
                                public void onPlayListSelected(PlayList playList) {
                                    // A null or empty song list skips the call, so no update
                                    // reaches the repository.
                                    if (artist.getSongs() != null && artist.getSongs().size() > 0) {
                                        mPresenter.addSongsToPlayList(artist.getSongs(), playList);
                                    }
                                }

                                @Override
                                public void onCreatedPlayList() {
                                    mAddArtist = artist;
                                    EditPlayListDialogFragment.createPlayList()
                                            .setCallback(ArtistsFragment.this)
                                            .show(getChildFragmentManager().beginTransaction(), "CreatePlayList");
                                }
                            });
                            dialog.show(getChildFragmentManager().beginTransaction(), "AddToPlayList");
                            break;
                        case R.id.menu_item_open:
                            startActivity(PlayListDetailsActivity.launchIntentForArtist(getActivity(),
                                    artist.getName(),
                                    artist.getId(),
                                    artist.getAlbumArt()
                            ));
                            break;
                        case R.id.menu_item_play_all:
                            // Copies the songs into a fresh list before wrapping them as a
                            // playlist named after the artist, so the artist's own list is not the
                            // one handed over.
                            ArrayList<Song> songs = new ArrayList<>();
                            songs.addAll(artist.getSongs());
                            PlayList list = PlayList.fromAlbum(artist.getName(), songs);
                            RxBus.getInstance().post(new PlayListNowEvent(
                                    list,
                                    0
                            ));
                            break;
                        case R.id.menu_item_add_all:
                            // Posts the artist's song list as it is, unlike the play-all branch,
                            // which copies it.
                            RxBus.getInstance().post(new AddAllSongsEvent(artist.getSongs()));
                            break;
                    }
                    // Every item, including ids not matched above, is reported as handled.
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    @Override
    public void onCreated(PlayList playList) {
        // Second step of the create path: the presenter saves the new playlist and later calls
        // onPlayListCreated with the result.
        mPresenter.createPlayList(playList);
    }

    @Override
    public void onEdited(PlayList playList) {
    }

}
