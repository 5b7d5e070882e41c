/*
 * Manages offsets for the filter layout and the group list through LayoutCalibrator, and tells a
 * single registered listener when the filter layout's visibility changes. The filter layout starts
 * with a fixed offset of 140. Showing the filter snaps to translation 0, while hiding animates
 * there linearly, and updateChildren reports whether the filter layout is shown.
 */
package com.tencent.qqlivetv.channel.utils;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.LayoutCalibrator;

public class FilterPanelHolder extends LayoutCalibrator {
    private static final int VIEW_OFFSET = 140;
    private OnFilterVisibilityChangedListener filterListener;

    public FilterPanelHolder(@NonNull ViewGroup container) {
        super(container);
        setOffset(R.id.filter_layout, VIEW_OFFSET);
    }

    @Override
    public int shiftOffset(int originId, int targetId, int offset) {
        return super.shiftOffset(originId, targetId, offset);
    }

    public void setFilterVisible(boolean visible) {
        if (visible) {
            translate(0);
        } else {
            smoothTranslateTo(0, new LinearInterpolator());
        }
    }

    public void setGroupListVisible(boolean visible) {
        // Unlike the guide holder, the group list is toggled with a linear interpolator.
        showView(R.id.group_list, true, visible, new LinearInterpolator());
    }

    @Override
    protected void onVisibilityChanged(int id, boolean visible) {
        // Base handling runs first; the listener hears only filter_layout changes, and nothing is
        // forwarded while it is null.
        super.onVisibilityChanged(id, visible);
        if (filterListener != null && R.id.filter_layout == id) {
            filterListener.onFilterVisibilityChanged(visible);
        }
    }

    public boolean updateChildren() {
        // This only reads whether filter_layout is shown; nothing is changed.
        return isViewShown(R.id.filter_layout);
    }

    public void setFilterListener(OnFilterVisibilityChangedListener filterListener) {
        // Only one listener is held: a later call replaces it, and null stops forwarding.
        this.filterListener = filterListener;
    }

    public interface OnFilterVisibilityChangedListener {
        void onFilterVisibilityChanged(boolean visible);
    }

}
