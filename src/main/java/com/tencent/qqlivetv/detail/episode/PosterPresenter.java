/*
 * Shows a PosterViewInfo as a poster view with one image for the normal state and another for
 * focus, each with a drawable fallback. Data comes straight through bindData, or from
 * bindItemInfo, which loads a PosterViewInfo out of the ItemInfo and binds it only when one is
 * found. posterHelper holds the view and the last bound info, so a UI type change can redraw the
 * images without new data.
 */
package com.tencent.qqlivetv.detail.episode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.focus.ComponentPresenter;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.view.PosterW340H140View;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 宽屏海报
 */

public class PosterPresenter extends StyledViewModel<PosterViewInfo> {
    private final ComponentPresenter<PosterW340H140View, PosterViewInfo> posterHelper = new ComponentPresenter<>();
    private PosterW340H140View posterView;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        posterView = new PosterW340H140View(parent.getContext());
        posterView.setFocusable(true);
        posterView.setFocusableInTouchMode(true);
        posterHelper.setView(posterView);
        // The style sheet is handed to the helper before the view is bound.
        posterHelper.setStyle(getStyleSheet());
        bindView(posterHelper.getView());
        // Size is set after binding and again in createViewForType, so the poster is 340 by 140
        // whichever creation path runs.
        posterHelper.getView().setSize(340, 140);
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int type) {
        super.createViewForType(parent, type);
        posterHelper.getView().setSize(340, 140);
    }

    @Override
    public void bindItemInfo(ItemInfo iteminfo) {
        super.bindItemInfo(iteminfo);
        // The hint is ignored, and a null result leaves the previous data in place.
        loadViewData(iteminfo, PosterViewInfo.class, "",
                (viewInfo, hint) -> {
                    if (viewInfo != null) {
                        bindData(viewInfo);
                    }
                }
        );
    }

    @Override
    public void bindData(@NonNull PosterViewInfo info) {
        super.bindData(info);
        posterHelper.setData(info);
        applyPosterImages(info);
    }

    @Override
    public void setFocusListener(View.OnFocusChangeListener listener) {
        super.setFocusListener(listener);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // posterView must already exist here, so this relies on createView having run.
        posterView.clear();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestList) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void onConfigChanged(@Nullable String styleKey, @Nullable UiType uiType, @Nullable String uiMode, @Nullable String subType) {
        super.onConfigChanged(styleKey, uiType, uiMode, subType);
        // Reapplies images with the info last passed to posterHelper.setData, because the focused
        // fallback depends on UiType.
        PosterViewInfo info = posterHelper.getData();
        if (info != null) {
            applyPosterImages(info);
        }
    }

    private void applyPosterImages(PosterViewInfo info) {
        // Only the VIP UI type gets the VIP focused fallback; every other type uses the plain one,
        // and the normal-state fallback never changes.
        int focusImg = getUiType() == UiType.UI_VIP ? R.drawable.detail_button_bg_vip_action_focused : R.drawable.detail_button_bg_action_focused;
        posterView.setNormalImage(info.getBackgroundPic(), R.drawable.detail_button_bg_action_normal);
        posterView.setFocusImage(info.getForegroundPic(), focusImg);
    }
}
