/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.uimanager;

import android.view.View;

/** Hands a view's touches to the script. */
public class NativeGestureDispatcher {
    private final View target;

    public NativeGestureDispatcher(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }
}
