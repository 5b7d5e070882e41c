/*
 * Cycles a card through a list of poster items, changing the title, secondary text and click
 * action every five seconds while the card is shown. setViewInfo stores the data in the binding
 * and shows the item at currentIndex. autoScrollTask reposts itself and advances the index with
 * wraparound; onShow starts the cycle and onHide cancels it. Titles are cut to three lines by
 * measuring with the paint of the TextSwitcher's TextView.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.ViewLoopPosterBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.LoopPosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LoopPosterViewItem;
import com.lanvenex.video.util.DensityUtils;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;

import java.util.ArrayList;

/**
 * 海报自动轮播卡片
 */
public class LoopPosterViewModel extends StructItemCompatViewModel<LoopPosterViewInfo> {
    /**
     * Interval between item changes, in milliseconds.
     */
    private static final int AUTO_SCROLL_DELAY = 5000;

    private ViewLoopPosterBinding binding;
    private Handler mainHandler;
    /**
     * Index of the shown item; reset in detachLifecycle and clamped to 0 in setViewInfo when a new
     * list is shorter.
     */
    private int currentIndex = 0;
    private Runnable autoScrollTask = new Runnable() {
        @MainThread
        @Override
        public void run() {
            // Reposting before anything else keeps the cycle going even when binding is null; only
            // removeCallbacks in onHide or setViewInfo ends it.
            getHandler().postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);

            if (binding == null) {
                return;
            }

            currentIndex++;
            // Wraps to the first item, e.g. with three items, index 2 becomes 3 and then 0.
            if (currentIndex >= binding.getInfo().items.size()) {
                currentIndex = 0;
            }
            showItem(currentIndex);
        }
    };

    private TextView titleView;

    @Override
    public boolean bindData(LoopPosterViewInfo data) {
        // Both data entry points end in setViewInfo, which always returns true.
        return setViewInfo((LoopPosterViewInfo) data);
    }

    @Override
    public boolean acceptStruct(Object data) {
        return setViewInfo((LoopPosterViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_loop_poster, parent, false);
        bindView(binding.getRoot());
        // The switcher calls this factory for each child it needs, so titleView refers to the last
        // TextView created; showItem uses it only to measure text.
        binding.mainTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                titleView = new TextView(parent.getContext());
                titleView.setTextSize(14.f);
                titleView.setTextColor(Color.WHITE);
                titleView.setLines(3);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setLineSpacing(0, 1.2f);
                return titleView;
            }
        });
    }

    @Override
    protected Class<LoopPosterViewInfo> getStructClass() {
        return LoopPosterViewInfo.class;
    }

    public boolean setViewInfo(LoopPosterViewInfo viewInfo) {
        super.setData(viewInfo);
        // Uses binding directly, so createView must run before any data is set.
        binding.setInfo(viewInfo);
        // E.g. index 4 with a new two-item list falls back to 0 so the first item is shown.
        if (currentIndex >= binding.getInfo().items.size()) {
            currentIndex = 0;
        }
        showItem(currentIndex);
        // With zero or one item there is nothing to cycle, so pending advances are cancelled.
        if (binding.getInfo().items.size() <= 1) {
            getHandler().removeCallbacks(autoScrollTask);
        }
        binding.executePendingBindings();
        return true;
    }

    private void showItem(int index) {
        // An empty list or bad index leaves the texts and action from the previous item.
        if (index < 0 || index >= binding.getInfo().items.size()) return;

        LoopPosterViewItem item = binding.getInfo().items.get(currentIndex);

        // titleView用于计算三行标题文本布局，软件截断处理
        CharSequence title = TextLayoutUtils.truncateText(titleView.getPaint(),
                item.mainText, 3, DensityUtils.dpToPx(232.0F), DensityUtils.dpToPx(360.0F));
        binding.mainTextSwitcher.setText(title);
        binding.secondaryText.setText(item.secondaryText);
        // The click action always follows the item that is on screen.
        setAction(item.action);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Resets so the next attach starts from the first item.
        currentIndex = 0;
    }

    @Override
    public void onShow() {
        super.onShow();
        // First advance happens five seconds after showing; the task then keeps rescheduling
        // itself.
        getHandler().postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
    }

    @Override
    public void onHide() {
        super.onHide();
        getHandler().removeCallbacks(autoScrollTask);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new FocusShadowCss();
    }

    private Handler getHandler() {
        if (mainHandler == null) {
            // Uses the main looper of the item view's context, so the item view must already be
            // bound.
            mainHandler = new Handler(getItemView().getContext().getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void collectRequests(ArrayList list) {

    }
}
