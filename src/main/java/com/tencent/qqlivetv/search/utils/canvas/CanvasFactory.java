/*
 * Builds a slot's drawable on a worker thread; a null result counts as finished and leaves the
 * slot without content.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.yjcanvas.CanvasDrawable;

/**
 * Canvas工厂，Canvas在后台线程中延迟创建
 */
public interface CanvasFactory<T extends CanvasDrawable> {
    @Nullable
    T createCanvas(@NonNull Context context, @NonNull CanvasBundle bundle);
}
