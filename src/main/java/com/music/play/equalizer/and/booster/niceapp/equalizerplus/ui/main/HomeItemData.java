package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

/**
 * One tile of the home grid: its title and picture.
 */
public class HomeItemData {

    private String title;
    private int pictureId;

    public HomeItemData(String title, int pictureId) {
        this.title = title;
        this.pictureId = pictureId;
    }

    public String getTitle() {
        return title;
    }

    public int getPictureId() {
        return pictureId;
    }
}
