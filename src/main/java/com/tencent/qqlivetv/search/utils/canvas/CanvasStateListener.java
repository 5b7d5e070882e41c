/*
 * Called on the main thread when a slot's state changes; returning true makes the slot apply its
 * alpha again and request a redraw.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.yjcanvas.CanvasDrawable;

public interface CanvasStateListener<T extends CanvasDrawable> {
    @MainThread
    boolean onStateChanged(int oldState, int newState, @NonNull T content);
}
