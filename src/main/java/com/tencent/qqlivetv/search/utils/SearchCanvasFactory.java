/*
 * Builds the layered canvas cards used by the search page's rank list: a focusable title row, a
 * non-focusable group heading, blank spacers, a round icon button and a poster card. Each builder
 * returns a CanvasBundle made of CanvasSlot factories. Each factory is a lambda that receives a
 * context and a cache and creates its drawable when the slot is realised, so titles, URLs and
 * sizes are captured at build time. The helpers createDrawableCanvas, createShadowCanvas and
 * createLightCanvas supply the frame, shadow and light layers, and every resource drawable goes
 * through getMutableDrawable. computeHash produces the ids for rows built from server data.
 */
package com.tencent.qqlivetv.search.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.yjcanvas.AnimatableWrapperDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.CanvasDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.ImageCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.LightAnimDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.search.utils.canvas.CanvasBundle;
import com.tencent.qqlivetv.search.utils.canvas.CanvasSlot;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchCanvasFactory {

    /**
     * 排行榜可聚焦样式
     */
    public static CanvasBundle buildTitleCanvas(final long hash, final String imageUrl, final String title) {
        // Stacks a frame, two copies of the title and a light layer on a 541 by 80 card, and
        // passes the same hash as both ids of the bundle. The card grows by 5 percent on focus and
        // keeps margins of 8 above and below.
        final int height = 80;
        final int width = 541;
        final float scale = 1.05f;
        return new CanvasBundle(hash, hash, width, height, Arrays.asList(
                CanvasSlot.createBackground((context, cache) -> createDrawableCanvas(R.drawable.common_view_bg_normal, width, height, context)),
                CanvasSlot.createBackground((context, cache) -> {// 跑马灯标题
                    // Plain copy of the title with highlight tags stripped. It scrolls as a
                    // marquee with no repeat limit when it is wider than 461.
                    TextCanvas animCanvas = new TextCanvas();
                    animCanvas.setTextSizeDp(32.0f);
                    animCanvas.setText(TvVideoUtils.removeHighlightTags(title));// 标题
                    animCanvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_100));
                    animCanvas.setMaxLines(1);
                    animCanvas.setMaxWidthDp(461);
                    animCanvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    animCanvas.setMarqueeRepeatLimit(-1);
                    // Height is measured only after the size, text and width limit are set,
                    // because the bounds below depend on it.
                    int textHeight = animCanvas.getDisplayHeight();
                    // Centres the text vertically in the card. If the measured height were 40, the
                    // bounds would be 40, 20, 501, 60. The 461 span matches setMaxWidthDp.
                    animCanvas.setDpBounds(40, (height - textHeight) >> 1, 501, (height + textHeight) >> 1);
                    animCanvas.getDisplayHeight();
                    return animCanvas;
                }),
                CanvasSlot.createOverlay((context, cache) -> {// 高亮标题
                    // Second copy of the same title, passed through getHighlightText so the
                    // highlighted parts take the orange colour. It uses a dimmer white and has no
                    // marquee or ellipsis.
                    TextCanvas textCanvas = new TextCanvas();
                    textCanvas.setTextSizeDp(32.0f);
                    textCanvas.setText(TextLayoutUtils.getHighlightText(title, DrawableCache.getColor(R.color.ui_color_orange_100)));
                    textCanvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_80));
                    textCanvas.setMaxLines(1);
                    textCanvas.setMaxWidthDp(461);
                    int textHeight = textCanvas.getDisplayHeight();
                    textCanvas.setDpBounds(40, (height - textHeight) >> 1, 501, (height + textHeight) >> 1);
                    textCanvas.getDisplayHeight();
                    return textCanvas;
                }),
                CanvasSlot.createBackground((context, cache) -> createLightCanvas(width, height, context)).lockAlpha()
        )).setFocusScale(scale).setMarginTop(8).setMarginBottom(8);// 设置扩大效果，且上下间隔只有8px
    }

    /**
     * 排行榜标题没有焦点样式
     */
    public static CanvasBundle buildTextCanvas(String text) {
        // Delegates with the title row's 541 by 80 size, so group headings line up with the rows
        // under them.
        return createTextCanvas(text, 541, 80);
    }

    /**
     * 创建一般文本画布
     */
    public static CanvasBundle createTextCanvas(String text, int width, int height) {
        // Builds one non-focusable text slot. The text keeps a 40 inset on both sides, so a 541
        // wide card leaves 461 for the text, which is cut with an ellipsis at the end.
        return new CanvasBundle(width, height, Collections.singletonList(CanvasSlot.create((context, cache) -> {
            TextCanvas textCanvas = new TextCanvas();
            textCanvas.setTextSizeDp(40.0f);
            textCanvas.setText(text);
            textCanvas.setMaxLines(1);
            textCanvas.setMaxWidthDp(width - 80);
            textCanvas.setEllipsize(TextUtils.TruncateAt.END);
            textCanvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_40));
            int textHeight = textCanvas.getDisplayHeight();
            textCanvas.setDpBounds(40, (height - textHeight) >> 1, width - 40, (height + textHeight) >> 1);
            textCanvas.getDisplayHeight();
            return textCanvas;
        }))).setFocusable(false).setMarginTop(48).setMarginBottom(24);
    }

    /**
     * 创建空白画布占位
     */
    public static CanvasBundle createEmptyCanvas(int width, int height, int left, int top, int right, int bottom) {
        // Spacer with no slots. The four margins pass straight through, so callers can match the
        // spacing of the card it stands beside.
        return new CanvasBundle(width, height, Collections.emptyList()).setFocusable(false).setMarginLeft(left).setMarginTop(top).setMarginRight(right).setMarginBottom(bottom);
    }

    /**
     * 圆形按钮样式
     */
    public static CanvasBundle createRoundButtonCanvas(int width, int height, int iconWidth, int iconHeight) {
        // Slots are drawn in list order: the gray disc, then the normal disc, then the icon on
        // top.
        final List<CanvasSlot> slots = new ArrayList<>();
        slots.add(CanvasSlot.createOverlay((context, cache) -> createDrawableCanvas(R.drawable.common_56_round_gray, width, height, context)).lockAlpha());// 无焦点样式
        slots.add(CanvasSlot.createBackground((context, cache) -> createDrawableCanvas(R.drawable.common_56_round_normal, width, height, context)).lockAlpha());// 聚焦样式
        // Slot count taken before the icon slot is added and captured by the icon lambda. Here it
        // is 2.
        final int count = slots.size();
        slots.add(CanvasSlot.create((context, cache) -> {// 图标层
            DrawableCanvas animCanvas = new DrawableCanvas();
            animCanvas.setDrawable(getMutableDrawable(context, R.drawable.image_clear));
            cache.getItem(count + 1);
            // Centres the icon. For a 56 by 56 button with a 24 by 24 icon, the bounds are 16, 16,
            // 40, 40.
            animCanvas.setDpBounds((width - iconWidth) >> 1, (height - iconHeight) >> 1, (width + iconWidth) >> 1, (height + iconHeight) >> 1);
            return animCanvas;
        }));
        CanvasSlot.createBackground((context, cache) -> createLightCanvas(width, height, context)).lockAlpha();// 创建后未加入列表
        // The margins place the button 485 from the left, with 60 above and 12 below.
        return new CanvasBundle(width, height, slots).setMarginTop(60).setMarginBottom(12).setMarginLeft(485);
    }

    /**
     * 排行榜海报样式
     */
    public static CanvasBundle createPosterCanvas(final String title, final String imageUrl, final String tagUrl, final int tagWidth, final int tagHeight) {
        final int totalWidth = 180;
        final int totalHeight = 252;
        // Seven slots on a fixed 180 by 252 card, in this order: gray frame, poster image, bottom
        // mask, corner tag and title, then a focus shadow and a light as background slots.
        return new CanvasBundle(totalWidth, totalHeight, Arrays.asList(
                CanvasSlot.create((context, cache) -> createDrawableCanvas(R.drawable.common_view_bg_gray, totalWidth, totalHeight, context)),
                CanvasSlot.create((context, cache) -> {// 底图
                    Drawable drawable = getMutableDrawable(context, R.drawable.default_image_icon);
                    ImageCanvas animCanvas = new ImageCanvas();
                    animCanvas.setPlaceholder(drawable);
                    int padding = 18;
                    // With a padding of 18, the placeholder clip is 18, 90, 162, 162, a 144 by 72
                    // box. The loaded image targets the whole card.
                    animCanvas.setClipBounds(padding, 72 + padding, totalWidth - padding, totalHeight - 90);
                    animCanvas.setTargetBounds(0, 0, totalWidth, totalHeight);
                    // Cancels any pending load before starting the load for this slot's URL.
                    animCanvas.cancelLoad();
                    animCanvas.load(imageUrl);
                    return animCanvas;
                }),
                CanvasSlot.create((context, cache) -> {// 下方灰色阴影区域
                    DrawableCanvas animCanvas = new DrawableCanvas();
                    Drawable drawable = getMutableDrawable(context, R.drawable.result_title_mask);
                    drawable.mutate();
                    animCanvas.setDrawable(drawable);
                    animCanvas.setDpBounds(0, 0, totalWidth, totalHeight);
                    return animCanvas;
                }),
                CanvasSlot.create((context, cache) -> {// 海报标签
                    ImageCanvas animCanvas = new ImageCanvas();
                    animCanvas.cancelLoad();
                    animCanvas.load(tagUrl);
                    // The tag sits flush in the top-right corner at the size passed in. With a
                    // tagWidth of 60, it spans 120 to 180 horizontally.
                    animCanvas.setDpBounds(totalWidth - tagWidth, 0, totalWidth, tagHeight);// 右上角整张图
                    return animCanvas;
                }),
                CanvasSlot.create((context, cache) -> {// 标题
                    TextCanvas animCanvas = new TextCanvas();
                    animCanvas.setTextSizeDp(26.0f);
                    animCanvas.setText(title);
                    animCanvas.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_100));
                    animCanvas.setMaxLines(1);
                    animCanvas.setMaxWidthDp(148);
                    animCanvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    animCanvas.setMarqueeRepeatLimit(-1);
                    int textHeight = animCanvas.getDisplayHeight();
                    // Anchors the title 16 above the bottom edge. Its bounds run vertically from
                    // 236 minus the measured height to 236, and horizontally from 16 to 164, which
                    // matches the 148 maximum width.
                    animCanvas.setDpBounds(16, (totalHeight - 16) - textHeight, totalWidth - 16, totalHeight - 16);
                    animCanvas.getDisplayHeight();
                    return animCanvas;
                }),
                CanvasSlot.createBackground((context, cache) -> createShadowCanvas(R.drawable.common_view_focus_shadow_normal, totalWidth, totalHeight, context)),
                CanvasSlot.createBackground((context, cache) -> createLightCanvas(totalWidth, totalHeight, context)).lockAlpha()
        ));
    }

    @NonNull
    public static CanvasDrawable createDrawableCanvas(@DrawableRes int res, int width, int height, @NonNull Context context) {
        DrawableCanvas animCanvas = new DrawableCanvas();
        animCanvas.setDrawable(getMutableDrawable(context, res));
        int padding = 20;
        animCanvas.setDpBounds(-padding, -padding, width + padding, height + padding);
        return animCanvas;
    }

    @NonNull
    public static CanvasDrawable createLightCanvas(int width, int height, Context context) {
        AnimatableWrapperDrawable animCanvas = new AnimatableWrapperDrawable();
        animCanvas.setDrawable(new LightAnimDrawable(getMutableDrawable(context, R.drawable.common_light)));
        animCanvas.setDpBounds(0, 0, width, height);
        return animCanvas;
    }

    @NonNull
    public static CanvasDrawable createShadowCanvas(@DrawableRes int res, int width, int height, @NonNull Context context) {
        DrawableCanvas animCanvas = new DrawableCanvas();
        animCanvas.setDrawable(getMutableDrawable(context, res));
        int padding = 60;
        animCanvas.setDpBounds(-padding, -padding, width + padding, height + padding);
        return animCanvas;
    }

    /**
     * Combines hash codes in argument order, starting from -1 and multiplying by 31 at each step.
     * A null element counts as -1, and a null or empty array returns -1. For two objects with hash
     * codes a and b, the result is 31 times (-31 + a) plus b, that is -961 + 31a + b. Swapping the
     * arguments changes the result, and long overflow wraps.
     */
    public static long computeHash(Object... objects) {
        if (objects == null) {
            return -1;
        }
        long hash = -1, value = 31;
        for (Object object : objects) {
            hash = hash * value + (object == null ? -1 : object.hashCode());
        }
        return hash;
    }

    /**
     * 获取已调用mutate()的Drawable
     */
    public static Drawable getMutableDrawable(@NonNull Context context, @DrawableRes int res) {
        // mutate gives this drawable its own state, so alpha or colour-filter changes made by one
        // canvas do not reach other drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, res);
        drawable.mutate();
        return drawable;
    }
}
