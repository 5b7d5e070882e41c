/*
 * Creates its view on the first getOrCreateView call and then returns that same instance.
 * onViewCreated runs once, straight after creation. getView returns null until then and never
 * creates a view.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class LazyView<V extends View> {

    @Nullable
    private V view;

    @NonNull
    protected abstract V createView(@NonNull Context context);

    public final V getOrCreateView(@NonNull Context context) {
        if (view == null) {
            view = createView(context);
            onViewCreated(view);
        }
        return view;
    }

    @Nullable
    public final V getView() {
        return view;
    }

    @CallSuper
    protected void onViewCreated(@NonNull V view) {

    }

}
