/*
 * Base for status bar items that show and hide on ItemShowEvent. A showing event of type 1 or 2
 * reveals the item when autoShow is on and notifies an optional OnShowListener. An event that
 * EventAgency.isBackOrEqual matches for this item's showType hides the item and sets
 * hiddenByEvent.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.view.View;

import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ToggleItemViewModel
 * 根据显示事件切换显示状态
 *
 */
public abstract class ToggleItemViewModel<T> extends BaseStatusbarItemViewModel<T> {

    public interface OnShowListener {
        void onShow();
    }

    protected OnShowListener showListener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public boolean onItemShowEvent(ItemShowEvent event) {
        // 父类已处理时不再继续
        if (super.onItemShowEvent(event)) {
            return true;
        }
        // 是否能响应这个事件
        if (EventAgency.isShowing(event, 2) || EventAgency.isShowing(event, 1)) {
            // The listener call and the hiddenByEvent reset run even when autoShow is off.
            if (autoShow) {
                setCount(View.VISIBLE);
            }
            if (showListener != null) {
                showListener.onShow();
            }
            hiddenByEvent = false;
        } else {
            // 否则按showType判断是否隐藏
            if (EventAgency.isBackOrEqual(event, showType)) {
                setCount(View.GONE);
                hiddenByEvent = true;
            }
        }
        return false;
    }
}
