package com.lanvenex.video.widget;

import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 行容器（TvRecyclerViewGroup 及各列表）使用的 ViewHolder。
 */
public class BaseRowViewHolder extends RecyclerView.ViewHolder {

    private PositionProvider positionProvider;
    /**
     * 适配器为所绑定的格子算出的展示类型（由 presenter 的 getItemType 得出）；先定类型的一步记下，
     * 填数据的一步据此判断。
     */
    private int viewType = 0;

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

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
