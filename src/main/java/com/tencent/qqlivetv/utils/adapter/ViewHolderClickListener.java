/*
 * Maps plain view callbacks to item callbacks. Each click, focus, hover or key event on a view is
 * resolved to the view holder containing that view, and the item hooks receive that holder, or
 * null when none is found. The view-level methods are final, so subclasses override only the item
 * hooks, which by default do nothing or return false.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 使用可获取到ViewHolder的Click监听
 */
public abstract class ViewHolderClickListener extends NoOpViewListener {

    @Override
    public final void onClick(View v) {
        onItemClick(findViewHolder(v));
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        onItemFocusChange(findViewHolder(v), hasFocus);
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        // The hook's return value is passed back, so returning true consumes the hover event;
        // onKey does the same for keys.
        return onItemHover(findViewHolder(v), event);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return onItemKey(findViewHolder(v), keyCode, event);
    }

    @Nullable
    private static RecyclerView.ViewHolder findViewHolder(@Nullable View v) {
        // Walks up from the view's parent to the first RecyclerView or TvRecyclerViewGroup and
        // asks it for the holder of v. The walk ends with null when a parent is not a View, as at
        // the root of the hierarchy.
        if (v != null) {
            ViewParent parent = v.getParent();
            // The walk also stops if the parent chain leads back to v.
            while (parent instanceof View && parent != v) {
                if (parent instanceof RecyclerView) {
                    return ((RecyclerView) parent).findContainingViewHolder(v);
                } else if (parent instanceof TvRecyclerViewGroup) {
                    return ((TvRecyclerViewGroup) parent).getChildViewHolder(v);
                }
                parent = parent.getParent();
            }
        }
        return null;
    }

    /**
     * 点击Item时调用
     *
     * @param holder 点击的Item的ViewHolder
     */
    public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
        // Do nothing.
    }

    /**
     * Item的Focus状态变化时调用
     *
     * @param holder 变化Item的ViewHolder
     * @param hasFocus Focus状态
     */
    public void onItemFocusChange(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
        // Do nothing.
    }

    /**
     * Item按下键盘时调用
     *
     * @param holder 触发的Item的ViewHolder
     * @param keyCode 按下的按键CODE
     * @param event 按键时传递的参数
     * @return 返回true表示拦截此事件
     */
    public boolean onItemKey(RecyclerView.ViewHolder holder, int keyCode, KeyEvent event) {
        // Do nothing.
        return false;
    }

    /**
     * Item发生Hover事件时调用
     *
     * @param holder 触发事件的Item的ViewHolder
     * @param event 触发Hover的事件传参
     * @return 返回true表示拦截此事件
     */
    public boolean onItemHover(@Nullable RecyclerView.ViewHolder holder, MotionEvent event) {
        // Do nothing.
        return false;
    }
}
