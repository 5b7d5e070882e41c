package com.tencent.qqlivetv.arch.yjviewutils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.yjview.VerticalMenuItemView;

/**
 * Applies a menu style (from the style sheet, through data binding) to a menu item view.
 */
public class MenuItemViewUtils {
    /** The picture behind the item while it has the focus. */
    public static void applyFocusBackground(@NonNull VerticalMenuItemView view, @Nullable Drawable drawable) {
        view.setFocusedImage(drawable);
    }

    public static void setNormalColor(@NonNull VerticalMenuItemView view, @ColorInt int color) {
        view.setNormalTextColor(color);
    }

    public static void setSelectedColor(@NonNull VerticalMenuItemView view, @ColorInt int color) {
        view.setSelectedTextColor(color);
    }
}
