/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.adapter.image;

/** Loads the images of a page for the engine. */
public interface HippyImageLoaderAdapter {
    void fetchImage(String url, HippyImageRequestListener listener, Object param);

    HippyDrawableTarget getImage(String path, Object param);
}
