/*
 * Content that a FocusDrawer can draw onto its own canvas.
 */
package com.lanvenex.video.ui.widget;

import android.graphics.Canvas;

public interface DrawElement {

    void drawContent(Canvas canvas);
}
