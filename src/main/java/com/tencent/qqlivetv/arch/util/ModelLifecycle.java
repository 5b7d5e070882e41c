/*
 * Lifecycle contract that ModelGroup forwards to its child groups: start and stop, bind and unbind
 * against a LifecycleOwner, and setStyle with nullable style values.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;

public interface ModelLifecycle {
    void start();

    void stop();

    void bind(@NonNull LifecycleOwner owner);

    void unbind(@NonNull LifecycleOwner owner);

    void setStyle(@Nullable String styleName, @Nullable UiType uiType,
            @Nullable String styleValue, @Nullable String styleExtra);
}
