/*
 * Sets where the search header's hot-search list, keyword list and edit box sit by registering
 * horizontal and vertical pixel offsets with the offset animator base class, all computed once in
 * the constructor.
 */
package com.tencent.qqlivetv.search;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.autosize.log.AutoSizeUtils;
import com.tencent.qqlivetv.arch.ViewOffsetAnimator;

public class SearchHeaderHolder extends ViewOffsetAnimator {

    private int[] screenWidths;

    public SearchHeaderHolder(@NonNull ViewGroup pane) {
        super(pane);
        screenWidths = AutoSizeUtils.getScreenSize(pane.getContext());
        // Centers the hot-search and keyword blocks horizontally: the screen width minus the
        // scaled 644-unit block width in pixels, halved. For example, a 1920 px wide screen and a
        // 1288 px block give (1920 - 1288) / 2 = 316 px on each side.
        setOffset(R.id.search_hot_search, (screenWidths[0] - DensityUtils.dpToPx(AutoSizeUtils.getScaledSize(pane.getContext(), 644))) / 2);
        setOffset(R.id.search_keyword, (screenWidths[0] - DensityUtils.dpToPx(AutoSizeUtils.getScaledSize(pane.getContext(), 644))) / 2);
        setVerticalOffset(R.id.search_hot_search, DensityUtils.dpToPx(192));
        setVerticalOffset(R.id.search_keyword, DensityUtils.dpToPx(192));
        setOffset(R.id.search_editBox, DensityUtils.dpToPx(560));
        setVerticalOffset(R.id.search_editBox, DensityUtils.dpToPx(60));
    }
}
