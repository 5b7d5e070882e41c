/*
 * Base style holder for items with a title color, an icon and a background image. bindData lets
 * the parent bind first, then sets the title color, and calls the bindExtra hook last; bindExtra
 * is empty here and overridden by subclasses to fill iconDrawable and backgroundDrawable. The
 * start and stop hooks clear and reload both images. updateShadow takes the focus background from
 * buttonBackground.url.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssDualImage extends FocusShadowCss {
    public final CssObservableColor titleColor = new CssObservableColor();
    public final CssNetworkDrawable iconDrawable = new CssNetworkDrawable();
    public final CssNetworkDrawable backgroundDrawable = new CssNetworkDrawable();

    /**
     * Extension point called last in bindData, so overrides run after the title color has been
     * bound. data may be null here.
     */
    protected void bindExtra(ItemData data) {
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindTitleColor(data);
        bindExtra(data);
    }

    @Override
    public void release() {
        super.release();
        titleColor.clearPendingColor();
    }

    @Override
    public void onStart() {
        super.onStart();
        iconDrawable.clear();
        backgroundDrawable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        iconDrawable.reload();
        backgroundDrawable.reload();
    }

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        // Unlike the button styles, buttonBackground is null-checked here. The error resource is
        // registered before the URL load starts, and it is the same per-UI-type drawable used as
        // the default below.
        if (data != null && data.buttonBackground != null && !TextUtils.isEmpty(data.buttonBackground.url)) {
            shadowDrawable.setErrorResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_vip,
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_doki
            ));
            shadowDrawable.loadUrlWithRects(
                    data.buttonBackground.url,
                    new Rect(50, 20, 110, 70),
                    new Rect(50, 0, 110, 96)
            );
            return;
        }
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_vip,
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_doki
            ));
        }
    }

    protected void bindTitleColor(ItemData data) {
        if (data != null) {
            try {
                // An empty or malformed titleColor makes parseColor throw, falling back to a
                // pending color or a UI-type white or brown.
                titleColor.set(parseColor(data.titleColor));
            } catch (Exception e) {
                if (!titleColor.applyPendingColor()) {
                    titleColor.set(colorOf(uiType.pickColor(
                            R.color.white,
                            R.color.ui_color_brown_100
                    )));
                }
            }
        } else {
            if (!titleColor.applyPendingColor()) {
                titleColor.set(colorOf(uiType.pickColor(
                        R.color.white,
                        R.color.ui_color_brown_100
                )));
            }
        }
    }
}
