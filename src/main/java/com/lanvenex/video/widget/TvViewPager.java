/*
 * Mirrors the pager's scroll state into a field. Both constructors call init, which registers a
 * page-change listener that copies each reported state. getScrollState returns the latest copy,
 * which stays idle until the first callback arrives.
 */
package com.lanvenex.video.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页频道的 ViewPager，另外记录当前的滚动状态（0 静止，1 拖动，2 惯性滑动）。
 */
public class TvViewPager extends ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;

    public TvViewPager(Context context) {
        super(context);
        init();
    }

    public TvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    public int getScrollState() {
        return scrollState;
    }
}
