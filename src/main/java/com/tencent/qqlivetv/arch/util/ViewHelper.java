/*
 * Static helpers that set view layout sizes, margins and pivots from dp values converted to pixels
 * with DensityUtils.dpToPx, load images, and set visibility. Each takes the view first and the
 * value after it.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;

public class ViewHelper {

    public static void setWidth(View view, int value) {
        // The layout params are changed in place and then set again on the view so the view sees
        // the new size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = DensityUtils.dpToPx((float) value);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setHeight(View view, int value) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DensityUtils.dpToPx((float) value);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setLeftMargin(View view, int value) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margins change only when the params are MarginLayoutParams; other params are set back
        // unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = DensityUtils.dpToPx((float) value);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setRightMargin(View view, int value) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx((float) value);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setTopMargin(View view, int value) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPx((float) value);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setBottomMargin(View view, int value) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = DensityUtils.dpToPx((float) value);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setPivotX(View view, int value) {
        // The dp value is converted to pixels before it becomes the pivot.
        view.setPivotX(DensityUtils.dpToPx((float) value));
    }

    public static void setPivotY(View view, int value) {
        view.setPivotY(DensityUtils.dpToPx((float) value));
    }

    public static void setImageUrl(@NonNull TVImageView view, @Nullable String url) {
        // Loads through the app-wide image loader from GlobalManager.
        view.setImageUrl(url, GlobalManager.getInstance().getImageLoader());
    }

    public static void setDrawable(@NonNull ImageView view, @Nullable int drawable) {
        // The int is a drawable resource id resolved through DrawableCache.
        view.setImageDrawable(DrawableCache.getDrawable(drawable));
    }

    public static void setVisibility(View view, int isVisible) {
        // Takes a raw View visibility constant, unlike setVisible.
        view.setVisibility(isVisible);
    }

    public static void setVisible(View view, boolean isVisible) {
        // False gives INVISIBLE, which keeps the view's space, not GONE.
        view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setInvisible(View view, boolean isInvisible) {
        setVisible(view, !isInvisible);
    }

    public static void setTextVisibility(@NonNull TextView view, @Nullable android.databinding.ObservableMap<Integer, Boolean> features, boolean forceVisible) {
        // Key 1 of the map holding TRUE sets isLine; a null map or a missing key counts as false.
        boolean isLine = (features != null && Boolean.TRUE.equals(features.get(1)));
        boolean isTextEmpty = TextUtils.isEmpty(view.getText());
        // Reads as (!isLine && !forceVisible) || isTextEmpty: empty text is always GONE; for text
        // "abc" with no features it is GONE unless forceVisible is true.
        view.setVisibility(!isLine && !forceVisible || isTextEmpty ? View.GONE : View.VISIBLE);
    }
}
