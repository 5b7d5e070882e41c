/*
 * Adds one observable text color to FocusShadowCss. bindData binds the parent first, then sets the
 * color from titleColor, and release clears the pending color. Subclasses supply the focus shadow.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.model.item.ItemData;

/**
 * 封装了Title颜色(不受焦点影响)
 */
public class CssSingleColor extends FocusShadowCss {
    public final CssObservableColor textColor = new CssObservableColor();

    private void bindTextColor(@Nullable ItemData data) {
        if (data != null) {
            try {
                // parseColor throws on a null, empty or malformed titleColor; the fallback is a
                // pending color, else white or gold picked by UI type.
                textColor.set(parseColor(data.titleColor));
            } catch (Exception e) {
                if (!textColor.applyPendingColor()) {
                    textColor.set(colorOf(uiType.pickColor(
                            R.color.ui_color_white_100,
                            R.color.ui_color_gold_100
                    )));
                }
            }
        } else {
            if (!textColor.applyPendingColor()) {
                textColor.set(colorOf(uiType.pickColor(
                        R.color.ui_color_white_100,
                        R.color.ui_color_gold_100
                )));
            }
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindTextColor(data);
    }

    @Override
    public void release() {
        super.release();
        textColor.clearPendingColor();
    }
}
