package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * The view of one item of a paged menu list, with where it stands on its page and in the data.
 */
public class ItemViewHolder {
    @NonNull
    public final View itemView;
    /** Position on the page. */
    public int position = -1;
    /** Position in the data. */
    public int dataPosition = -1;

    public ItemViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
    }
}
