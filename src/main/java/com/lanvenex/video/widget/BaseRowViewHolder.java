package com.lanvenex.video.widget;

import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 行容器（TvRecyclerViewGroup 及各列表）使用的 ViewHolder。
 */
public class BaseRowViewHolder extends RecyclerView.ViewHolder {

    private PositionProvider positionProvider;

    public BaseRowViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 适配器的异步绑定同样标记 holder 为已绑定，所以异步绑定过即为已绑定。
     */
    public boolean isBoundAsync() {
        return isBound();
    }

    public void setPositionProvider(PositionProvider provider) {
        this.positionProvider = provider;
    }

    public PositionProvider getPositionProvider() {
        return positionProvider;
    }
}
