/*
 * Wraps an ImageCanvas image request as a Runnable, which CanvasSlot posts to the main thread when
 * content arrives after drawing has started.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import com.tencent.qqlivetv.arch.yjcanvas.ImageCanvas;

final class CanvasShowTask implements Runnable {
    private final ImageCanvas target;

    private CanvasShowTask(ImageCanvas canvas) {
        target = canvas;
    }

    static Runnable wrap(ImageCanvas canvas) {
        return new CanvasShowTask(canvas);
    }

    @Override
    public void run() {
        target.requestImage();
    }
}
