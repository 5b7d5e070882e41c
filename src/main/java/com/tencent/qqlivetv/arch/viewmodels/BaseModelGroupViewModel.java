/*
 * Forwards this view model's lifecycle and style events to a ModelGroup of child view models and
 * trackers. Start and bind run after the base class, while stop and unbind run before it, so
 * children are active only inside the parent's active span. Texts stored by setFallbackText
 * replace the incoming title and subtitle whenever they are non-null.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.arch.util.ModelLifecycle;

public abstract class BaseModelGroupViewModel<T> extends StyledViewModel<T> {
    /**
     * Created with the object, so every forwarding method can use it without a null check.
     */
    private ModelGroup lifecycleHelper = new ModelGroup();

    @Override
    public void registerListeners() {
        super.registerListeners();
        lifecycleHelper.start();
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);
        lifecycleHelper.bind(lifecycle);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycle) {
        lifecycleHelper.unbind(lifecycle);
        super.detachLifecycle(lifecycle);
    }

    @Override
    public void unregisterListeners() {
        lifecycleHelper.stop();
        super.unregisterListeners();
    }

    public void addObserver(BaseViewModel model) {
        lifecycleHelper.addModel(model);
    }

    public void removeObserver(BaseViewModel model) {
        lifecycleHelper.removeModel(model);
    }

    public void addTracker(ModelLifecycle model) {
        lifecycleHelper.addModelGroup(model);
    }

    private String title;
    private String subtitle;

    @Override
    public void onConfigChanged(@Nullable String backgroundRId, @Nullable UiType uiType, @Nullable String title, @Nullable String subtitle) {
        super.onConfigChanged(backgroundRId, uiType, title, subtitle);
        // Example: after setFallbackText("A", null), a config with title "B" and subtitle "C"
        // gives the group "A" and "C", while the base class still gets "B" and "C".
        lifecycleHelper.setStyle(backgroundRId, uiType, this.title != null ? this.title : title, this.subtitle != null ? this.subtitle : subtitle);
    }

    public void setFallbackText(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
