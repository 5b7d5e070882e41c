/*
 * Exposes a page scroll listener and accepts the current scrolling flag.
 */
package com.lanvenex.video.widget;

public interface PageScrollable {
    OnPageScrollListener getOnPageScrollListener();

    void setScrolling(boolean isScroll);
}
