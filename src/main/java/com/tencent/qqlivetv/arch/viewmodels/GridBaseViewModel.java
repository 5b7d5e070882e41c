/*
 * Routes grid data to subclasses: setData casts its argument to GridInfo, has the parent store it,
 * then passes it to the abstract bindInfo, while bindGridInfo hands the grid to updateInfo.
 * convertData adopts a GridInfo's first item as the item info and leaves any other data to the
 * parent's conversion.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;

public abstract class GridBaseViewModel extends BaseModelGroupViewModel<Object> {
    @Override
    public void setData(Object data) {
        bindGridInfo6((GridInfo) data);
    }

    @Override
    public Object convertData(Object data) {
        return extractGridInfo(data);
    }

    @Override
    public final void bindGridInfo(GridInfo gridInfo) {
        updateInfo(gridInfo);
    }

    public <Data> GridInfo extractGridInfo(Data data) {
        if (data instanceof GridInfo) {
            GridInfo gridInfo = (GridInfo) data;
            // The first item becomes the item info; an empty list sets none.
            if (!gridInfo.items.isEmpty()) {
                setItemInfo(gridInfo.items.get(0));
            }
            return gridInfo;
        } else {
            return (GridInfo) super.convertData(data);
        }
    }

    public final void bindGridInfo6(GridInfo gridInfo) {
        // The parent stores the grid before bindInfo runs.
        super.setData(gridInfo);
        bindInfo(gridInfo);
    }

    /**
     * Shows the grid; false when it cannot be shown.
     */
    public abstract boolean bindInfo(Object info);
}
