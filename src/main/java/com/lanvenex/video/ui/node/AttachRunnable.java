/*
 * Wraps a CanvasImage in a Runnable whose run calls retryLoad on it, so that reload can be queued
 * on another thread.
 */
package com.lanvenex.video.ui.node;

import com.lanvenex.video.ui.canvas.CanvasImage;

final class AttachRunnable implements Runnable {

    private final CanvasImage canvas;

    private AttachRunnable(CanvasImage canvas) {
        this.canvas = canvas;
    }

    static Runnable create(CanvasImage canvas) {
        return new AttachRunnable(canvas);
    }

    @Override
    public void run() {
        canvas.retryLoad();
    }
}
