/*
 * Shows a history entrance tile from a LogoTextViewInfo through data binding. The logo image is
 * shown only while the tile has focus, and the background image only while it does not. createView
 * must run before any bind call, because it creates the binding.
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
import com.lanvenex.video.databinding.LogoTextBinding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class HistoryEntranceW408h120ViewModel extends BaseLogoViewModel {

    private LogoTextBinding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // Casts the incoming data, so anything that is not a LogoTextViewInfo throws
        // ClassCastException; a valid struct is always reported as accepted.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
           R.layout.view_home_history_entrance_w408h120, parent, false);

        bindView(binding.getRoot());

    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        super.bindLogoTextInfo(info);
        binding.setInfo(info);
        // Applies the new info at once instead of waiting for the next frame.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Focus swaps the two images, so exactly one of them is visible at a time.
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
        // Ignored before createView and for null or empty titles, so the bound text stays in those
        // cases.
        if (binding != null && !TextUtils.isEmpty(title)) {
            binding.mainText.setText(title);
        }
    }
}
