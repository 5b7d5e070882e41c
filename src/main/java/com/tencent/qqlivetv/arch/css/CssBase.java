/*
 * Common base for the style holders. It keeps the UI type that subclasses use to pick resources,
 * resolves color resources through DrawableCache, and parses color strings in three ways:
 * throwing, returning zero, or forcing an alpha. The lifecycle hooks are empty and marked
 * CallSuper, so overriding subclasses chain to them, usually calling super.bindData before binding
 * their own fields.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Color;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.model.item.ItemData;

import lombok.SneakyThrows;

public class CssBase {
    @NonNull
    protected UiType uiType = UiType.UI_NORMAL;

    @Nullable
    private static Exception cachedError;

    /**
     * A null argument resets the type to UI_NORMAL, so this setter never stores null.
     */
    public void setUiType(@Nullable UiType uiType) {
        this.uiType = uiType != null ? uiType : UiType.UI_NORMAL;
    }

    @ColorInt
    public int colorOf(@ColorRes int colorRes) {
        return DrawableCache.getColor(colorRes);
    }

    @ColorInt
    @SneakyThrows
    public static int parseColor(@Nullable String colorStr) {
        try {
            // Strings longer than 10 characters are rejected before parsing; "0xFF112233" (10
            // characters) becomes "#FF112233" and parses with its own alpha.
            if (!TextUtils.isEmpty(colorStr) && colorStr.length() <= 10) {
                String colStr = colorStr.replace("0x", "#");
                return Color.parseColor(colStr);
            }
        } catch (Exception ignored) {
        }
        // one shared exception instance is thrown for every malformed input
        if (cachedError == null) {
            cachedError = new Exception("Malformed Color String");
        }
        throw cachedError;
    }

    @ColorInt
    public static int parseColorOrZero(@Nullable String colorStr) {
        try {
            if (!TextUtils.isEmpty(colorStr) && colorStr.length() <= 10) {
                String colStr = colorStr.replace("0x", "#");
                return Color.parseColor(colStr);
            }
        } catch (Exception ignored) {
        }
        // Zero is returned for empty, overlong or malformed input, and zero is also transparent
        // black, so callers can't tell a failure from a parsed "#00000000".
        return 0;
    }

    public static int parseColorWithAlpha(
            @Nullable String colorStr,
            @IntRange(from = 0, to = 255) int alpha
    ) {
        // Only strings of at most 8 characters get the alpha: "0x112233" becomes "#112233", and
        // with alpha 128 that yields 0x80112233. Longer or empty strings go to parseColor, which
        // keeps their own alpha or throws. A malformed short string lets Color.parseColor's
        // IllegalArgumentException through.
        if (!TextUtils.isEmpty(colorStr) && colorStr.length() <= 8) {
            String colStr = colorStr.replace("0x", "#");
            int rgb = Color.parseColor(colStr);
            return ColorUtils.setAlphaComponent(rgb, alpha);
        } else {
            return parseColor(colorStr);
        }
    }

    /**
     * 释放内存资源
     */
    @CallSuper
    public void release() {

    }

    /**
     * 加载内存资源，不绑定数据。
     */
    @CallSuper
    public void onStart() {

    }

    /**
     * 根据{@link ItemData}绑定数据。
     */
    @CallSuper
    public void bindData(@Nullable ItemData data) {

    }

    /**
     * 释放内存资源
     */
    @CallSuper
    public void onStop() {

    }
}
