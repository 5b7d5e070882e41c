package com.tencent.qqlivetv.arch.viewmodels.event;

import com.tencent.qqlive.core.ItemListener;

public class SelectableItem {

    private int id = 1;
    private ItemListener listener;
    /**
     * Starts false and changes only through setSelected; the id never changes after construction.
     */
    private boolean selected;

    public SelectableItem(int id) {
        this.id = id;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
