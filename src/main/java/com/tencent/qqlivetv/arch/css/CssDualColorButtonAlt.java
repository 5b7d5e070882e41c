package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.model.item.ItemData;

/**
 * Binds text and border colors the same way as CssDualColorButton. Here the focus background comes
 * only from focusBgUrl, loaded with rects of 20 and 60, and the default drawables differ, with a
 * separate gray one in the third UI-type slot.
 */
public class CssDualColorButtonAlt extends FocusShadowCss {
    public final CssObservableColor whiteColor = new CssObservableColor(
            DrawableCache.getColor(R.color.white));
    public final CssObservableColor orangeColor = new CssObservableColor(
            DrawableCache.getColor(R.color.ui_color_orange_100));

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        // buttonBackground is not consulted here. Without a focusBgUrl, the default shadow or the
        // per-UI-type common view background applies.
        if (data != null && !TextUtils.isEmpty(data.focusBgUrl)) {
            shadowDrawable.loadUrlWithRects(
                    data.focusBgUrl,
                    new Rect(20, 20, 20, 20),
                    new Rect(20, 20, 60, 60)
            );
        } else if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_view_bg_normal,
                    R.drawable.common_view_bg_vip,
                    R.drawable.common_view_bg_gray,
                    R.drawable.common_view_bg_doki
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
                // An empty or malformed titleColor makes parseColor throw; the catch then tries a
                // pending color before falling back to a UI-type color.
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
            // With no item, the same fallback order applies as for a bad titleColor.
            if (!whiteColor.applyPendingColor()) {
                whiteColor.set(colorOf(uiType.pickColor(
                        R.color.white,
                        R.color.ui_color_brown_100
                )));
            }
        }
    }

    protected void bindBorderColor(ItemData data) {
        // Independent of data, so the item may be null here.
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
