/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.adapter.image;

public interface HippyImageRequestListener {
    void onRequestSuccess(HippyDrawableTarget target);

    void onRequestFail(Throwable error, String source);
}
