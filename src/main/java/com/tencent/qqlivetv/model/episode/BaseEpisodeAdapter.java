/*
 * Tracks the selected episode index and the focus flag shared by the paged episode chooser
 * adapters, and moves the current page to the one holding the selected index.
 */
package com.tencent.qqlivetv.model.episode;

import android.support.annotation.CallSuper;

import com.lanvenex.video.data.jce.BaseVideoItem;
import com.tencent.qqlivetv.widget.PagedAdapter;

import java.util.ArrayList;

/**
 * 集数选择adapter，用于刷新和选中
 */
public abstract class BaseEpisodeAdapter extends PagedAdapter {
    protected int selectedIndex;
    protected boolean focused;
    protected boolean enabled;

    public interface Callback2 {

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The page is index divided by page size, so index 23 with 10 per page lands on page 2; a
        // zero page size leaves the page alone.
        if (getPageSize() > 0){
            setCurrentPage(selectedIndex / getPageSize());
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    final boolean isFocused() {
        return this.focused;
    }

    @CallSuper
    public void setFocused(boolean focused) {
        this.focused = focused;
        notifyDataSetChanged();
    }

    public abstract void setItems(ArrayList<? extends BaseVideoItem> items);
}
