/*
 * Binds a detail item to a small button-like row whose text and four optional logos, left and
 * right with normal and focused variants, come from the item's resource ids. bindData sets the
 * size, text and logos once. Position, focus and config changes post refreshTask to the main
 * thread, and the task swaps the background and text color. The view holds the two backgrounds,
 * and updateAppearance switches which one is visible.
 */
package com.tencent.qqlivetv.detail.episode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.view.DetailItem;
import com.tencent.qqlivetv.detail.view.LogoTextH56WChangableView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class LogoTextH56WChangablePresenter extends StyledViewModel<DetailItem> {

    /**
     * Created in createView; every other method uses it without a null check.
     */
    private LogoTextH56WChangableView logoTextView;

    /**
     * Shared so scheduleUpdate can remove an already queued copy, keeping at most one pending
     * refresh.
     */
    private final Runnable refreshTask = () -> {
        updateAppearance();
    };

    @Override
    public void createView(@NonNull ViewGroup parent) {
        logoTextView = new LogoTextH56WChangableView(parent.getContext());
        bindView(logoTextView);
    }

    @Override
    public void bindData(@NonNull DetailItem logoTextInfo) {
        super.bindData(logoTextInfo);

        applyLayout();

        // A null or empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(logoTextInfo.getTitle())) {
            logoTextView.setText(logoTextInfo.getTitle());
        }

        // A resource id of 0 skips that logo setter, so the view keeps any logo it already holds
        // for that slot; nonzero ids are loaded as drawables.
        if (logoTextInfo.getNormalRes() != 0) {
            logoTextView.setLeftLogo(logoTextView.getResources().getDrawable(logoTextInfo.getNormalRes()));
        }
        if (logoTextInfo.getLogoRes() != 0) {
            logoTextView.setRightLogo(logoTextView.getResources().getDrawable(logoTextInfo.getLogoRes()));
        }
        if (logoTextInfo.getFocusRes() != 0) {
            logoTextView.setLeftFocusLogo(logoTextView.getResources().getDrawable(logoTextInfo.getFocusRes()));
        }
        if (logoTextInfo.getFocusLogoRes() != 0) {
            logoTextView.setRightFocusLogo(logoTextView.getResources().getDrawable(logoTextInfo.getFocusLogoRes()));
        }
        logoTextView.setDrawMode(4);
    }

    private void applyLayout() {
        logoTextView.setTextSize(28);
        logoTextView.setSize(162, 56);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        logoTextView.clear();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        scheduleUpdate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        scheduleUpdate();
    }

    @Override
    public void onConfigChanged(@Nullable String focusStyleRes, @Nullable UiType uiType, @Nullable String filterStyleRes, @Nullable String filterDrawable) {
        super.onConfigChanged(focusStyleRes, uiType, filterStyleRes, filterDrawable);
        scheduleUpdate();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        
    }

    private void scheduleUpdate() {
        // Always uses the main-thread handler, whether or not the view is attached; removing first
        // collapses bursts of events into one update.
        ThreadPoolManager.removeFromMain(refreshTask);
        ThreadPoolManager.postToMain(refreshTask);
    }

    private void updateAppearance() {
        boolean focused = logoTextView.hasFocus();

        // Exactly one of the two backgrounds is visible at a time: the focused one while focused,
        // the plain one otherwise.
        if (focused) {
            logoTextView.setBackgroundVisible(false);
            logoTextView.setFocusBackgroundVisible(true);
            logoTextView.setTextColor(logoTextView.getResources()
                    .getColor(getUiType().pickColor(R.color.white, R.color.ui_color_brown_100)));
            // The focused background is reloaded on every refresh so that a UI type change picks
            // the matching button drawable.
            logoTextView.setFocusBackgroundDrawble(logoTextView.getResources()
                    .getDrawable(getUiType().pickDrawable(R.drawable.common_56_button_normal, R.drawable.common_56_button_vip)));
        } else {
            logoTextView.setBackgroundVisible(true);
            logoTextView.setFocusBackgroundVisible(false);

            // The selection flag only affects the unfocused state: full white when set, 60 percent
            // white when not.
            boolean selected = getStateFlag(2);
            if (selected) {
                logoTextView.setTextColor(logoTextView.getResources().getColor(
                        R.color.ui_color_white_100));
            } else {
                logoTextView.setTextColor(logoTextView.getResources().getColor(
                        R.color.ui_color_white_60));
            }
        }
    }

}
