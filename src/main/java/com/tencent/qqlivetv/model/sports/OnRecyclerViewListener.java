package com.tencent.qqlivetv.model.sports;

import android.view.View;

/**
 * Told when an item of a list is clicked or gains or loses focus, with its position.
 */
public interface OnRecyclerViewListener {
    void onItemClick(View view, int position);

    void onItemFocus(View view, boolean isFocus, int position);
}
