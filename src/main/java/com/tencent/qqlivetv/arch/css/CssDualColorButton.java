/*
 * Style holder for a button with an observable white text color, an observable orange border color
 * and a focus background chosen by updateShadow. bindData runs the parent binding first, then sets
 * the text color from titleColor and the border color from the UI type. release drops the pending
 * colors of both fields.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssDualColorButton extends FocusShadowCss {
    public final CssObservableColor whiteColor = new CssObservableColor(
            DrawableCache.getColor(R.color.white));
    public final CssObservableColor orangeColor = new CssObservableColor(
            DrawableCache.getColor(R.color.ui_color_orange_100));

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if (data != null) {
            // buttonBackground is dereferenced without a null check, so it must be non-null
            // whenever data is; it takes precedence over focusBgUrl, and both are loaded with the
            // same pair of rects.
            if (!data.buttonBackground.isEmpty()) {
                shadowDrawable.loadUrlWithRects(
                        data.buttonBackground.url,
                        new Rect(50, 20, 50, 20),
                        new Rect(50, 20, 110, 75)
                );
                return;
            } else if (!TextUtils.isEmpty(data.focusBgUrl)) {
                shadowDrawable.loadUrlWithRects(
                        data.focusBgUrl,
                        new Rect(50, 20, 50, 20),
                        new Rect(50, 20, 110, 75)
                );
                return;
            }
        }
        // Reached when there is no item or neither URL is set; the third UI-type slot reuses the
        // normal button drawable.
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_vip,
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_doki
            ));
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindTextColor(data);
        bindBorderColor(data);
    }

    protected void bindTextColor(ItemData data) {
        if (data != null) {
            try {
                // parseColor throws for a null, empty or malformed titleColor. The catch then uses
                // a pending color if one applies, else white or brown picked by uiType.
                whiteColor.set(parseColor(data.titleColor));
            } catch (Exception e) {
                if (!whiteColor.applyPendingColor()) {
                    whiteColor.set(colorOf(uiType.pickColor(
                            R.color.white,
                            R.color.ui_color_brown_100
                    )));
                }
            }
        } else {
            if (!whiteColor.applyPendingColor()) {
                whiteColor.set(colorOf(uiType.pickColor(
                        R.color.white,
                        R.color.ui_color_brown_100
                )));
            }
        }
    }

    protected void bindBorderColor(ItemData data) {
        // The item is not read: the border color comes from a pending color or from uiType alone.
        if (!orangeColor.applyPendingColor()) {
            orangeColor.set(colorOf(uiType.pickColor(
                    R.color.ui_color_orange_100,
                    R.color.ui_color_gold_100
            )));
        }
    }

    @Override
    public void release() {
        super.release();
        whiteColor.clearPendingColor();
        orangeColor.clearPendingColor();
    }
}
