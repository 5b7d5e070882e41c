/*
 * Binds a LogoTextViewInfo into the taller history entrance layout using data binding. While the
 * tile has focus it shows the logo image and hides the background image, and it reverses this when
 * focus leaves. The binding only exists after createView, so every bind and focus call depends on
 * that call coming first.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.ViewHomeHistoryEntranceW408h240Binding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class HistoryEntranceW408h240ViewModel extends BaseLogoViewModel {

    private ViewHomeHistoryEntranceW408h240Binding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // A non-LogoTextViewInfo argument fails the cast with ClassCastException; otherwise the
        // data is bound and accepted.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_home_history_entrance_w408h240, parent, false);

        bindView(binding.getRoot());

    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        super.bindLogoTextInfo(info);
        binding.setInfo(info);
        // Pushes the info into the views immediately rather than on the next frame.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Keeps only one of the two images visible, picked by the focus state.
        binding.backgroundImage.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.logoImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public void setTitle(String title) {
        // Does nothing before createView or when the title is null or empty, leaving the bound
        // text in place.
        if (binding != null && !TextUtils.isEmpty(title)) {
            binding.mainText.setText(title);
        }
    }
}
