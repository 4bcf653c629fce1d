package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.OnItemClickListener;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.folder.FolderActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan.ScanActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main home page
 */
public class HomeFragment extends BaseFragment {

    /**
     * These positions must match the order of items in getHomeItems, because the click handler
     * switches on the adapter position.
     */
    private static final int ITEM_ALL = 0;
    private static final int ITEM_SINGER = 1;
    private static final int ITEM_ALBUMS = 2;
    private static final int ITEM_FOLDERS = 3;
    private static final int ITEM_PLAY_LIST = 4;
    private static final int ITEM_SCAN = 5;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    HomeAdapter mAdapter;

    private OnItemChangeListener mOnPagerChangeListener;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host supplies the pager listener. With any other host the field
        // stays null.
        if (context instanceof MainActivity) {
            mOnPagerChangeListener = (OnItemChangeListener) context;
        }
    }

    /**
     * The list order defines the item positions. The sixth entry uses the scan title with the
     * genre icon, and tapping it opens ScanActivity.
     */
    public List<HomeItemData> getHomeItems() {

        List<HomeItemData> items = new ArrayList<>();

        items.add(new HomeItemData(getString(R.string.mp_home_title_all), R.drawable.select_home_all));
        items.add(new HomeItemData(getString(R.string.mp_home_title_singer), R.drawable.select_home_singer));
        items.add(new HomeItemData(getString(R.string.mp_home_title_albums), R.drawable.select_home_album));
        items.add(new HomeItemData(getString(R.string.mp_home_title_folders), R.drawable.select_home_folder));
        items.add(new HomeItemData(getString(R.string.mp_home_title_play_list), R.drawable.select_home_playlist));
        items.add(new HomeItemData(getString(R.string.mp_home_title_scan), R.drawable.select_home_genre));

        return items;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewComponent();
    }

    private void setUpViewComponent() {

        mAdapter = new HomeAdapter(getActivity(), getHomeItems());

        // Two columns, so the six items fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                2));

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The numbers passed on are page indices in the host's view pager. Folders and
                // scan open separate activities instead of switching pages.
                switch (position) {
                    case ITEM_ALL:
                        mOnPagerChangeListener.onChangeViewPagerItem(1);
                        break;
                    case ITEM_SINGER:
                        mOnPagerChangeListener.onChangeViewPagerItem(2);
                        break;
                    case ITEM_ALBUMS:
                        mOnPagerChangeListener.onChangeViewPagerItem(3);
                        break;
                    case ITEM_FOLDERS:
                        FolderActivity.startFolderActivity(getActivity());
                        break;
                    case ITEM_PLAY_LIST:
                        mOnPagerChangeListener.onChangeViewPagerItem(5);
                        break;
                    case ITEM_SCAN:
                        ScanActivity.startScanActivity(getActivity());
                        break;
                }

            }
        });
    }

    public interface OnItemChangeListener {
        void onChangeViewPagerItem(int position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the home menu items on top of whatever the host already inflated.
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; every other item goes to the default handling.
        if (item.getItemId() == R.id.menu_item_setting) {
            SettingsActivity.startSettingsActivity(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
