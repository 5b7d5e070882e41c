/*
 * Shows a text tag in a focusable, clickable TagTextView, optionally with a network picture from a
 * SquareTag. bindData sets the text and drops any earlier picture, then loads a new one only when
 * the tag has a picture URL, sizing it from the tag. Styling by focus, state flag 1 and UI type
 * runs through scheduleTagUpdate after bind, position, focus and config changes. That call either
 * posts to the item view's next animation frame or runs at once.
 */
package com.tencent.qqlivetv.detail.episode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.view.TagTextView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class TagPresenter extends StyledViewModel<TagPresenter.TagData> {
    /**
     * tag may be null or have an empty picture URL; either way the tag shows text only.
     */
    public static final class TagData {
        public SquareTag tag;
        public String text;
    }

    private TagTextView tagView;
    private final NetworkImageHelper imageHelper = new NetworkImageHelper();
    private final NetworkImageHelper.ImageCallback imageCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onBitmap(Bitmap bitmap) {
            tagView.setTagImage(new BitmapDrawable(tagView.getResources(), bitmap));
        }

        @Override
        public boolean hasFallback() {
            return false;
        }

        @Override
        public void onNoImage() {

        }
    };
    private final Runnable refreshTask = () -> updateTagStyle();

    @Override
    public void createView(@NonNull ViewGroup parent) {
        tagView = new TagTextView(parent.getContext());
        tagView.setFocusable(true);
        tagView.setFocusableInTouchMode(true);
        tagView.setClickable(true);
        bindView(tagView);
        updateTagStyle();
    }

    @Override
    public void bindData(@NonNull TagData tagData) {
        super.bindData(tagData);
        tagView.setText(tagData.text);
        // The helper and picture are cleared before the new tag is checked, so a reused view never
        // keeps the last tag's picture.
        imageHelper.clear();
        tagView.setTagImage(null);
        if (tagData.tag != null && !TextUtils.isEmpty(tagData.tag.strPicUrl)) {
            // Resets the helper and sizes the picture area before the load starts.
            imageHelper.reset();
            tagView.setTagSize(tagData.tag.width, tagData.tag.height);
            imageHelper.setCallback(imageCallback);
            imageHelper.load(tagData.tag.strPicUrl, GlobalManager.getInstance().getImageLoader());
        }
        scheduleTagUpdate();
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Detaching drops the callback and resets the helper; bindData sets the callback again
        // only when it loads a new picture.
        imageHelper.setCallback(null);
        imageHelper.reset();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        scheduleTagUpdate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        scheduleTagUpdate();
    }

    @Override
    public void onConfigChanged(@Nullable String styleKey, @Nullable UiType uiType, @Nullable String uiMode, @Nullable String subType) {
        super.onConfigChanged(styleKey, uiType, uiMode, subType);
        scheduleTagUpdate();
    }

    private void scheduleTagUpdate() {
        View itemView = getItemView();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            // Posting needs API 19 and an item view that is attached or a call made on the main
            // thread. A bind on the main thread before attach is posted, while a call from another
            // thread on a detached view styles at once, as does every call below API 19.
            if (itemView != null && (itemView.isAttachedToWindow() || Looper.getMainLooper() == Looper.myLooper())) {
                itemView.removeCallbacks(refreshTask);
                itemView.postOnAnimation(refreshTask);
            } else {
                updateTagStyle();
            }
        } else {
            updateTagStyle();
        }
    }

    private void updateTagStyle() {
        // Focus is read from the item view. Focused tags take the UI type's text color and
        // background; unfocused ones get a gray background with the flag 1 colors or white text.
        if (getItemView().hasFocus()) {
            tagView.setMainTextColor(tagView.getResources().getColor(getUiType().pickColor(R.color.white, R.color.ui_color_brown_100)));
            tagView.setBackground(tagView.getResources().getDrawable(getUiType().pickDrawable(R.drawable.common_view_bg_normal, R.drawable.common_view_bg_vip)));
        } else {
            tagView.setBackground(tagView.getResources().getDrawable(R.drawable.common_view_bg_gray));
            if (getStateFlag(1)) {
                tagView.setMainTextColor(tagView.getResources().getColor(getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100)));
            } else {
                tagView.setMainTextColor(tagView.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestList) {
        // The helper is added even when the tag has no picture.
        requestList.add(imageHelper);
    }
}
