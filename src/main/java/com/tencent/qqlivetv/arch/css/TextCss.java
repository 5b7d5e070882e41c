/*
 * Adds text styling to the focus shadow: a color state list that starts white, plus title and
 * subtitle fields. bindData binds the shadow first, then the focused text color, title and
 * subtitle. Each is taken from ItemData when usable and otherwise from a fallback, and release()
 * clears both text fields.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;

public class TextCss extends FocusShadowCss {

    public final CssColorStateList colorState = new CssColorStateList(colorOf(R.color.ui_color_white_100));
    public final CssObservableField<String> titleText = new CssObservableField<>();
    public final CssObservableField<String> subtitleText = new CssObservableField<>();

    protected void updateTextColor(@Nullable ItemData data) {
        // The early return keeps a parsed item color from being overwritten. A throw from
        // parseColor, like a null item, drops to pending colors and then to the uiType pick.
        if (data != null) {
            try {
                colorState.setFocusedColorNow(parseColor(data.textColor));
                return;
            } catch (Exception e) {
            }
        }
        if (!colorState.applyPendingColors()) {
            colorState.setFocusedColorNow(colorOf(uiType.pickColor(
                    R.color.ui_color_white_100,             // 通用色
                    R.color.ui_color_dark_red_100           // 红马甲色
            )));
        }
    }

    protected void updateTitle(@Nullable ItemData data) {
        // An empty or null title counts as missing and restores the field's default.
        if ((data != null) && !TextUtils.isEmpty(data.title)) {
            titleText.set(data.title);
        } else {
            titleText.applyDefault();
        }
    }

    protected void updateSubtitle(@Nullable ItemData data) {
        if ((data != null) && !TextUtils.isEmpty(data.subtitle)) {
            subtitleText.set(data.subtitle);
        } else {
            subtitleText.applyDefault();
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        updateTextColor(data);
        updateTitle(data);
        updateSubtitle(data);
    }

    @Override
    public void release() {
        super.release();
        titleText.clear();
        subtitleText.clear();
    }
}
