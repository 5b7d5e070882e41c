/*
 * Resolves the styling values for an item view with a title and subtitle, on top of the focus
 * shadow from FocusShadowCss: two text colors, a focus title mask drawable and a duration number.
 * bindData lets the parent bind the shadow first, then fills each field from ItemData, falling
 * back to a resource chosen by uiType when the item gives nothing usable. A pending color on
 * either color field is applied ahead of those fallbacks until release() clears it. The mask
 * drawable is cleared after onStart and reloaded after onStop.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;

public class ColoredTitleCss extends FocusShadowCss {

    public final CssObservableColor titleColor = new CssObservableColor();
    public final CssObservableColor subtitleColor = new CssObservableColor();
    public final CssNetworkDrawable maskDrawable = new CssNetworkDrawable();
    public final CssObservableField<Integer> durationValue = new CssObservableField<>();

    /**
     * Tries the item's textColor first. If parseColor throws, or there is no item, a pending color
     * is applied if there is one. Only when applyPendingColor returns false does the four-way
     * uiType pick set the default.
     */
    private void updateTitleColor(@Nullable ItemData data) {
        if (data != null) {                     // 以业务分包为主
            try {
                titleColor.set(parseColor(data.textColor));
            } catch (Exception e) {
                if (!titleColor.applyPendingColor()) {
                    titleColor.set(colorOf(uiType.pickColorQuad(
                        R.color.ui_color_black_100,     // 通用色
                        R.color.ui_color_dark_red_100,  // 红马甲色
                        R.color.ui_color_black_100,     // 黄马甲色
                        R.color.ui_color_white_100      // 粉马甲色
                    )));
                }
            }
        } else if (!titleColor.applyPendingColor()) {
            titleColor.set(colorOf(uiType.pickColorQuad(
                R.color.ui_color_black_100,     // 通用色
                R.color.ui_color_dark_red_100,  // 红马甲色
                R.color.ui_color_black_100,     // 黄马甲色
                R.color.ui_color_white_100      // 粉马甲色
            )));
        }
    }

    /**
     * Reads the same textColor field as the title, so a valid item color gives both lines one
     * color. Only the fallback set differs, using the gray and dark-red-80 quad.
     */
    private void updateSubtitleColor(@Nullable ItemData data) {
        if (data != null) {                     // 以业务分包为主
            try {
                subtitleColor.set(parseColor(data.textColor));
            } catch (Exception e) {
                if (!subtitleColor.applyPendingColor()) {
                    subtitleColor.set(colorOf(uiType.pickColorQuad(
                        R.color.ui_color_gray_4_100,    // 通用色
                        R.color.ui_color_dark_red_80,   // 红马甲色
                        R.color.ui_color_gray_4_100,    // 黄马甲色
                        R.color.ui_color_white_100      // 粉马甲色
                    )));
                }
            }
        } else if (!subtitleColor.applyPendingColor()) {
            subtitleColor.set(colorOf(uiType.pickColorQuad(
                R.color.ui_color_gray_4_100,    // 通用色
                R.color.ui_color_dark_red_80,   // 红马甲色
                R.color.ui_color_gray_4_100,    // 黄马甲色
                R.color.ui_color_white_100      // 粉马甲色
            )));
        }
    }

    /**
     * A non-empty focusTitleMaskUrl is loaded together with two fixed Rect values. Otherwise the
     * default is tried and, failing that, the mask resource is picked from four by uiType.
     */
    protected void updateMask(@Nullable ItemData data) {
        if ((data != null) && !TextUtils.isEmpty(data.focusTitleMaskUrl)) {
            maskDrawable.loadUrlWithRects(data.focusTitleMaskUrl, new Rect(72, 70, 72, 70), new Rect(72, 70, 88, 90));
        } else if (!maskDrawable.applyDefault()){
            maskDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_view_focus_title_mask_normal,
                    R.drawable.common_view_focus_title_mask_vip,
                    R.drawable.common_view_focus_title_mask_child,
                    R.drawable.common_view_focus_title_mask_doki));
        }
    }

    /**
     * Ignores the item: the value is 30 or 36, as chosen by uiType.selectValue.
     */
    protected void updateDuration(@Nullable ItemData data) {
        durationValue.set(uiType.selectValue(30, 36));
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        // The parent runs first, so the shadow is resolved before the colors, mask and duration.
        super.bindData(data);
        updateTitleColor(data);
        updateSubtitleColor(data);
        updateMask(data);
        updateDuration(data);
    }

    @Override
    public void release() {
        super.release();
        titleColor.clearPendingColor();
        subtitleColor.clearPendingColor();
    }

    @Override
    public void onStart() {
        super.onStart();
        maskDrawable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        maskDrawable.reload();
    }
}
