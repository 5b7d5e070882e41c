/*
 * Links ItemBindingViewModel's createItem hook to createJceItem, which decodes an ItemInfo's
 * view.viewData bytes into the requested Jce struct class with JceConverter.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.JceConverter;

public abstract class JceItemViewModel<T extends JceStruct> extends ItemBindingViewModel<Object> {

    @Override
    protected Object createItem(ItemInfo item, Class wannaStructClass) {
        return createJceItem(item, wannaStructClass);
    }

    /**
     * 从ItemInfo的viewData解析出期望的Jce结构体对象
     *
     * @param wannaStructClass 期望的结构体类型
     */
    protected T createJceItem(ItemInfo item, Class<T> wannaStructClass) {
        return JceConverter.fromBytes(wannaStructClass, item.view.viewData);
    }
}
