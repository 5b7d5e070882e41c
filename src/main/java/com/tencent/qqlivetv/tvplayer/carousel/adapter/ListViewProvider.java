package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A panel of the player menu: the view that the menu shows for its tab.
 */
public interface ListViewProvider {
    @NonNull
    View getView();
}
