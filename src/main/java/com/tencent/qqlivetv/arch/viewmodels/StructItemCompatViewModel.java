/*
 * Base for styled view models whose data is a Jce struct of type T. Incoming data goes through
 * convertData to convertToStruct: an object of exactly the struct class passes through, a GridInfo
 * or ItemInfo is recorded with setItemInfo and its view bytes decoded by createStruct, and
 * anything else falls to the superclass conversion. bindData(Object), bindStruct and
 * bindTypedStruct all end in super.bindStruct followed by the typed bindData hook, while
 * acceptStruct calls the hook directly and returns its result.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.JceConverter;

/**
 * 数据类型使用Jce结构体的ViewModel父类，ViewModel可以自己定义Jce结构体作为数据类型。
 * <p>
 * <strong>在自定义ViewModel时推荐使用类型参数作为数据类型，保证编译期类型安全。</strong>
 *
 * @param <T> Jce结构体类型
 */
public abstract class StructItemCompatViewModel<T extends JceStruct> extends StyledViewModel<Object> {

    /**
     * 自定义的Jce结构体类型
     *
     * @return 自定义结构体的Class 对象
     */
    protected Class<? extends T> getStructClass() {
        // Returning null makes convertToStruct skip struct decoding and use the superclass
        // conversion.
        return null;
    }

    /**
     * 绑定ItemInfo并更新信息
     */
    @Override
    public final void bindItemInfo(ItemInfo item) {
        super.bindItemInfo(item);
        updateInfo(item);
    }

    /**
     * 在{@link #bindTypedStruct(JceStruct)} 和 {@link #acceptStruct(Object)} 中回调
     *
     * @param data 数据
     * @return 返回true数据有效，否则无效
     */
    @CallSuper
    public boolean bindData(T data) {
        return true;
    }

    /**
     * 绑定GridInfo并更新信息
     */
    @Override
    public final void bindGridInfo(GridInfo data) {
        super.bindGridInfo(data);
        updateInfo(data);
    }

    public final void bindTypedStruct(@NonNull T data) {
        // The superclass bind runs before the typed hook, so bindData(T) sees the struct already
        // stored.
        super.bindStruct(data);
        bindData(data);
    }

    /**
     * A list adapter hands its struct items to bindData: they are bound as {@link #bindStruct}.
     */
    @Override
    public void bindData(Object data) {
        bindStruct(data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindStruct(@NonNull Object data) {
        // Unchecked cast: callers must pass a T, which is what convertToStruct produces.
        bindTypedStruct((T) data);
    }

    @Override
    @CallSuper
    public boolean acceptStruct(Object data) {
        // Unlike bindTypedStruct this skips super.bindStruct and only reports the hook's validity
        // result.
        return bindData((T) data);
    }

    @Override
    @CallSuper
    public Object convertData(Object data) {
        return convertToStruct(data);
    }

    @SuppressWarnings("unchecked")
    @CallSuper
    public <Data> T convertToStruct(Data data) {
        Class<? extends T> structClass = getStructClass();
        if (structClass != null) {
            // Only an exact class match passes through; a subclass instance goes on to the checks
            // below.
            if (data.getClass().equals(structClass)) {
                return (T) data;
            }
            if (data instanceof GridInfo) {
                // Only the first grid item is used. An empty items list gives no data.
                if (((GridInfo) data).items.isEmpty()) {
                    return null;
                }
                ItemInfo itemInfo = ((GridInfo) data).items.get(0);
                // The first grid item becomes the item info before decoding, and when ItemInfo
                // itself is the struct class it is returned undecoded.
                setItemInfo(itemInfo);
                if (ItemInfo.class.equals(structClass)) {
                    return (T) itemInfo;
                }
                return createStruct(itemInfo, structClass);
            } else if (data instanceof ItemInfo) {
                ItemInfo itemInfo = (ItemInfo) data;
                setItemInfo(itemInfo);
                return createStruct(itemInfo, structClass);
            }
        }
        // Also reached for any other input type when a struct class is set.
        return (T) super.convertData(data);
    }

    /**
     * 从ItemInfo的viewData解析出期望的结构体对象，需要在工作线程执行
     *
     * @param wannaStructClass 期望的结构体类型
     */
    @WorkerThread
    protected T createStruct(ItemInfo item, Class<? extends T> wannaStructClass) {
        // Decodes view.viewData into the requested class; per its annotation it runs on a worker
        // thread.
        return JceConverter.fromBytes(wannaStructClass, item.view.viewData);
    }
}
