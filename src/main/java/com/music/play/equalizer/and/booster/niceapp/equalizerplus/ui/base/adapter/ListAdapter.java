/*
 * Keeps a private list of items and makes each row with createView, a view that is also its own
 * IAdapterView, so onBindViewHolder only hands it the item at the row's position. The add, clear
 * and remove methods change the list and tell RecyclerView what changed. getData returns that same
 * list, so a change made through it shows only after a notify call.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are views that bind their own item; a tap on a row is
 * reported with its position.
 */
public abstract class ListAdapter<T, V extends View & IAdapterView<T>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<T> mData;
    private OnItemClickListener mItemClickListener;

    public ListAdapter(Context context, List<T> data) {
        mContext = context;
        // A copy, so that removing a row never changes the caller's list (such as the player's).
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    protected abstract V createView(Context context);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(createView(mContext)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, so a row still reports its current
                // position after rows above it were removed; NO_POSITION comes while a change is
                // not yet laid out, and such a tap is dropped.
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((V) holder.itemView).bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // Out of range gives null rather than throwing, e.g. getItem(5) on five items.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public void addItems(List<T> items) {
        if (items != null) {
            mData.addAll(items);
            // A full rebind; the new rows are not animated in.
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Unlike getItem, a bad position throws here. Rows after it move up one: removing 2 of 5
        // makes the old 3 and 4 the new 2 and 3, and notifyItemRemoved animates just that row.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
