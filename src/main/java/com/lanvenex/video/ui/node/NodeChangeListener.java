package com.lanvenex.video.ui.node;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvenex.video.ui.canvas.CanvasItem;

/**
 * 状态变化监听器，加载时和状态切换时，触发回调，加载时状态和切换状态相同
 *
 * @param <T> 可绘制组件类型
 */
public interface NodeChangeListener<T extends CanvasItem> {

    /**
     * 值变化或开始更新回调（可能重复更新），参数相同时，也会调用
     *
     * @param oldState 旧的状态
     * @param newState 新的状态
     * @param item     当前的组件，在主线程调用
     * @return 返回 true 时，内部会重新设置透明度
     */
    @MainThread
    boolean onValueChanged(int oldState, int newState, @NonNull T item);
}
