/*
 * Feeds a grid in which positions 0 to 5 show HomeItemView items built and bound by ListAdapter,
 * and positions 6 and above show empty spacers of a fixed height. getItemViewType returns 1 or 0
 * by position. onCreateViewHolder creates a spacer holder for type 0 and passes every other type
 * to the base class. onBindViewHolder skips binding for the spacer positions.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.ListAdapter;

import java.util.List;

public class HomeAdapter extends ListAdapter<HomeItemData, HomeItemView> {

    public HomeAdapter(Context context, List<HomeItemData> items) {
        super(context, items);
    }

    @Override
    protected HomeItemView createView(Context context) {
        return new HomeItemView(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // The spacer is built from the adapter's stored context, not from the parent's.
        return (viewType == 0) ? new SpaceItemViewHolder(new Space(mContext)) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer positions have nothing to bind: position 6 has type 0 and is skipped.
        if (position < 6) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 5 gives type 1, a normal item, and position 6 gives type 0, a spacer.
        return position > 5 ? 0 : 1;
    }

    static class SpaceItemViewHolder extends RecyclerView.ViewHolder {
        @BindDimen(R.dimen.home_space_height)
        int spaceHeight;

        public SpaceItemViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because it fills spaceHeight, which the lines below read.
            ButterKnife.bind(this, itemView);
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // A newly created Space has no layout params yet, so new grid params are made;
            // otherwise only the height of the existing ones is changed.
            if (params == null) {
                params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight);
            } else {
                params.height = spaceHeight;
            }
            itemView.setLayoutParams(params);
        }
    }
}
