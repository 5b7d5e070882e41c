/*
 * Adapts a GridLayoutManager to VisibleRange by forwarding its first and last visible item
 * positions.
 */
package com.tencent.qqlivetv.arch.recycle;

import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;

public class LayoutPositionProvider implements VisibleRange {
    private GridLayoutManager layoutManager;

    public LayoutPositionProvider(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getLastVisible() {
        // -1 stands for no position when no layout manager was given.
        return layoutManager == null ? -1 : layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisible() {
        return layoutManager == null ? -1 : layoutManager.findFirstVisibleItemPosition();
    }
}
