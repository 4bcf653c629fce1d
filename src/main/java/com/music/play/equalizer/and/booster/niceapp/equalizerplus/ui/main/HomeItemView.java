package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;

/**
 * One tile in the home grid. It inflates item_home into itself, so the bound views are its own
 * children.
 */
public class HomeItemView extends LinearLayout implements IAdapterView<HomeItemData> {

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.text_view_title)
    TextView mTextViewTitle;

    public HomeItemView(Context context) {
        super(context);
        View.inflate(context,R.layout.item_home,this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(HomeItemData itemData, int position) {
        // A null item leaves the previous icon and title in place, which matters when a view is
        // reused.
        if(itemData != null){
            mIvPicture.setImageResource(itemData.getPictureId());
            mTextViewTitle.setText(itemData.getTitle());
        }
    }
}
