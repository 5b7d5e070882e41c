/*
 * Entrance card for history recommendations. It inflates a fixed layout, binds a LogoTextViewInfo
 * into it through data binding and switches between the normal and focused backgrounds as focus
 * changes. After binding, setTitle can replace the title text.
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
import com.lanvenex.video.databinding.ViewHomeHistoryEntranceW408h360Binding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 历史推荐入口
 */
public class HistoryEntranceViewModel extends BaseLogoViewModel {
    private ViewHomeHistoryEntranceW408h360Binding binding;

    @Override
    public boolean acceptStruct(Object t) {
        // Casts any struct to LogoTextViewInfo, so a struct of any other type throws
        // ClassCastException; it always returns true.
        return bindLogoTextInfo((LogoTextViewInfo) t);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_home_history_entrance_w408h360, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo logoTextViewInfo) {
        super.bindLogoTextInfo(logoTextViewInfo);
        binding.setInfo(logoTextViewInfo);
        // Applies the new info at once, so the views show it before this method returns instead of
        // on the next frame.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        super.onFocusChange(itemView, hasFocus);
        // Exactly one of the two backgrounds is visible at any time, chosen by focus.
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

    public HistoryEntranceViewModel() {
    }

    @Override
    public void setTitle(String title) {
        // Does nothing before createView has made the binding, or when the title is null or empty,
        // so the bound title stays.
        if (binding != null && !TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {

    }
}
