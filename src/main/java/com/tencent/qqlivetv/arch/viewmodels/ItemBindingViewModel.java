package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.CallSuper;
import android.support.annotation.WorkerThread;

import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;

public abstract class ItemBindingViewModel<T> extends LifecycleDataViewModel<T> {

    /**
     * 绑定ItemInfo并更新信息
     */
    @Override
    public final void bindItemInfo(ItemInfo item) {
        super.bindItemInfo(item);
        updateInfo(item);
    }

    /**
     * 绑定GridInfo并更新信息
     */
    @Override
    public final void bindGridInfo(GridInfo data) {
        super.bindGridInfo(data);
        updateInfo(data);
    }

    /**
     * Returns the expected data class. The default null turns off the ItemInfo and GridInfo
     * handling in parseData.
     */
    protected Class<T> getStructClass() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    @CallSuper
    public <Data> T parseData(Data data) {
        Class<T> structClass = getStructClass();
        if (structClass != null) {
            // Only an exact class match is returned as is.
            if (data.getClass().equals(structClass)) {
                return (T) data;
            }
            if (data instanceof GridInfo) {
                // Only the first grid item is used. An empty items list gives no data.
                if (((GridInfo) data).items.isEmpty()) {
                    return null;
                }
                ItemInfo itemInfo = ((GridInfo) data).items.get(0);
                setItemInfo(itemInfo);
                // When the expected class is ItemInfo, the item itself is returned without calling
                // createItem.
                if (ItemInfo.class.equals(structClass)) {
                    return (T) itemInfo;
                }
                return createItem(itemInfo, structClass);
            } else if (data instanceof ItemInfo) {
                ItemInfo itemInfo = (ItemInfo) data;
                setItemInfo(itemInfo);
                return createItem(itemInfo, structClass);
            }
        }
        return super.parseData(data);
    }

    /**
     * 创建期望的数据对象，需要在工作线程执行，默认返回null
     *
     * @param wannaStructClass 期望的数据类型
     */
    @WorkerThread
    protected T createItem(ItemInfo item, Class<T> wannaStructClass) {
        // With this default, a subclass that returns a class from getStructClass but keeps this
        // method gets null for ItemInfo and GridInfo input.
        return null;
    }
}
