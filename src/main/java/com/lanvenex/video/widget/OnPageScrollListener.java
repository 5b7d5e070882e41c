/*
 * Callback for page item selection with a count, and for scroll state changes.
 */
package com.lanvenex.video.widget;

public interface OnPageScrollListener {

    void onPageItemSelect(int count, boolean isSelect);

    void onPageScrollStateChanged(int state);
}
