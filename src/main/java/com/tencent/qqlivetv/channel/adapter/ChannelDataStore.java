/*
 * Supplies grouped grid layout data to CellViewModel through the GroupLayoutProvider interface.
 * setGroups installs a list of ChannelItem groups, each an optional header cell plus a list of
 * body cells. Every query indexes that list by group, checks the index against the list size, and
 * returns an empty answer (0 or null) for a null list or a null cells or header. Column counts
 * come from the group's type, view types come from ViewTypeHelper applied to a cell's view, and
 * paddings come from computeGroupBounds.
 */
package com.tencent.qqlivetv.channel.adapter;

import android.graphics.Rect;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel;

import java.util.List;

public class ChannelDataStore implements CellViewModel.GroupLayoutProvider {
    /**
     * Stored by reference, so later changes to the caller's list show up in every query.
     */
    private List<ChannelItem> items;

    public void setGroups(List<ChannelItem> items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isGroupStart(int groupIndex) {
        // True only when the group has both a body cell list and a header.
        return items != null && groupIndex < items.size() && items.get(groupIndex).cells != null
                && items.get(groupIndex).header != null;
    }

    @Override
    public int getColumnCount(int groupIndex) {
        // The group's type field serves as its column count.
        return (items != null && groupIndex < items.size() && items.get(groupIndex).cells != null) ? items.get(groupIndex).type : 0;
    }

    @Override
    public int getGroupRowCount(int groupIndex) {
        return (items != null && groupIndex < items.size() && items.get(groupIndex).cells != null) ? items.get(groupIndex).cells.size() : 0;
    }

    @Override
    public void computeGroupBounds(Rect padding, CellViewModel.GroupPosInfo posInfo) {
        // Out-of-range groups and a null posInfo leave padding untouched.
        if (items == null || items.isEmpty() || posInfo == null ||
                posInfo.groupIndex > items.size() - 1) return;
        ChannelItem item = items.get(posInfo.groupIndex);
        // Top padding is set only for header rows after the first group: 56 when the group has no
        // bottom padding, else 20. Otherwise padding.top keeps the caller's value. Example: the
        // header of group 3 with bottomPadding 0 gets a top of 56.
        if (posInfo.groupIndex != 0 && posInfo.isHeader) {
            if (item.bottomPadding == 0) {
                padding.top = 56;
            } else {
                padding.top = 20;
            }
        }

        // Header rows of type 5 groups use a fixed bottom spacing
        if (posInfo.isHeader && item.type == 5) {
            padding.bottom = 32;
        } else {
            // Every other row uses the group's bottomPadding, default 32; a body row in a group
            // with bottomPadding 0 gets a bottom of 0.
            padding.bottom = item.bottomPadding;
        }
    }

    @Override
    public int getRowSpan(int groupIndex, int position) {
        if (items == null || groupIndex >= items.size() || items.get(groupIndex).cells == null) {
            return 0;
        }
        // Reads only the first body cell, so cells must be non-empty; the position argument is not
        // consulted.
        ItemInfo itemInfo = items.get(groupIndex).cells.get(0).itemInfo;
        View view = itemInfo.view;
        return ViewTypeHelper.getViewType(0, view.viewType, view.subViewType);
    }

    @Override
    public int getGroupSize(int groupIndex) {
        if (items == null || groupIndex >= items.size() || items.get(groupIndex).header == null) {
            return 0;
        }
        // Same view-type mapping as getRowSpan, but taken from the header cell.
        ItemInfo itemInfo = items.get(groupIndex).header.itemInfo;
        View view = itemInfo.view;
        return ViewTypeHelper.getViewType(0, view.viewType, view.subViewType);
    }

    @Override
    public JceStruct getGroupData(int groupIndex) {
        if (items == null || groupIndex >= items.size() || items.get(groupIndex).header == null) {
            return null;
        }
        return items.get(groupIndex).header.viewInfo;
    }

    @Override
    public JceStruct getItemData(int groupIndex, int position) {
        // position is not range-checked, so it must fall within the group's cell list.
        return (items == null || groupIndex >= items.size() || items.get(groupIndex).cells == null) ?
                null : items.get(groupIndex).cells.get(position).viewInfo;
    }

    @Override
    public ItemInfo getItemInfo(int groupIndex, int position) {
        return (items == null || groupIndex >= items.size() || items.get(groupIndex).cells == null) ?
                null : items.get(groupIndex).cells.get(position).itemInfo;
    }

    /**
     * One group. header is the header cell, cells are the body rows, and type doubles as the column
     * count.
     */
    public static class ChannelItem {
        public ChannelItemCell header;
        public List<ChannelItemCell> cells;
        public int type = 0;
        /**
         * Default 32; setting it to 0 switches later header rows to a top padding of 56 in
         * computeGroupBounds.
         */
        public int bottomPadding = 32;
        /** Horizontal offset of the group's cells (type 5 groups: -8). */
        public int offset = 0;
        /** Grid kind of the group; 0 is the plain grid. */
        public int gridType = 0;

        public static class ChannelItemCell {
            public ItemInfo itemInfo;
            public JceStruct viewInfo;
        }
    }
}
