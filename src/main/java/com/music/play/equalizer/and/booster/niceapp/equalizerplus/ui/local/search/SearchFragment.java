/*
 * Search screen built on the shared track-loading fragment, adding a search action to the options
 * menu. It starts idle, with progress hidden and the empty view shown. Each submitted query is
 * stored in its SearchTracksPresenter, which is then asked to load tracks.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksFragment;

public class SearchFragment extends BaseLoadTracksFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // isSearch is a flag from the base fragment, set before it is used in later lifecycle
        // steps.
        isSearch = true;
    }

    @Override
    protected SearchTracksPresenter createdPresenter() {
        // The listener below casts mPresenter to SearchTracksPresenter, which holds because of
        // this override.
        return new SearchTracksPresenter(AppRepository.getInstance(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is searched until a query is submitted, so the screen starts with the empty
        // state.
        hideProgress();
        emptyView(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_search, menu);

        MenuItem search = menu.findItem(R.id.menu_item_search);

        SearchView searchView = (SearchView) search.getActionView();
        if(searchView != null) {
            // setIconified(false) opens the search field straight away, instead of showing only
            // the icon.
            searchView.setIconified(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                // Returning false lets SearchView go on with its default submit handling after the
                // search has started.
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    ((SearchTracksPresenter)mPresenter).setSearchKeyword(newText);
                    mPresenter.loadTracks();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone starts no search; only a submit does.
                    return false;
                }
            });
        }

    }


}
