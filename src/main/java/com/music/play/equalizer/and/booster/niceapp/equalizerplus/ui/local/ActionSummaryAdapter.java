package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.AbstractSummaryAdapter;

import java.util.List;

/**
 * A summary adapter whose rows have an action button (id layout_action) that reports its row
 * through ActionCallback. Without a callback the button is hidden.
 */
public abstract class ActionSummaryAdapter<T, V extends View & IAdapterView<T>> extends AbstractSummaryAdapter<T, V> {

    private ActionCallback mCallback;

    public ActionSummaryAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        View action = holder.itemView.findViewById(R.id.layout_action);
        // The summary row has no action button.
        if (action != null) {
            action.setVisibility(mCallback != null ? View.VISIBLE : View.GONE);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onAction(v, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    /**
     * Called before the list is shown, so that every row gets its button.
     */
    public void setActionCallback(ActionCallback callback) {
        mCallback = callback;
    }

    public interface ActionCallback {
        void onAction(View actionView, int position);
    }
}
