/*
 * Mutable description of one selector row: drawable ids, where -1 means unset, a sort key, group
 * and label text, display flags and a free tag. hashKey gives a narrow identity from sortKey,
 * group and label that the adapter uses as a stable id. equals and hashCode compare every display
 * field except tag.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

public final class SelectorItem {

    @DrawableRes
    public int normalIcon = -1;
    @DrawableRes
    public int selectedIcon = -1;
    @DrawableRes
    public int normalBackground = -1;
    /**
     * Integer.MIN_VALUE means no sort key was set; it still takes part in hashKey and equals.
     */
    public int sortKey = Integer.MIN_VALUE;
    @Nullable
    public String group = null;
    @Nullable
    public String label = null;
    public boolean showGroup = false;
    public boolean indented = false;
    public boolean selected = false;

    @Nullable
    public String tag = null;

    @Override
    public String toString() {
        return "group = [" + group + "], label = [" + label + "], selected = [" + selected + "]";
    }

    /**
     * Compute the key for identification an item.
     */
    int hashKey() {
        // For example, sortKey 2 with null group and label gives (2*31+0)*31+0 = 1922. Large
        // values overflow and wrap silently in int arithmetic, and distinct items can share a key.
        return ((sortKey * 31 + (group != null ? group.hashCode() : 0)) * 31) + (label != null ? label.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectorItem that = (SelectorItem) o;

        if (sortKey != that.sortKey) return false;
        if (showGroup != that.showGroup) return false;
        if (indented != that.indented) return false;
        if (selected != that.selected) return false;
        if (normalIcon != that.normalIcon) return false;
        if (selectedIcon != that.selectedIcon) return false;
        if (normalBackground != that.normalBackground) return false;
        if (group != null ? !group.equals(that.group) : that.group != null) return false;
        // Two null labels count as equal, the same as the null handling for group.
        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items always hash alike.
        int result = sortKey;
        result = 31 * result + (group != null ? group.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (showGroup ? 1 : 0);
        result = 31 * result + (indented ? 1 : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + normalIcon;
        result = 31 * result + selectedIcon;
        result = 31 * result + normalBackground;
        return result;
    }
}
