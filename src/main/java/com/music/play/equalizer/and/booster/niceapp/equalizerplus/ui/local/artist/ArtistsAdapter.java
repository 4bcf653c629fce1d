/*
 * Supplies the two artist-specific pieces that ActionSummaryAdapter asks for: a fresh
 * ArtistsItemView for each row, and the end summary text built from a string resource.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.artist;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Artist;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.ActionSummaryAdapter;

import java.util.List;

/**
 * Artist rows; each row's action button opens the artist menu through ActionCallback.
 */
public class ArtistsAdapter extends ActionSummaryAdapter<Artist, ArtistsItemView> {

    public ArtistsAdapter(Context context, List<Artist> data) {
        super(context, data);
    }

    @Override
    protected String getEndSummaryText(int dataCount) {
        // The count the base adapter passes in fills the format argument of the resource string,
        // so the summary shows that number.
        return mContext.getString(R.string.mp_local_files_music_list_end_summary_formatter, dataCount);
    }

    @Override
    protected ArtistsItemView createView(Context context) {
        return new ArtistsItemView(context);
    }
}
