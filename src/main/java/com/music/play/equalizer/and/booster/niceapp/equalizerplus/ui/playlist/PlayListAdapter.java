/*
 * Adapter that gives ActionSummaryAdapter one PlayListItemView per row and the text of its closing
 * summary line, passing its isShowArtist flag on to every row view it creates.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.ActionSummaryAdapter;

import java.util.List;

/**
 * Rows of play lists (or albums, genres, folders) and the count below.
 */
public class PlayListAdapter extends ActionSummaryAdapter<PlayList, PlayListItemView> {

    private final boolean isShowArtist;

    public PlayListAdapter(Context context, List<PlayList> data, boolean showArtist) {
        super(context, data);
        isShowArtist = showArtist;
    }

    @Override
    protected String getEndSummaryText(int dataCount) {
        // The row count is formatted into a string resource, so a page of 3 lists formats that
        // resource with the value 3.
        return mContext.getString(R.string.mp_local_files_music_list_end_summary_formatter, dataCount);
    }

    @Override
    protected PlayListItemView createView(Context context) {
        // Every row view gets the same flag, fixed when the adapter was built.
        return new PlayListItemView(context, isShowArtist);
    }
}
