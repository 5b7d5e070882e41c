package com.lanvenex.video.data;

import android.databinding.BaseObservable;

/**
 * The texts of a poster that a layout binds: a title and a subtitle.
 */
public class PosterItem extends BaseObservable {
    public String title = "";
    public String subtitle = "";

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
