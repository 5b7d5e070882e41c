/*
 * Renders a focusable 101dp square tile whose EpisodeHintView shows the title and an optional tag
 * image loaded over the network, with a wider marquee subtitle shown only while focused. bindData
 * clears any previous image before starting a new load, and detachLifecycle drops the image
 * callback. Text color and background follow focus, state flag 1 and the ui type. Updates from
 * binding, position, focus and config changes pass through updateMarquee, which coalesces them
 * onto the next animation frame when it can.
 */
package com.tencent.qqlivetv.detail.episode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.view.EpisodeHintView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.shortvideo.SafeMarqueeTextView;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;

public class SquareTagViewModel extends StyledViewModel<SquareTagViewModel.TagViewData> {
    private final NetworkImageHelper imageHelper = new NetworkImageHelper();
    /**
     * Applies a loaded bitmap as the tag image; with no fallback and an empty onNoImage, a failed
     * load leaves the tag image that bindData cleared.
     */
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
    private TextView titleView;
    private EpisodeHintView tagView;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // The root draws children in reverse order, so titleView, added first, is painted over
        // tagView.
        ViewGroup root = new ReversedDrawingLayout(parent.getContext());
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.setClickable(true);
        root.setClipChildren(false);
        root.setClipToPadding(false);
        TvVideoUtils.setViewWidth(root, DensityUtils.dpToPx(101.0F));
        TvVideoUtils.setViewHeight(root, DensityUtils.dpToPx(101.0F));
        titleView = new SafeMarqueeTextView(parent.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(30.0F));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee indefinitely; the subtitle stays invisible until the
        // tile gains focus.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setVisibility(View.INVISIBLE);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        tagView = new EpisodeHintView(parent.getContext());
        tagView.setHintText(titleView);
        // The subtitle is 308dp wide inside a 101dp root; with child clipping disabled on the
        // root, it can extend past the tile.
        root.addView(titleView, DensityUtils.dpToPx(308.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(tagView, DensityUtils.dpToPx(101.0F), DensityUtils.dpToPx(101.0F));
        bindView(root);
        // Runs after bindView because updateTagStyle reads getItemView().
        updateTagStyle();
    }

    @Override
    public void bindData(@NonNull TagViewData data) {
        super.bindData(data);
        tagView.setText(data.title);
        titleView.setText(data.subtitle);
        // The old request and image are cleared first, so a reused tile never shows a previous
        // tag. A new load starts only when a tag with a non-empty URL is present, with its bounds
        // set before loading.
        imageHelper.clear();
        tagView.setTagImage(null);
        if (data.tag != null && !TextUtils.isEmpty(data.tag.strPicUrl)) {
            imageHelper.reset();
            tagView.setTagBounds(data.tag.width, data.tag.height);
            imageHelper.setCallback(imageCallback);
            imageHelper.load(data.tag.strPicUrl, GlobalManager.getInstance().getImageLoader());
        }
        updateMarquee();
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // The callback is removed before reset, so the helper no longer holds this model's
        // callback after detach.
        imageHelper.setCallback((NetworkImageHelper.ImageCallback) null);
        imageHelper.reset();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        updateMarquee();
    }

    @Override
    public void onFocusChange(View v, boolean has) {
        super.onFocusChange(v, has);
        updateMarquee();
        // The subtitle shows only while focused; the tag text scrolls as a marquee when focused
        // and ends with an ellipsis otherwise.
        titleView.setVisibility(has ? View.VISIBLE : View.INVISIBLE);
        if (has) {
            tagView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            tagView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onConfigChanged(@Nullable String lineTitle, @Nullable UiType uiType, @Nullable String uiStyle, @Nullable String metaData) {
        super.onConfigChanged(lineTitle, uiType, uiStyle, metaData);
        updateMarquee();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Adds the tag image helper so it takes part in this model's image requests.
        requests.add(imageHelper);
    }

    /**
     * On KitKat and later, when the item view is attached or the call is on the main thread, the
     * style update is deferred to the next animation frame and replaces any update already queued;
     * otherwise it runs at once. Example: bindData and setPosition in the same frame lead to a
     * single updateTagStyle.
     */
    private void updateMarquee() {
        View view = getItemView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view != null && (view.isAttachedToWindow() || Looper.getMainLooper() == Looper.myLooper())) {
                view.removeCallbacks(marqueeRunnable);
                view.postOnAnimation(marqueeRunnable);
                return;
            }
        }
        updateTagStyle();
    }

    /**
     * Focused: text color and background are picked by getUiType() from the given pairs.
     * Unfocused: gray background, with text chosen by the ui type from orange or gold when state
     * flag 1 is set, otherwise white.
     */
    private void updateTagStyle() {
        if (getItemView().hasFocus()) {
            tagView.setMainTextColor(tagView.getResources().getColor(getUiType().pickColor(R.color.white, R.color.ui_color_brown_100)));
            tagView.setBackground(tagView.getResources().getDrawable(getUiType()
                    .pickDrawable(R.drawable.common_view_bg_normal, R.drawable.common_view_bg_vip)));
            return;
        }
        tagView.setBackground(tagView.getResources().getDrawable(R.drawable.common_view_bg_gray));
        if (getStateFlag(1)) {
            tagView.setMainTextColor(tagView.getResources().getColor(getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100)));
            return;
        }
        tagView.setMainTextColor(tagView.getResources().getColor(R.color.white));
    }

    private final Runnable marqueeRunnable = () -> updateTagStyle();

    /**
     * title goes to tagView and subtitle to the focus-only titleView; tag is optional and supplies
     * the image URL and bounds.
     */
    public static final class TagViewData {
        public String title;
        public SquareTag tag;
        public String subtitle;
    }

    // Draws children in reverse order so the first added child is on top
    private static class ReversedDrawingLayout extends ConstraintLayout {
        public ReversedDrawingLayout(@NonNull Context context) {
            super(context);
            setChildrenDrawingOrderEnabled(true);
        }

        /**
         * Maps drawing step i to child childCount - 1 - i: with 2 children, step 0 draws child 1
         * (tagView) and step 1 draws child 0 (titleView) last.
         */
        @Override
        protected int getChildDrawingOrder(int childCount, int i) {
            return childCount - 1 - i;
        }
    }
}
