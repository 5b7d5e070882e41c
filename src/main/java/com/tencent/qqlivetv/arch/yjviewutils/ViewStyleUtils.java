/*
 * Applies styling to specific view types: focus shadows, text background drawables, text colours
 * and logo drawables. Each method forwards to a setter on the view. Methods are overloaded per
 * view class, and the compiler picks an overload from the argument's declared type, so a view held
 * as a supertype binds to the supertype overload or does not compile. Some views take a single
 * colour int and others a ColorStateList, matching what each setter accepts.
 */
package com.tencent.qqlivetv.arch.yjviewutils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.yjview.CircleImageW260H260View;
import com.tencent.qqlivetv.arch.yjview.HorizontalFilterItemView;
import com.tencent.qqlivetv.arch.yjview.LogoTextCircleW260H260View;
import com.tencent.qqlivetv.arch.yjview.LogoTextCurveH72View;
import com.tencent.qqlivetv.arch.yjview.LogoTextRectLogoView;
import com.tencent.qqlivetv.arch.yjview.LogoTextRectW260H96View;
import com.tencent.qqlivetv.arch.yjview.PosterDoubanHighPointView;
import com.tencent.qqlivetv.arch.yjview.PosterLoopTextBellowPicView;
import com.tencent.qqlivetv.arch.yjview.PosterTextBellowPicView;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.tencent.qqlivetv.arch.yjview.VerticalMenuItemView;
import com.tencent.qqlivetv.statusbar.view.StatusBarH56W180View;
import com.tencent.qqlivetv.statusbar.view.StatusBarMessageView;

public class ViewStyleUtils {
    /**
     * 只要你传入的有View 类型是SpecifySizeView子类的，都要用这个方法来set FocusShadow
     */
    public static void applyFocusShadow(@NonNull SpecifySizeView view, Drawable drawable) {
        // For VerticalMenuItemView this replaces the shadow element, which is drawn only while the
        // item is focused and reaches 20 past each edge.
        view.setFocusShadowDrawable(drawable);
    }

    public static void applyFocusTextLayoutBg(@NonNull PosterTextBellowPicView view, Drawable drawable) {
        view.setFocusTextLayoutBgDrawable(drawable);
    }

    public static void applyFocusMainTextColor(@NonNull PosterTextBellowPicView view, @ColorInt int color) {
        view.setFocusMainTextColor(color);
    }
    /**
     * These overloads take a ColorStateList, so the view receives every state's colour at once
     * instead of one focus colour.
     */
    public static void applyFocusMainTextColor(@NonNull CircleImageW260H260View view, ColorStateList colors) {
        view.setFocusMainTextColor(colors);
    }

    public static void applyMainTextColor(@NonNull LogoTextCircleW260H260View view, ColorStateList colors) {
        view.setMainTextColor(colors);
    }

    public static void applyFocusSecondaryTextColor(@NonNull PosterTextBellowPicView view, @ColorInt int color) {
        view.setFocusSecondaryTextColor(color);
    }

    public static void applyFocusTextLayoutBg(@NonNull PosterLoopTextBellowPicView view, Drawable drawable) {
        view.setFocusTextLayoutBgDrawable(drawable);
    }
    public static void applyFocusMainTextColor(@NonNull PosterLoopTextBellowPicView view, @ColorInt int color) {
        view.setFocusMainTextColor(color);
    }

    public static void applyFocusMainTextColor(@NonNull LogoTextRectLogoView view, ColorStateList colors) {
        view.setFocusMainTextColor(colors);
    }

    public static void applyFocusMainTextColor(@NonNull LogoTextRectW260H96View view, ColorStateList colors) {
        view.setFocusMainTextColor(colors);
    }

    public static void applyFocusLogoDrawable(@NonNull StatusBarH56W180View view, Drawable drawable) {
        view.setFocusLogoDrawable(drawable);
    }

    public static void applyLogoDrawable(@NonNull StatusBarH56W180View view, Drawable drawable) {
        // mutate() gives the drawable its own state, so changes the view makes to it do not reach
        // other drawables sharing that state; null is passed on as null. The focus logo above is
        // passed through without this step.
        view.setLogoDrawable(drawable != null ? drawable.mutate() : null);
    }

    public static void applyFocusTextColor(@NonNull StatusBarH56W180View view, @ColorInt int color) {
        view.setFocusTextColor(color);
    }
    public static void applyFocusTextColor(@NonNull StatusBarMessageView view, @ColorInt int color) {
        view.setFocusTextColor(color);
    }

    public static void applyFocusMainTextColor(@NonNull LogoTextCurveH72View view, ColorStateList colors) {
        view.setFocusMainTextColor(colors);
    }

    public static void applyFocusMainTextColor(@NonNull  VerticalMenuItemView view, @ColorInt int color) {
        // VerticalMenuItemView only stores this colour; it appears after the next focus, selection
        // or highlight change triggers a state refresh on draw.
        view.setFocusMainTextColor(color);
    }

    public static void applySelectedTextColor(@NonNull  VerticalMenuItemView view, @ColorInt int color) {
        // Unlike the focus colour, the view's setSelectedTextColor also calls dirty() after
        // storing the colour.
        view.setSelectedTextColor(color);
    }


    public static void applyFocusMainTextColor(@NonNull HorizontalFilterItemView view, @ColorInt int color) {
        view.setFocusMainTextColor(color);
    }

    public static void applySelectedTextColor(@NonNull HorizontalFilterItemView view, @ColorInt int color) {
        view.setSelectedTextColor(color);
    }
    public static void applyFocusTextLayoutBg(@NonNull PosterDoubanHighPointView view, Drawable drawable) {
        view.setFocusTextLayoutBgDrawable(drawable);
    }

}
