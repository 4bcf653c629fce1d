/*
 * Adds one row after the data. getItemViewType marks position dataCount as the summary,
 * onCreateViewHolder builds a centered TextView for it, onBindViewHolder fills it from
 * getEndSummaryText, and all other rows go to ListAdapter. The summary text depends on the data
 * count, so after a change to a single row the caller refreshes it with updateSummaryText.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.ListAdapter;

import java.util.List;

/**
 * A ListAdapter whose last row shows a summary of the list, unless isEnableBottom is false.
 */
public abstract class AbstractSummaryAdapter<T, V extends View & IAdapterView<T>> extends ListAdapter<T, V> {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_SUMMARY = 2;

    protected boolean isEnableBottom = true;

    public AbstractSummaryAdapter(Context context, List<T> data) {
        super(context, data);
    }

    protected abstract String getEndSummaryText(int dataCount);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SUMMARY) {
            TextView summary = new TextView(mContext);
            summary.setGravity(Gravity.CENTER);
            // 16 dp in pixels, truncated: density 2.0 gives 32, 1.5 gives 24.
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            summary.setPadding(padding, padding, padding, padding);
            // Explicit params make the summary row span the list's width.
            summary.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // No click listener is set on this holder, so taps on the summary never reach
            // OnItemClickListener.
            return new RecyclerView.ViewHolder(summary) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_SUMMARY) {
            ((TextView) holder.itemView).setText(getEndSummaryText(getDataCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three items and the bottom enabled, positions 0 to 2 are items and 3 is the
        // summary; with no items, position 0 is the summary.
        return isEnableBottom && position == getDataCount() ? VIEW_TYPE_SUMMARY : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Changing isEnableBottom changes this count, so a full notify has to follow it.
        return getDataCount() + (isEnableBottom ? 1 : 0);
    }

    private int getDataCount() {
        return getData().size();
    }

    public void updateSummaryText() {
        if (isEnableBottom) {
            // The summary's position equals the data count. removeItem notifies only the removed
            // row, so the summary text stays stale until this runs.
            notifyItemChanged(getDataCount());
        }
    }
}
