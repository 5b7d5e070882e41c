package com.tencent.qqlivetv.arch.recycle;

import com.tencent.qqlivetv.helper.ItemUpdateListener;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * Implementations get the item update listener and the adapter they are bound to.
 */
public interface ViewListener {
    void setItemListener(ItemUpdateListener listener);

    void setAdapter(RecyclerView.a adapter);
}
