/*
 * Fills its bounds with a single colour, and a transparent colour draws nothing. setColor does not
 * invalidate, so callers must request the redraw.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public class SolidColorDrawable extends CanvasDrawable{

    @ColorInt
    private int color = Color.TRANSPARENT;

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        if(this.color == Color.TRANSPARENT){
            return;
        }
        // Save and restore keep the clip local to this fill, so drawing that follows on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipRect(getBounds());
        canvas.drawColor(this.color);
        canvas.restore();
    }
}
