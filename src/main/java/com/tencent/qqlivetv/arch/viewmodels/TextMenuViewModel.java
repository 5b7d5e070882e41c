/*
 * Draws a menu label as a single CanvasView made of three slots: a button background, an underline
 * and the text itself. updateViewData rebuilds the slot bundle only when the label text changes.
 * onConfigChanged rebuilds it when the UiType changes, because the colours and drawables are
 * resolved once per build and held by the slot lambdas. setPosition forwards each state flag to
 * the canvas, whose slot listeners then recolour the text and show or hide the underline.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.search.utils.canvas.CanvasBundle;
import com.tencent.qqlivetv.search.utils.canvas.CanvasSlot;
import com.tencent.qqlivetv.search.utils.canvas.CanvasStateUtil;
import com.tencent.qqlivetv.search.utils.canvas.CanvasView;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.Arrays;

/**
 * 文字 + 下划线
 */
public class TextMenuViewModel extends StyledViewModel<TextMenuViewInfo> {

    /**
     * Created in createView; the update and position methods use it, so the view must exist before
     * data or state arrives.
     */
    private CanvasView canvas;
    /**
     * Text of the current bundle; null until text first arrives, and an empty value means the
     * bundle has been cleared.
     */
    private String lastMenuText = null;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        canvas = new CanvasView(parent.getContext());
        canvas.setSize(CANVAS_WIDTH, CANVAS_HEIGHT);
        bindView(canvas);
    }

    @Override
    public void bindItemInfo(ItemInfo itemInfo) {
        super.bindItemInfo(itemInfo);
        loadViewData(itemInfo, TextMenuViewInfo.class, "TextMenuViewModel",
                (info, tag) -> updateViewData(info));
    }

    @Override
    public void updateViewData(@NonNull TextMenuViewInfo info) {
        super.updateViewData(info);
        // TextUtils.equals also matches two nulls, so a first info whose menuText is null leaves
        // the canvas untouched, and a repeated text skips the rebuild.
        if (TextUtils.equals(lastMenuText, info.menuText)) {
            return;
        }
        lastMenuText = info.menuText;
        if (TextUtils.isEmpty(lastMenuText)) {
            canvas.setCanvasBundle(null);
        } else {
            refreshCanvas();
        }
    }

    @Override
    public float getFocusScale() {
        ItemInfo itemInfo = getItemInfo();
        // Reads extra_data.focus_scale from the item's extra data with the superclass scale as the
        // default; with no item bound, the lookup gets null data.
        double ds = TvVideoUtils.getDoubleValue(
                itemInfo == null ? null : itemInfo.extraData, "extra_data.focus_scale",
                super.getFocusScale());
        return (float) ds;
    }

    @Override
    public void onConfigChanged(@Nullable String mark, @Nullable UiType uiType,
            @Nullable String animAfterName, @Nullable String animBeforeName) {
        // Captured before super runs so that a change of UiType can be detected; without text
        // there is nothing to rebuild.
        UiType orig = getUiType();
        super.onConfigChanged(mark, uiType, animAfterName, animBeforeName);
        if (orig != getUiType() && !TextUtils.isEmpty(lastMenuText)) {
            refreshCanvas();
        }
    }

    private void refreshCanvas() {
        // All four resources are resolved from getUiType() at build time; refreshCanvas relies on
        // lastMenuText being non-empty, which both callers check.
        final @ColorRes
        int textColor = getUiType().pickColor(R.color.ui_color_white_100, R.color.ui_color_brown_100);
        final @ColorRes
        int highlightColor = getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100);
        final @DrawableRes
        int buttonBackground = getUiType().pickDrawable(R.drawable.common_72_button_normal, R.drawable.common_72_button_vip);
        final @DrawableRes
        int underline = getUiType().pickDrawableQuad(
                R.drawable.common_navigate_underline_horizontal_normal,
                R.drawable.common_navigate_underline_horizontal_vip,
                R.drawable.common_navigate_underline_horizontal_child,
                R.drawable.common_navigate_underline_horizontal_normal);
        canvas.setCanvasBundle(buildCanvasBundle(lastMenuText, textColor, highlightColor, buttonBackground, underline));
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        canvas.setStateFlag(position, getStateFlag(position));
    }

    private static final int CANVAS_WIDTH = 200;
    private static final int CANVAS_HEIGHT = 72;
    /**
     * Largest text width in dp; longer labels are ellipsized, or scroll as a marquee while
     * focused.
     */
    private static final int TEXT_LENGTH_DP = 321;

    @NonNull
    private static CanvasBundle buildCanvasBundle(@NonNull String text, @ColorRes int textColor,
            @ColorRes int highlightColor,
            @DrawableRes int buttonBackground, @DrawableRes int underline) {
        // Slots 0 and 1 size themselves from slot 2 through bundle.getItem(2), so the text slot
        // must stay at index 2.
        return new CanvasBundle(CANVAS_WIDTH, CANVAS_HEIGHT, Arrays.asList(
                /* 0 */
                CanvasSlot.createBackground((context, bundle) -> {
                    CanvasSlot textSlot = bundle.getItem(2);
                    // Falls back to the full canvas size when the text slot is absent.
                    int width = textSlot == null ? CANVAS_WIDTH : textSlot.getWidth();
                    int height = textSlot == null ? CANVAS_HEIGHT : textSlot.getHeight();

                    DrawableCanvas canvas = new DrawableCanvas();
                    Drawable d = ContextCompat.getDrawable(context, buttonBackground);
                    // mutate gives this canvas its own drawable state, so changes to it do not
                    // reach other users of the same resource.
                    d.mutate();
                    canvas.setDrawable(d);
                    // Centres a 114dp tall background on the text height: for a 53dp text, top is
                    // -61 >> 1 = -31 and bottom is 167 >> 1 = 83.
                    int top = height - 114;
                    int bottom = height + 114;
                    top >>= 1;
                    bottom >>= 1;
                    int xADJ = 28;
                    // Horizontally the background reaches 48dp beyond the text on each side, since
                    // xADJ plus 20 is also 48.
                    canvas.setDpBounds(-48,
                            top,
                            width + xADJ + 20,
                            bottom);
                    return canvas;
                }),
                /* 1 */
                CanvasSlot.createTyped(CanvasStateUtil.STATE_SELECTED, (context, bundle) -> {
                    CanvasSlot textSlot = bundle.getItem(2);
                    int width = textSlot == null ? CANVAS_WIDTH : textSlot.getWidth();
                    // The underline sits 5dp below the text; without a text slot its top is 66dp,
                    // so its 6dp height ends at the 72dp canvas bottom.
                    int height = textSlot == null ? 72 - 72 / 12 : textSlot.getHeight() + 5;

                    DrawableCanvas canvas = new DrawableCanvas();
                    Drawable d = ContextCompat.getDrawable(context, underline);
                    d.mutate();
                    canvas.setDrawable(d);
                    int top = height;
                    int bottom = top + 72 / 12;
                    // A 32dp wide bar centred under the text: for a 120dp text, left is 88 >> 1 =
                    // 44 and right is 152 >> 1 = 76.
                    int left = width - 32;
                    int right = width + 32;
                    left >>= 1;
                    right >>= 1;
                    canvas.setDpBounds(left, top, right, bottom);
                    return canvas;
                }, (oldState, newState, item) -> {
                    // Returns false and leaves visibility alone unless the focused bits flipped;
                    // after a flip the underline is shown only while unfocused.
                    if (((oldState ^ newState) & CanvasStateUtil.STATE_FOCUSED) != CanvasStateUtil.STATE_FOCUSED) {
                        return false;
                    }
                    item.setVisible((newState & CanvasStateUtil.STATE_FOCUSED) == 0);
                    return true;
                }),
                /* 2 */
                CanvasSlot.createWithListener((context, bundle) -> {
                    TextCanvas canvas = new TextCanvas();
                    canvas.setTextSizeDp(40f);
                    canvas.setText(text);
                    canvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_60));
                    canvas.setMaxLines(1);
                    canvas.setMaxWidthDp(TEXT_LENGTH_DP);
                    canvas.setEllipsize(TextUtils.TruncateAt.END);
                    int height = canvas.getDisplayHeight();
                    int width = canvas.getDisplayWidth();
                    // The measured size is capped at TEXT_LENGTH_DP and stored as the bundle's
                    // override size, which the other two slots read.
                    width = Math.min(width, TEXT_LENGTH_DP);
                    bundle.setOverrideSize(width, height);
                    canvas.setDpBounds(0, 0, width, height);
                    canvas.getDisplayHeight();
                    return canvas;
                }, (oldState, newState, canvas) -> {
                    int changed = oldState ^ newState;
                    // Only changes to the selected, focused or STATE_BIT_3 bits lead to a
                    // recolour.
                    if ((changed & CanvasStateUtil.STATE_SELECTED) == 0
                            && (changed & CanvasStateUtil.STATE_FOCUSED) == 0
                            && (changed & CanvasStateUtil.STATE_BIT_3) == 0) {
                        return false;
                    }
                    // Focus wins over every other bit: the text takes textColor and scrolls as a
                    // marquee. Otherwise it is ellipsized again and coloured by selected first,
                    // then STATE_BIT_3, then ui_color_white_60.
                    if ((newState & CanvasStateUtil.STATE_FOCUSED) == CanvasStateUtil.STATE_FOCUSED) {
                        canvas.setTextColor(ContextCompat.getColor(canvas.getContext(), textColor));
                        canvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        canvas.setMarqueeRepeatLimit(-1);
                    } else {
                        canvas.setEllipsize(TextUtils.TruncateAt.END);
                        if ((newState & CanvasStateUtil.STATE_SELECTED) == CanvasStateUtil.STATE_SELECTED) {
                            canvas.setTextColor(ContextCompat.getColor(canvas.getContext(), highlightColor));
                        } else if ((newState & CanvasStateUtil.STATE_BIT_3) == CanvasStateUtil.STATE_BIT_3) {
                            canvas.setTextColor(ContextCompat.getColor(canvas.getContext(), R.color.ui_color_white_100));
                        } else {
                            canvas.setTextColor(ContextCompat.getColor(canvas.getContext(), R.color.ui_color_white_60));
                        }
                    }
                    return true;
                })
        ));
    }
}
