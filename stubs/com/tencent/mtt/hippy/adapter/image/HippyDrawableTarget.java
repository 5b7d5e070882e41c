/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.adapter.image;

import android.graphics.Bitmap;

/** An image the engine shows. */
public interface HippyDrawableTarget {
    Bitmap getBitmap();

    void onDrawableAttached();

    void onDrawableDetached();

    Object getExtraData();

    String getSource();
}
