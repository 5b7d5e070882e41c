package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;

/**
 * A view model that shows one piece of data: {@link #updateData} takes the data and marks it
 * changed, {@link #dispatchDataIfDirty} hands changed data to {@link #updateView} once. A bound
 * item is converted and bound as data.
 */
public abstract class ItemViewModel<T> extends BaseViewModel<T> {
    @Nullable
    private T pendingData;
    private boolean dataDirty;
    @Nullable
    private String pageName;

    @Override
    @SuppressWarnings("unchecked")
    public void bindItemInfo(ItemInfo itemInfo) {
        super.bindItemInfo(itemInfo);
        T data = (T) convertData(itemInfo);
        if (data != null && acceptStruct(data)) {
            bindData(data);
        }
    }

    @Override
    public void setData(T data) {
        bindData(data);
    }

    /**
     * Takes data to show; it reaches the view at the next {@link #dispatchDataIfDirty}.
     */
    protected final void updateData(@Nullable T data) {
        pendingData = data;
        dataDirty = true;
    }

    /**
     * Shows the data given to {@link #updateData} since the last dispatch, if any.
     */
    protected final void dispatchDataIfDirty() {
        if (dataDirty) {
            dataDirty = false;
            updateView(pendingData);
        }
    }

    /**
     * Shows the data (null: none).
     */
    protected void updateView(@Nullable T data) {
    }

    @CallSuper
    @Override
    public void onConfigChanged(@Nullable String pageName, @Nullable UiType uiType,
                                @Nullable String styleId, @Nullable String moduleName) {
        super.onConfigChanged(pageName, uiType, styleId, moduleName);
        this.pageName = pageName;
    }

    /**
     * The key under which this item's exposures are recorded: the page the item is shown on, as
     * the page gives it with its style.
     */
    @Nullable
    protected String getExposureKey() {
        return pageName;
    }

    /**
     * The action of the bound item, or null.
     */
    @Nullable
    public Action getAction() {
        ItemInfo info = getItemInfo();
        return info == null ? null : info.action;
    }
}
