/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.uimanager;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.common.HippyArray;

/** Makes the native views of one component type and runs the functions the script calls on them. */
public abstract class HippyViewController<T extends View & HippyViewBase> {

    protected abstract View createViewImpl(Context context);

    public View createView(Context context) {
        View view = createViewImpl(context);
        if (view instanceof HippyViewBase) {
            ((HippyViewBase) view).setGestureDispatcher(new NativeGestureDispatcher(view));
        }
        return view;
    }

    public void dispatchFunction(T view, String functionName, HippyArray params) {
    }
}
