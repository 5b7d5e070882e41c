package com.lanvenex.video.data.jce;

import com.lanvenex.video.data.jce.BaseCommObj.VarietyData;

/**
 * One period of a variety column as the player lists it, with the page it came in.
 */
public class VarietyItem implements ISegment {
    public final VarietyData data;
    public int pageIndex;
    public int pageSize;
    public int total;

    public VarietyItem(VarietyData data) {
        this.data = data;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getTotal() {
        return total;
    }

    /** Two items are the same period when their data are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof VarietyItem && (data == null ? ((VarietyItem) o).data == null : data.equals(((VarietyItem) o).data));
    }

    @Override
    public int hashCode() {
        return data == null ? 0 : data.hashCode();
    }
}
