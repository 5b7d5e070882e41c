/*
 * Lets a view receive a ListUpdateCallback for item changes and the RecyclerView adapter it should
 * use.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.support.v7.util.ListUpdateCallback;
import com.tencent.qqlivetv.widget.RecyclerView;

public interface ViewListener {
    void setItemListener(ListUpdateCallback listener);

    void setAdapter(RecyclerView.Adapter adapter);
}
