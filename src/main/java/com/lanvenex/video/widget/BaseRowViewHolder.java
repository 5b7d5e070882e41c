/*
 * Adds two pieces of per-holder state to the ViewHolder. The first is a position provider; setting
 * it also sets the holder's owner from PositionProviderOwner for the item view's context. The
 * second is an int view type that stays 0 until it is set.
 */
package com.lanvenex.video.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.PositionProviderOwner;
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
     * holder 的适配器位置（getAdapterPosition）由 provider 给出。
     */
    public void setPositionProvider(PositionProvider provider) {
        this.positionProvider = provider;
        setOwner(PositionProviderOwner.get(itemView.getContext()));
    }

    public PositionProvider getPositionProvider() {
        return positionProvider;
    }

    public void setViewType(int viewType) {
        // No check ties this value to the adapter's own item view type; whoever binds the holder
        // both sets and reads it.
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
