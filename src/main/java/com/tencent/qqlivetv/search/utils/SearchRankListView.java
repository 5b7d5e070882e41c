/*
 * Vertical grid for the rank list that sends focus arriving from outside to adapter position 2
 * when nothing past position 0 is selected. requestFocus and addFocusables apply the same rule.
 * Once the grid holds focus, focus search sees only its children.
 */
package com.tencent.qqlivetv.search.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalScrollGridView;

import java.util.ArrayList;

public class SearchRankListView extends VerticalScrollGridView {

    public SearchRankListView(@NonNull Context context) {
        super(context);
    }

    public SearchRankListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        int position = getSelectedPosition();
        // Position 2 is the first item when the list opens with a heading and spacer pair, as
        // SearchHomePageRequest builds it.
        if (position == -1 || position == 0) {// 无焦点或者焦点在第一个位置，强制聚焦到第一行(index == 2)
            RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(2);
            // Falls back to the default request when position 2 has no view holder laid out or its
            // view refuses focus.
            if (viewHolder != null && viewHolder.itemView.requestFocus()) {
                return true;
            }
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Gathers focusables only from attached children, so the grid itself is not offered as a
        // target while it holds focus.
        if (hasFocus()) {// 自己已经有焦点，那么焦点在自己身上(Grid)移动
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.addFocusables(views, direction, focusableMode);
            }
        } else {// 自己没有焦点
            int position = getSelectedPosition();
            if (position == -1 || position == 0) {// 无焦点或者焦点在第一个位置，强制聚焦到第一行(index == 2)
                RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(2);
                if (viewHolder != null) {
                    // Offers only that one view, so focus entering from outside lands on it. If
                    // that view is not laid out, the default gathering runs instead.
                    viewHolder.itemView.addFocusables(views, direction, focusableMode);
                    return;
                }
            }
            super.addFocusables(views, direction, focusableMode);// 继承原生
        }
    }
}
