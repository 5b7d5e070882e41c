package com.lanvenex.video.ui.node;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvenex.video.ui.canvas.CanvasItem;

/**
 * 组件生成器
 *
 * @param <T> 生成的可绘制组件类型
 * @see com.lanvenex.video.ui.canvas.CanvasItem
 */
public interface NodeFactory<T extends CanvasItem> {

    /**
     * 根据配置创建具体的组件
     *
     * @param context 上下文
     * @param bundle  所属的 CanvasBundle
     * @return 返回非空组件
     */
    @NonNull
    T createNode(@NonNull Context context, @NonNull CanvasBundle bundle);
}
