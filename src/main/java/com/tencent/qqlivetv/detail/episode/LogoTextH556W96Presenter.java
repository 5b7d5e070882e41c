/*
 * A presenter that renders a detail item as one text row, adding a tick logo when the item is
 * marked. createView builds the view, and bindData then applies item info, a fixed text size and
 * view size, and the title. Position, focus and config changes do not restyle the view directly.
 * Each of them schedules refreshTask, which runs updateAppearance to derive the background, tick
 * logos and text color from focus, a state flag and the UI type. createView must run before
 * bindData or any callback, since they all use logoTextView.
 */
package com.tencent.qqlivetv.detail.episode;

import android.os.Build;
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
import com.tencent.qqlivetv.detail.view.LogoTextH556W96RectView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class LogoTextH556W96Presenter extends StyledViewModel<DetailItem> {

    /**
     * Null until createView runs; scheduleUpdate checks for null, but bindData, detachLifecycle
     * and updateAppearance do not.
     */
    private LogoTextH556W96RectView logoTextView;

    /**
     * One shared instance, so scheduleUpdate can cancel a pending copy before posting a new one. A
     * focus change and a position change in the same frame therefore produce a single
     * updateAppearance call.
     */
    private final Runnable refreshTask = () -> {
        updateAppearance();
    };

    @Override
    public void createView(@NonNull ViewGroup parent) {
        logoTextView = new LogoTextH556W96RectView(parent.getContext());
        bindView(logoTextView);
    }

    @Override
    public void bindData(@NonNull DetailItem logoTextInfo) {
        super.bindData(logoTextInfo);
        setItemInfo(logoTextInfo.getItemInfo());
        applyLayout();
        
        // A null or empty title skips setText, so the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(logoTextInfo.getTitle())) {
            logoTextView.setText(logoTextInfo.getTitle());
        }
        logoTextView.setDrawMode(4);
    }

    private void applyLayout() {
        logoTextView.setTextSize(32);
        logoTextView.setSize(596, 136);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Drops the view's drawn content when the lifecycle owner goes away; a later bindData has
        // to set it up again.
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
        // View.isAttachedToWindow exists only from API 19 (KitKat), so older devices always use
        // the main-thread handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (logoTextView == null ||
                    !logoTextView.isAttachedToWindow()) {
                // A missing or detached view cannot take view-posted work in frame order, so the
                // refresh goes through the main handler instead.
                ThreadPoolManager.removeFromMain(refreshTask);
                ThreadPoolManager.postToMain(refreshTask);
            } else {
                // An attached view runs the refresh on its next animation frame, after the focus
                // and position state of this pass is in place.
                logoTextView.removeCallbacks(refreshTask);
                logoTextView.postOnAnimation(refreshTask);
            }
        } else {
            ThreadPoolManager.removeFromMain(refreshTask);
            ThreadPoolManager.postToMain(refreshTask);
        }
    }

    private void updateAppearance() {
        // Text color follows focus first, then selection. Focused gives white or brown by UI type,
        // selected but unfocused gives orange or gold, and neither gives full white.
        boolean selected = getStateFlag(1);
        boolean focused = logoTextView.hasFocus();

        if (focused) {
            // pickDrawableQuad chooses among four backgrounds by UI type; the first and third
            // choices are the same normal drawable.
            logoTextView.setFocusBackgroundDrawble(
                    logoTextView.getResources().getDrawable(getUiType().pickDrawableQuad(
                            R.drawable.common_view_bg_normal,
                            R.drawable.common_view_bg_vip,
                            R.drawable.common_view_bg_normal,
                            R.drawable.common_view_bg_doki)));
        } else {
            logoTextView.setFocusBackgroundDrawble(null);
        }
        if (selected) {
            // Both the normal and the focused tick are set so the view can switch logos with
            // focus; clearing both removes the tick when the item is unselected.
            logoTextView.setLeftLogo(logoTextView.getResources().getDrawable(getUiType().pickDrawable(
                    R.drawable.icon_tick_enable,
                    R.drawable.icon_tick_golden)));
            logoTextView.setLeftFocusLogo(logoTextView.getResources().getDrawable(getUiType().pickDrawable(
                    R.drawable.icon_tick_disable,
                    R.drawable.icon_tick_brown)));
        } else {
            logoTextView.setLeftLogo(null);
            logoTextView.setLeftFocusLogo(null);
        }
        if (focused) {
            logoTextView.setTextColor(logoTextView.getResources()
                    .getColor(getUiType().pickColor(R.color.white, R.color.ui_color_brown_100)));
        } else {
            if (selected) {
                logoTextView.setTextColor(logoTextView.getResources()
                        .getColor(getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100)));
            } else {
                logoTextView.setTextColor(logoTextView.getResources()
                        .getColor(R.color.ui_color_white_100));
            }
        }
    }
}
