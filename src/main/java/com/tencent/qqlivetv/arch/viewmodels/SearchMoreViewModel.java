/*
 * Inflates a search layout and posts an EmptyPlaceholder event on EventBus each time the item
 * changes from hidden to visible on screen. Scroll-changed and global-layout callbacks on the
 * item's view tree both run the same visibility check. They are registered in attachLifecycle and
 * removed in detachLifecycle, so the check runs only between those two calls.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.SearchLoadMoreBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.search.utils.EmptyPlaceholder;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.greenrobot.eventbus.EventBus;

public class SearchMoreViewModel extends BaseViewModel<LogoTextViewInfo> {

    private SearchLoadMoreBinding binding;

    /**
     * Result of the previous check; an event is posted only when this goes from false to true.
     */
    private boolean visible2 = false;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            notifyVisibilityChanged();
        }
    };
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            notifyVisibilityChanged();
        }
    };

    /**
     * 检查当前的visibility状态
     */
    private void notifyVisibilityChanged() {

        // The item counts as visible only when it is on screen and its own visibility flag is
        // VISIBLE.
        boolean visible = TvVideoUtils.isViewVisibleOnScreen(getItemView())
                && getItemView().getVisibility() == View.VISIBLE;
        // Repeated callbacks while the item stays visible post nothing; hiding it and showing it
        // again posts once more.
        if (!visible2 && visible) {
            EventBus.getDefault().post(new EmptyPlaceholder());
        }
        visible2 = visible;
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_search_more, parent, false);

        bindView(binding.getRoot());
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // 报告显示内容
        getItemView().getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        getItemView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Removes the same listener instances added in attachLifecycle, before the parent
        // detaches.
        getItemView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        getItemView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);

        super.detachLifecycle(owner);
    }
}
