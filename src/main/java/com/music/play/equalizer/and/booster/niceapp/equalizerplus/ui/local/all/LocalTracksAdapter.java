/*
 * Adapter for track rows that builds a LocalTrackItemView for each item and formats the end
 * summary from the item count. The action button handling comes from ActionSummaryAdapter.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.ActionSummaryAdapter;

import java.util.List;

/**
 * Track rows, each with its menu button, and the count below.
 */
public class LocalTracksAdapter extends ActionSummaryAdapter<Song, LocalTrackItemView> {

    public LocalTracksAdapter(Context context, List<Song> data) {
        super(context, data);
    }

    @Override
    protected String getEndSummaryText(int dataCount) {
        // dataCount fills the format string's placeholder; 12 tracks gives that string with 12 in
        // it.
        return mContext.getString(R.string.mp_local_files_music_list_end_summary_formatter, dataCount);
    }

    @Override
    protected LocalTrackItemView createView(Context context) {
        return new LocalTrackItemView(context);
    }
}
