/*
 * Shows the songs of a track list as summary rows, with the bottom area turned off and an end
 * summary built from the item count. Each row's action button sends its click to a single callback
 * set by the owner, together with the row's position at the moment of the click.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.playing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.AbstractSummaryAdapter;

import java.util.List;

public class PlayingTracksAdapter extends AbstractSummaryAdapter<Song, PlayingTracksItemView> {
    public PlayingTracksAdapter(Context context, List<Song> data) {
        super(context, data);
        isEnableBottom = false;
    }

    @Override
    protected String getEndSummaryText(int itemCount) {
        // The count fills the format string's placeholder, so 12 items gives that string formatted
        // with 12.
        return mContext.getString(R.string.mp_local_files_music_list_end_summary_formatter, itemCount);
    }

    @Override
    protected PlayingTracksItemView createView(Context context) {
        return new PlayingTracksItemView(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is wired once, when the holder is created, rather than on every bind.
        final RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (holder.itemView instanceof PlayingTracksItemView) {
            PlayingTracksItemView itemView = (PlayingTracksItemView)holder.itemView;
            itemView.buttonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays right after rows are removed
                    // or moved; while a layout is pending it can be RecyclerView.NO_POSITION (-1),
                    // and that value is passed on unchanged.
                    int pos = holder.getAdapterPosition();
                    // With no callback set, clicks on the action button are ignored.
                    if (mCallback != null) {
                        mCallback.onAction(v, pos);
                    }
                }
            });
        }
        return holder;
    }
    private ActionCallback mCallback;
    public void setActionCallback(ActionCallback callback) {
        this.mCallback = callback;
    }

    public interface ActionCallback {
        void onAction(View actionView, int position);
    }
}
