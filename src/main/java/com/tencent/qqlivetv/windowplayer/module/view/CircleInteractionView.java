/*
 * Draws a circular poster card as a stack of canvas items inside one view: a circle image, a focus
 * shadow, a rank corner tag with its text, one of four status tag images, and a main and a
 * secondary caption. Images come from CssNetworkDrawable loaders whose property callbacks copy
 * each result into its canvas item and call requestSizeChanged. onSizeChanged places every item
 * from the width, the changeViewSize flag and the CircleTagCallStatus kept as the view tag.
 * onDrawNormal picks what to paint from focus and that tag. clear drops the images and resets the
 * loaders so the view can be reused.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleInteractionViewInfo;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.CircleImageDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class CircleInteractionView extends SpecifySizeView {

    /**
     * Stored as the View tag through setTag and compared by identity. NONE moves the captions up
     * because no status image is drawn, and the other two values choose which pair of tag images
     * is painted. A null tag, or any other object, gets the lower caption layout and no status
     * image.
     */
    public enum CircleTagCallStatus {
        NONE, HAS_CALL_ACTION, NO_CALL_ACTION
    }

    /**
     * Painted only while focused, in bounds larger than the circle, so the shadow spreads past its
     * edge.
     */
    private DrawableCanvas focusShadowItem = new DrawableCanvas();
    private CircleImageDrawable circleImageItem = new CircleImageDrawable();
    private DrawableCanvas cornerTagItem = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();
    private TextCanvas mainTextShadow = new TextCanvas();
    private TextCanvas secondaryText = new TextCanvas();
    private TextCanvas cornerText = new TextCanvas();

    private CssNetworkDrawable focusShadowDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable circleDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable cornerTagDrawable = new CssNetworkDrawable();

    /**
     * One status tag item per focus state and call status. All four are laid out at the same spot,
     * but only the one that matches isFocused and the view tag is painted.
     */
    private DrawableCanvas unFocusNoCallTagItem = new DrawableCanvas();
    private DrawableCanvas focusNoCallTagItem = new DrawableCanvas();
    private DrawableCanvas unFocusHasCallTagItem = new DrawableCanvas();
    private DrawableCanvas focusHasCallTagItem = new DrawableCanvas();
    /**
     * Loaders for the four tag items: the UnAction loaders feed the NoCall items and the Action
     * loaders feed the HasCall items.
     */
    private CssNetworkDrawable unFocusUnActionTagDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable focusUnActionTagDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable unFocusActionTagDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable focusActionTagDrawable = new CssNetworkDrawable();

    /**
     * Held for callers only; nothing in this class reads it.
     */
    private CircleInteractionViewInfo viewInfo;

    /**
     * Stored for callers; this class neither sets nor reads it itself.
     */
    private boolean viewClickedAgain = false;
    /**
     * Selects the inset layout in onSizeChanged. The setter only stores the flag, so the change
     * takes effect at the next size pass.
     */
    private boolean changeViewSize = false;

    public boolean isChangeViewSize() {
        return changeViewSize;
    }

    public void setChangeViewSize(boolean changed) {
        changeViewSize = changed;
    }

    public boolean isViewClickedAgain() {
        return viewClickedAgain;
    }

    public void setViewClickedAgain(boolean viewClickedAgain) {
        this.viewClickedAgain = viewClickedAgain;
    }

    public CircleInteractionViewInfo getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(CircleInteractionViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    public CircleInteractionView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CircleInteractionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so on those paths initView runs once per
     * instance.
     */
    public CircleInteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public CircleInteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Registers every canvas item with the base view and fixes the text styles. mainText ends in
     * an ellipsis within 260dp, while mainTextShadow, secondaryText and cornerText use marquee.
     * The two main lines carry the same text, so focus can swap between a truncated copy and a
     * scrolling copy.
     */
    private void initView() {
        addCanvas(circleImageItem);
        addCanvas(focusShadowItem);
        addCanvas(unFocusNoCallTagItem);
        addCanvas(focusNoCallTagItem);
        addCanvas(unFocusHasCallTagItem);
        addCanvas(focusHasCallTagItem);
        addCanvas(cornerTagItem);
        addCanvas(mainText);
        addCanvas(mainTextShadow);
        addCanvas(secondaryText);
        addCanvas(cornerText);

        circleImageItem.setFillMode(6);
        unFocusNoCallTagItem.setFillMode(6);
        focusNoCallTagItem.setFillMode(6);
        unFocusHasCallTagItem.setFillMode(6);
        focusHasCallTagItem.setFillMode(6);
        cornerTagItem.setFillMode(6);

        mainText.setTextSizeDp(36.0F);
        mainText.setTextColor(DrawableCache.getColor(R.color.white));
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        mainText.setMaxLines(1);
        mainText.setMaxWidthDp(260);

        mainTextShadow.setTextSizeDp(36.0F);
        mainTextShadow.setTextColor(DrawableCache.getColor(R.color.white));
        mainTextShadow.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mainTextShadow.setMarqueeRepeatLimit(-1);
        mainTextShadow.setMaxLines(1);

        secondaryText.setTextSizeDp(32.0F);
        secondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_orange_100));
        secondaryText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        secondaryText.setMarqueeRepeatLimit(-1);
        secondaryText.setMaxLines(1);

        cornerText.setTextSizeDp(36.0F);
        cornerText.setTextColor(DrawableCache.getColor(R.color.white));
        cornerText.setGravity(Gravity.CENTER);
        cornerText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cornerText.setMarqueeRepeatLimit(-1);
        cornerText.setMaxLines(1);

        setDrawMode(4);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
    }

    /**
     * Centres a drawable horizontally in the view and vertically on top, in dp, using its display
     * size; an item without a drawable keeps its old bounds. Example: w 260, a 100 by 40 drawable
     * and top 260 give x 80 to 180 and y 240 to 280. Integer halving makes an odd height of 41
     * span only 40.
     */
    private void layoutCanvasItem(DrawableCanvas drawableItem, int w, int top) {
        if (drawableItem.hasDrawable()) {
            int drawableWidth = drawableItem.getDisplayWidth();
            int drawableHeigth = drawableItem.getDisplayHeight();
            int finalDisplayX = (w - drawableWidth) / 2;
            int finalDisplayXEnd = (w + drawableWidth) / 2;
            drawableItem.setDpBounds(finalDisplayX, top - (drawableHeigth / 2), finalDisplayXEnd,
                    top + (drawableHeigth / 2));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, boolean sizeChanged) {
        super.onSizeChanged(w, h, sizeChanged);
        // These display widths drive the horizontal centring below, which is why every text setter
        // requests a size pass after changing the text.
        final int mainTextWidth = mainText.getDisplayWidth();
        final int secondaryTextWidth = secondaryText.getDisplayWidth();
        // 这里做一层溢出保护，保证文字不会超出视图左边界
        int mainTextLeft = (w - mainTextWidth) / 2;
        int secondaryTextLeft = (w - secondaryTextWidth) / 2;
        // Example: w 260 and a 300dp line give (260 - 300) / 2 = -20, which is clamped to 0, so
        // the bounds become 0 to 260. A 200dp line gives 30 to 230.
        if (mainTextLeft < 0) {
            mainTextLeft = 0;
        }
        if (secondaryTextLeft < 0) {
            secondaryTextLeft = 0;
        }

        // Inset layout: the circle is a square of side w - 40, offset 20 from each edge. The
        // shadow reaches 12 beyond the view on every side, which puts it 32 outside the circle,
        // the same margin as the default layout. The captions start below y = w rather than from
        // h, and only secondaryText runs down to h.
        if (isChangeViewSize()) {
            circleImageItem.setDpBounds(20, 20, (w - 20), (w - 20));
            focusShadowItem.setDpBounds(-12, -12, (w + 12), (w + 12));

            // The corner tag and its text shift by the same 20 as the circle, so they stay at the
            // circle's top-left.
            cornerTagItem.setDpBounds(20, 20, 76, 116);
            cornerText.setDpBounds(20, 40, 76, 76);

            // mainText 左右两侧的留白均为文本左侧距离
            if (getTag() == CircleTagCallStatus.NONE) {
                // With no status tag, the captions sit 34 higher in both layouts (w + 14 against w
                // + 48 here, w + 34 against w + 68 below), because the band for the tag image is
                // empty.
                mainText.setDpBounds(mainTextLeft, w + 14, w - mainTextLeft, w + 65);
                mainTextShadow.setDpBounds(mainTextLeft, w + 14, w - mainTextLeft, w + 65);
                secondaryText.setDpBounds(secondaryTextLeft, w + 70, w - secondaryTextLeft, h);
            } else {
                mainText.setDpBounds(mainTextLeft, w + 48, w - mainTextLeft, w + 99);
                mainTextShadow.setDpBounds(mainTextLeft, w + 48, w - mainTextLeft, w + 99);
                secondaryText.setDpBounds(secondaryTextLeft, w + 104, w - secondaryTextLeft, h);
            }
            // The status tags are centred on y = 280, which is 20 lower than the 260 of the
            // default layout, to follow the inset circle.
            layoutCanvasItem(unFocusNoCallTagItem, w, 280);
            layoutCanvasItem(focusNoCallTagItem, w, 280);
            layoutCanvasItem(unFocusHasCallTagItem, w, 280);
            layoutCanvasItem(focusHasCallTagItem, w, 280);
        } else {
            //focus shadow图一般会超出初始大小
            circleImageItem.setDpBounds(0, 0, w, w);
            focusShadowItem.setDpBounds(-32, -32, w + 32, w + 32);

            cornerTagItem.setDpBounds(0, 0, 56, 96);
            cornerText.setDpBounds(0, 20, 56, 56);

            // mainText 左右两侧的留白均为文本左侧距离
            if (getTag() == CircleTagCallStatus.NONE) {
                mainText.setDpBounds(mainTextLeft, w + 34, w - mainTextLeft, w + 70);
                mainTextShadow.setDpBounds(mainTextLeft, w + 34, w - mainTextLeft, w + 70);
                secondaryText.setDpBounds(secondaryTextLeft, w + 80, w - secondaryTextLeft, h);
            } else {
                mainText.setDpBounds(mainTextLeft, w + 68, w - mainTextLeft, w + 110);
                mainTextShadow.setDpBounds(mainTextLeft, w + 68, w - mainTextLeft, w + 110);
                secondaryText.setDpBounds(secondaryTextLeft, w + 115, w - secondaryTextLeft, h);
            }
            layoutCanvasItem(unFocusNoCallTagItem, w, 260);
            layoutCanvasItem(focusNoCallTagItem, w, 260);
            layoutCanvasItem(unFocusHasCallTagItem, w, 260);
            layoutCanvasItem(focusHasCallTagItem, w, 260);
        }
    }

    @Override
    protected void onDrawEasy(android.graphics.Canvas c) {
        // Every draw mode goes through onDrawNormal, so the layered result is the same whichever
        // mode the base view uses.
        onDrawNormal(c);
    }

    @Override
    protected void onDrawText(android.graphics.Canvas c) {
        onDrawNormal(c);
    }

    @Override
    protected void onDrawNormal(android.graphics.Canvas c) {
        // The painting order sets the stacking. The circle comes first so the shadow and status
        // tag fall over it; the corner tag, corner text and secondary text are painted last, on
        // top.
        circleImageItem.drawIfVisible(c);

        // Each call status selects its own image per focus state; NONE, or any other tag, paints
        // no status image.
        if (isFocused()) {
            focusShadowItem.drawIfVisible(c);
            if (getTag() == CircleTagCallStatus.NO_CALL_ACTION) {
                focusNoCallTagItem.drawIfVisible(c);
            } else if (getTag() == CircleTagCallStatus.HAS_CALL_ACTION) {
                focusHasCallTagItem.drawIfVisible(c);
            }
            // focus状态使用 mainTextShadow
            mainText.setVisible(false);
            mainTextShadow.setVisible(true);
        } else {
            if (getTag() == CircleTagCallStatus.NO_CALL_ACTION) {
                unFocusNoCallTagItem.drawIfVisible(c);
            } else if (getTag() == CircleTagCallStatus.HAS_CALL_ACTION) {
                unFocusHasCallTagItem.drawIfVisible(c);
            }
            // unfocus状态使用 mainText
            mainTextShadow.setVisible(false);
            mainText.setVisible(true);
        }

        // Both copies are drawn unconditionally; the visibility set above lets only the copy for
        // the current focus state appear.
        mainText.drawIfVisible(c);
        mainTextShadow.drawIfVisible(c);
        cornerTagItem.drawIfVisible(c);
        cornerText.drawIfVisible(c);
        secondaryText.drawIfVisible(c);
    }

    /**
     * Maps a rank to the loader's fallback image. Ranks 1, 2 and 3 have their own image, and every
     * other value, including 0 or a negative rank, shares rank_other.
     */
    private void setCornerTagDefaultDrawable(int rank) {
        if (rank == 1) {
            cornerTagDrawable.setResId(R.drawable.rank_first);
        } else if (rank == 2) {
            cornerTagDrawable.setResId(R.drawable.rank_second);
        } else if (rank == 3) {
            cornerTagDrawable.setResId(R.drawable.rank_third);
        } else {
            cornerTagDrawable.setResId(R.drawable.rank_other);
        }
    }

    /**
     * Both main copies get the same text so that the focus swap shows a single caption. The size
     * request follows because onSizeChanged centres the line from its display width.
     */
    public void setMainText(CharSequence text) {
        mainText.setText(text);
        mainTextShadow.setText(text);
        requestSizeChanged();
    }

    public void setSecondaryText(CharSequence text) {
        secondaryText.setText(text);
        requestSizeChanged();
    }

    public void setCornerText(CharSequence text) {
        cornerText.setText(text);
        requestSizeChanged();
    }

    /**
     * One placeholder serves as both the default image and the error image. The loaded result
     * reaches circleImageItem only through circleImageCallback.
     */
    public void setCircleDrawableUrl(String imgUrl) {
        circleDrawable.addOnPropertyChangedCallback(circleImageCallback);
        circleDrawable.setDefaultResId(R.drawable.default_image_icon_circle);
        circleDrawable.setErrorResId(R.drawable.default_image_icon_circle);
        circleDrawable.loadUrl(imgUrl);
    }

    public void setFocusShadowDrawableUrl(String imgUrl) {
        loadFocusShadowDrawable(imgUrl, false);
    }

    /**
     * vipFocusShadow only picks the default image. With a null or empty url no load starts and the
     * loader holds just that default, whereas the other url setters call loadUrl whatever the url.
     */
    public void loadFocusShadowDrawable(String imgUrl, boolean vipFocusShadow) {
        focusShadowDrawable.addOnPropertyChangedCallback(focusShadowCallback);
        int defaultResId = vipFocusShadow ? R.drawable.common_260_round_focus_shadow_vip : R.drawable.common_260_round_focus_shadow_normal;
        focusShadowDrawable.setDefaultResId(defaultResId);
        if (!TextUtils.isEmpty(imgUrl)) {
            focusShadowDrawable.loadUrl(imgUrl);
        }
    }

    /**
     * Each tag setter wires its loader to a callback and a default before loading. The resulting
     * drawable only fills the matching canvas item; whether that item is painted still depends on
     * focus and the view tag.
     */
    public void setUnFocusUnActionTagDrawableUrl(String imgUrl) {
        unFocusUnActionTagDrawable.addOnPropertyChangedCallback(unFocusUnActionTagCallback);
        unFocusUnActionTagDrawable.setDefaultResId(R.drawable.unfocus_unaction_tag);
        unFocusUnActionTagDrawable.loadUrl(imgUrl);
    }

    public void setFocusUnActionTagDrawableUrl(String imgUrl) {
        focusUnActionTagDrawable.addOnPropertyChangedCallback(focusUnActionTagCallback);
        focusUnActionTagDrawable.setDefaultResId(R.drawable.focus_unaction_tag);
        focusUnActionTagDrawable.loadUrl(imgUrl);
    }

    public void setUnFocusActionTagDrawableUrl(String imgUrl) {
        unFocusActionTagDrawable.addOnPropertyChangedCallback(unFocusActionTagCallback);
        unFocusActionTagDrawable.setDefaultResId(R.drawable.unfocus_action_tag);
        unFocusActionTagDrawable.loadUrl(imgUrl);
    }

    public void setFocusActionTagDrawableUrl(String imgUrl) {
        focusActionTagDrawable.addOnPropertyChangedCallback(focusActionTagCallback);
        focusActionTagDrawable.setDefaultResId(R.drawable.focus_action_tag);
        focusActionTagDrawable.loadUrl(imgUrl);
    }

    // cornerTag的默认图样式受 排行榜Rank 影响
    public void loadCornerTagDrawable(String imgUrl, int rank) {
        // The callback is registered before the default and the load are set, so any change
        // notified during those calls is already observed.
        cornerTagDrawable.addOnPropertyChangedCallback(cornerTagCallback);
        setCornerTagDefaultDrawable(rank);
        cornerTagDrawable.loadUrl(imgUrl);
    }

    /**
     * Unlike the other callbacks, this one requests a size pass only when a drawable is present,
     * and it gives the circle item the bitmap rather than the drawable.
     */
    private Observable.OnPropertyChangedCallback circleImageCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;
            Drawable appDrawable = drawable.get();
            if (appDrawable != null) {
                // 虽然接口定义是 drawable，但是现在只支持 bitmap
                Bitmap bitmap = ((BitmapDrawable) appDrawable).getBitmap();
                circleImageItem.setBitmap(bitmap);
                requestSizeChanged();
            }
        }
    };

    /**
     * Copies a loaded drawable into its canvas item. A null result keeps the previous drawable but
     * still requests a size pass, and the tag callbacks below follow the same pattern.
     */
    private Observable.OnPropertyChangedCallback cornerTagCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;
            Drawable appDrawable = drawable.get();
            if (appDrawable != null) {
                cornerTagItem.setDrawable(appDrawable);
            }
            requestSizeChanged();
        }
    };

    /**
     * Sets the shadow directly, bypassing focusShadowDrawable; a later load reported through
     * focusShadowCallback replaces it.
     */
    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadowItem.setDrawable(drawable);
        requestSizeChanged();
    }

    private Observable.OnPropertyChangedCallback focusShadowCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;
            Drawable appDrawable = drawable.get();
            if (appDrawable != null) {
                focusShadowItem.setDrawable(appDrawable);
            }
            requestSizeChanged();
        }
    };

    /**
     * Feeds the unfocused no-call tag item, which layoutCanvasItem centres once it has a drawable.
     */
    private Observable.OnPropertyChangedCallback unFocusUnActionTagCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;
            Drawable appDrawable = drawable.get();
            if (appDrawable != null) {
                unFocusNoCallTagItem.setDrawable(appDrawable);
            }
            requestSizeChanged();
        }
    };

    private Observable.OnPropertyChangedCallback focusUnActionTagCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;
            Drawable appDrawable = drawable.get();
            if (appDrawable != null) {
                focusNoCallTagItem.setDrawable(appDrawable);
            }
            requestSizeChanged();
        }
    };

    /**
     * The Action loaders map to the HasCall items, the counterpart of the two UnAction callbacks
     * above.
     */
    private Observable.OnPropertyChangedCallback unFocusActionTagCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;
            Drawable appDrawable = drawable.get();
            if (appDrawable != null) {
                unFocusHasCallTagItem.setDrawable(appDrawable);
            }
            requestSizeChanged();
        }
    };

    private Observable.OnPropertyChangedCallback focusActionTagCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;
            Drawable appDrawable = drawable.get();
            if (appDrawable != null) {
                focusHasCallTagItem.setDrawable(appDrawable);
            }
            requestSizeChanged();
        }
    };

    /**
     * The circle, corner tag and four status tag items drop their images, and all seven loaders
     * are cleared before the view is reused.
     */
    @Override
    public void clear() {
        super.clear();
        circleImageItem.setBitmap((Bitmap) null);
        cornerTagItem.setDrawable(null);
        unFocusNoCallTagItem.setDrawable(null);
        unFocusHasCallTagItem.setDrawable(null);
        focusNoCallTagItem.setDrawable(null);
        focusHasCallTagItem.setDrawable(null);
        circleDrawable.clear();
        focusShadowDrawable.clear();
        cornerTagDrawable.clear();
        unFocusUnActionTagDrawable.clear();
        focusUnActionTagDrawable.clear();
        unFocusActionTagDrawable.clear();
        focusActionTagDrawable.clear();
    }
}
