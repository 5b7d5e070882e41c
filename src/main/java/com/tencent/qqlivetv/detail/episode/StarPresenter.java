/*
 * Shows a star as a circular poster with the star's name and a face image fetched over the
 * network, and makes the star's action the item's click action. bindData empties the old picture
 * and starts a load whose callback puts the bitmap on the view. detachLifecycle clears the view,
 * then detaches and resets the loader. Text color and focus shadow are restyled through
 * colorUpdateTask after position, focus and config changes, posted to the view's next animation
 * frame when attached and to the main thread otherwise.
 */
package com.tencent.qqlivetv.detail.episode;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StarInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.view.CirclePosterView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 星元素的Presenter
 */

public class StarPresenter extends StyledViewModel<StarInfo> {
    private CirclePosterView posterView;
    private final NetworkImageHelper imageHelper = new NetworkImageHelper();
    /**
     * Puts each delivered bitmap on the poster; with no fallback and an empty onNoImage, a failed
     * load leaves the content empty as set in bindData.
     */
    private NetworkImageHelper.ImageCallback imageCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onBitmap(Bitmap bitmap) {
            posterView.setContent(bitmap);
        }

        @Override
        public boolean hasFallback() {
            return false;
        }

        @Override
        public void onNoImage() {
        }
    };
    private final Runnable colorUpdateTask = () -> updateTextColor();

    @Override
    public void createView(@NonNull ViewGroup parent) {
        posterView = new CirclePosterView(parent.getContext());
        bindView(posterView);
        applySize();
    }

    @Override
    public void bindData(@NonNull StarInfo starInfo) {
        super.bindData(starInfo);
        posterView.setText(starInfo.starName);
        // Clears the previous star's face so a reused view shows none until the new load returns.
        posterView.setContent(null);
        // The callback is set again on every bind because detachLifecycle sets it to null.
        imageHelper.setCallback(imageCallback);
        imageHelper.load(starInfo.faceUrl, GlobalManager.getInstance().getImageLoader());
        posterView.setDrawMode(4);
        // Only the action is copied into a fresh ItemInfo, so the item's click behavior follows
        // the star's action.
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.action = starInfo.action;
        setItemInfo(itemInfo);
    }

    private void applySize() {
        posterView.setSize(132, 180);
        posterView.setTextSize(28);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // The view and the loader are torn down before the base detach runs.
        posterView.clear();
        imageHelper.setCallback(null);
        imageHelper.reset();
        super.detachLifecycle(owner);
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        scheduleColorUpdate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        scheduleColorUpdate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onConfigChanged(@Nullable String styleKey, @Nullable UiType uiType, @Nullable String uiMode, @Nullable String subType) {
        super.onConfigChanged(styleKey, uiType, uiMode, subType);
        scheduleColorUpdate();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestList) {
        // Hands the face loader to the caller's request list.
        requestList.add(imageHelper);
    }

    private void scheduleColorUpdate() {
        // isAttachedToWindow exists only from API 19, so older releases, like detached views, fall
        // back to the main-thread queue; on either path any still-queued copy is removed first.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            if (posterView != null && posterView.isAttachedToWindow()) {
                posterView.removeCallbacks(colorUpdateTask);
                posterView.postOnAnimation(colorUpdateTask);
            } else {
                ThreadPoolManager.removeFromMain(colorUpdateTask);
                ThreadPoolManager.postToMain(colorUpdateTask);
            }
        } else {
            ThreadPoolManager.removeFromMain(colorUpdateTask);
            ThreadPoolManager.postToMain(colorUpdateTask);
        }
    }

    /**
     * State flag 1 wins over focus for the text color; the focus shadow is set on every run from
     * the UI type.
     */
    private void updateTextColor() {
        if (getStateFlag(1)) {
            posterView.setTextColor(posterView.getResources().getColor(getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100)));
        } else {
            if (posterView.hasFocus()) {
                posterView.setTextColor(posterView.getResources().getColor(R.color.ui_color_white_100));
            } else {
                posterView.setTextColor(posterView.getResources().getColor(R.color.ui_color_white_60));
            }
        }
        posterView.setFocusShadow(posterView.getResources().getDrawable(getUiType().pickDrawable(R.drawable.common_132_round_focus_shadow, R.drawable.common_132_round_focus_shadow_vip)));
    }

}
