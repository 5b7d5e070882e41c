package com.tencent.qqlivetv.widget.gridview;

import android.view.View;

/**
 * Shows that an item gained or lost the focus (e.g. scales it up).
 */
public interface ItemFocusListener {
    void onItemFocused(View view, boolean hasFocus);
}
