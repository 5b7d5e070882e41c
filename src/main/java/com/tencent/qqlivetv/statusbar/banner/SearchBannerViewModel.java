/*
 * Shows a search entry in the status bar: it inflates its layout, sets the search label, and dims
 * the text and logo to alpha 153 of 255 (60%) when unselected and 255 when selected. Gaining focus
 * sends a focus report, a click starts frame action 9 with an empty map and sends a click report,
 * and detach clears the view.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusBarBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.SearchStatusBarCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;

/**
 * 搜索个性化状态栏
 */
public class SearchBannerViewModel extends BaseStatusbarItemViewModel<Object>
        implements View.OnClickListener {

    private StatusBarBinding binding;

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return getSearchStatusBarCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_search_draw, parent, true);
        bindView(binding.getRoot());
        // Must run before the focus check below, which reads getItemView().
        setItemView(parent);

        binding.statusBar.setText(QQLiveApplication.getAppContext().getString(R.string.common_text_search));
        // 153 matches the unselected alpha in onSelectedChanged, so the item starts in its dimmed
        // state.
        binding.statusBar.setLogoDrawableAlpha(153);

        setClickListener(this);

        // If the parent already holds focus when the view is built, no focus change event will
        // arrive, so it is replayed here to send the focus report.
        if (getItemView() != null && getItemView().hasFocus()){
           onFocusChange(getItemView(),true);
        }
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            binding.statusBar.setTextColorAlpha(255);
            binding.statusBar.setLogoDrawableAlpha(255);
        } else {
            binding.statusBar.setTextColorAlpha(153);
            binding.statusBar.setLogoDrawableAlpha(153);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        if (hasFocus) {
            StatusBarReporter.reportSearchFocus(reportPageId, reportItemId);
        }
    }

    @Override
    public void onClick(View v) {
        FrameManager.getInstance().startAction(getActivity(), 9, new ActionValueMap());
        StatusBarReporter.reportSearchClick(reportPageId, reportItemId);
    }

    @Nullable
    public SearchStatusBarCss getSearchStatusBarCss() {
        return new SearchStatusBarCss();
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Relies on createView having set binding before detach.
        binding.statusBar.clear();
    }
}
