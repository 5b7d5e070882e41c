/*
 * Single history-recommendation row. It binds a LogoTextViewInfo and changes its look with focus:
 * the text is dimmed to 0.4 alpha when unfocused, the backgrounds swap, and the logo and poster
 * are shown one at a time. The initial alpha in createView matches the unfocused state, so a fresh
 * row starts dimmed.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.ViewHomeHistoryItemW408h120Binding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 历史推荐单条数据
 */
public class HistoryItemViewModel extends BaseLogoViewModel {
    private ViewHomeHistoryItemW408h120Binding binding;

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {

    }

    @Override
    public boolean acceptStruct(Object t) {
        // Any struct that is not a LogoTextViewInfo throws ClassCastException; the result is
        // always true.
        return bindLogoTextInfo((LogoTextViewInfo) t);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_home_history_item_w408h120, parent, false);
        bindView(binding.getRoot());
        TextLayoutUtils.setAlpha(binding.textLayout, 0.4f);
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo logoTextViewInfo) {
        super.bindLogoTextInfo(logoTextViewInfo);
        binding.setInfo(logoTextViewInfo);
        // Uses the view's current focus, so rebinding a focused row shows the poster at once
        // instead of waiting for the next focus change.
        updateLogoVisibility(logoTextViewInfo, getItemView().isFocused());
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        super.onFocusChange(itemView, hasFocus);
        updateLogoVisibility(binding.getInfo(), hasFocus);
        // Text is full opacity when focused and 0.4 otherwise, the same value createView sets at
        // the start.
        TextLayoutUtils.setAlpha(binding.textLayout, hasFocus ? 1f : 0.4f);
        binding.normalBackground.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.focusedBackground.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
    }

    /**
     * Shows the logo and the poster one at a time. Without a logoPic both are hidden; with one,
     * showPoster true shows only the poster and false shows only the logo. Example: a focused row
     * with a logoPic shows the poster and hides the logo.
     */
    private void updateLogoVisibility(LogoTextViewInfo info, boolean showPoster) {
        // 只把海报与头像做互斥处理
        if (info == null) return;
        // Reads the info stored in the binding rather than the parameter; both callers have the
        // same info there, because bindLogoTextInfo stores it first and onFocusChange passes
        // binding.getInfo().
        boolean hasLogo = !TextUtils.isEmpty(binding.getInfo().logoPic);
        if (!hasLogo) {
            binding.logoView.setVisibility(View.GONE);
            binding.posterView.setVisibility(View.GONE);
        } else {
            binding.logoView.setVisibility(showPoster ? View.GONE : View.VISIBLE);
            binding.posterView.setVisibility(showPoster ? View.VISIBLE : View.GONE);
        }
    }
}
