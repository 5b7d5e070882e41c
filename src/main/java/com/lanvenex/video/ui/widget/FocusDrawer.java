/*
 * Holds one DrawElement at a time for drawing, updating and removal.
 */
package com.lanvenex.video.ui.widget;

public interface FocusDrawer {

    void removeDrawElement(DrawElement element);

    void markDirty(DrawElement element);

    void setDrawElement(DrawElement element);
}
