/*
 * Shows a logo-and-text tile whose content comes entirely from the layout bindings on the info
 * object. Focus styling uses the text style sheet. It adds nothing of its own to focus handling or
 * the lifecycle beyond calling the base class.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LogoTextItemBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class LogoTextRectW852H100ViewModel extends LogoTextViewBaseModel {
    private LogoTextItemBinding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // The data is cast directly, so anything other than a LogoTextViewInfo throws
        // ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        // Delegates to createFocusCss, which returns the text style sheet here.
        return createFocusCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_logo_text_rect_w852h100, parent, false);

        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // The base class binds first, then the info goes to the layout and is flushed at once.
        super.bindLogoTextInfo(info);
        binding.setLogoInfo(info);
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View focusView, boolean gainFocus) {
        super.onFocusChange(focusView, gainFocus);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    @NonNull
    public TextCss createFocusCss() {
        return new TextCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        if (binding == null) {
            // Before createView there is no image view, so nothing is requested.
            return;
        }
        requests.add(binding.imageView);
    }

    @Override
    public float getFocusScale() {
        // On focus the tile scales by 1.05, so an 852 px wide view becomes about 895 px.
        return 1.05f;
    }
}
