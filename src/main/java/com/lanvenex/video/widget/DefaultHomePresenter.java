/*
 * Reports each selected row position to the listener with a flag that is true only for position 0;
 * a null listener is skipped.
 */
package com.lanvenex.video.widget;

import com.tencent.qqlivetv.widget.gridview.BaseGridView;

/**
 * 首页和搜索结果页的滚动跟踪：选中第一行时告知监听方“回到首行”（首页据此显示状态栏、去掉蒙层）。
 */
public class DefaultHomePresenter extends RecyclerViewScrollHelper {

    @Override
    protected void dispatchPageItemSelect(OnPageScrollListener listener, BaseGridView gridView, int position) {
        if (listener != null) {
            listener.onPageItemSelect(position, position == 0);
        }
    }
}
