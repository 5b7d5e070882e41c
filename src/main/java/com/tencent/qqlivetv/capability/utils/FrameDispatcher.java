package com.tencent.qqlivetv.capability.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.MainThread;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame dispatcher, wraps the Choreographer and dispatches each frame to all registered
 * listeners through one shared frame callback.
 *
 */
@MainThread
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FrameDispatcher {
    /**
     * There is no locking: getInstance and all listener calls are expected on the main thread.
     */
    private static FrameDispatcher instance;

    private List<FrameListener> listeners = new ArrayList<>();
    private List<FrameListener> pendingListeners = new ArrayList<>();

    private Choreographer choreographer;

    private boolean scheduled = false;

    private Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            dispatchFrame(frameTimeNanos);
        }
    };

    /**
     * The choreographer only exists for the calling thread, so the caller must be in UI thread.
     */
    public static FrameDispatcher getInstance() {
        if (instance == null) {
            instance = new FrameDispatcher();
        }

        return instance;
    }

    // no need for sychronized as it's used in main thread, every operation should be quick
    public void addListener(FrameListener frameListener) {
        if (choreographer == null) {
            // Choreographer is per thread, so the first addListener decides which thread's frames
            // drive dispatch.
            choreographer = Choreographer.getInstance();
        }

        this.listeners.add(frameListener);

        // The scheduled flag stops the same callback from being posted twice, which would dispatch
        // twice per frame.
        if (!scheduled) {
            choreographer.postFrameCallback(frameCallback);
            scheduled = true;
        }
    }

    public void removeListener(FrameListener frameListener) {
        // Only the first matching entry is removed, so a listener added twice keeps getting one
        // call per frame.
        if (!listeners.isEmpty()) {
            listeners.remove(frameListener);
        }
    }

    void dispatchFrame(long frameTimeNanos) {
        // Iterating a copy lets listeners add or remove themselves in onFrame without a
        // ConcurrentModificationException. Their changes apply from the next frame.
        pendingListeners.addAll(listeners);

        for (FrameListener listener : pendingListeners) {
            listener.onFrame(frameTimeNanos);
        }

        pendingListeners.clear();

        // Frame callbacks fire once, so the callback is reposted while listeners remain; once the
        // list is empty, nothing is posted until the next addListener.
        if (!listeners.isEmpty()) {
            choreographer.postFrameCallback(frameCallback);
        } else {
            scheduled = false;
        }
    }

    public interface FrameListener {
        void onFrame(long frameTimeNanos);
    }
}
