/*
 * Logs adapter range notifications under a tag chosen by the caller, so that a RecyclerView
 * adapter's inserts, removals, moves and changes can be traced once this observer is registered on
 * it. Each callback writes one info line with its position arguments and count. Calls whose
 * itemCount is zero or negative log nothing.
 */
package com.tencent.qqlivetv.detail.utils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 记录数据变化情况
 */
public class DataChangeLogger extends RecyclerView.AdapterDataObserver {
    private final String tag;

    public DataChangeLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        if (itemCount > 0) {
            TvLog2.info(tag, "onItemRangeChanged: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (itemCount > 0) {
            TvLog2.info(tag, "onItemRangeInserted: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (itemCount > 0) {
            TvLog2.info(tag, "onItemRangeRemoved: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (itemCount > 0) {
            TvLog2.info(tag, "onItemRangeMoved: fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "], itemCount = [" + itemCount + "]");
        }
    }
}
