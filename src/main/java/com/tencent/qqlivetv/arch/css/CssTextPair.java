/*
 * Binds two text fields and an accent color for user-info items. bindData binds the parent first,
 * copies headImg into the title and privilegePic into the subtitle, then parses accentColor.
 * release clears both text fields but not the accent color.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.UserInfoStyle;

public class CssTextPair extends FocusShadowCss {
    public final CssObservableField<String> titleText = new CssObservableField<>();
    public final CssObservableField<String> subtitleText = new CssObservableField<>();
    public final CssObservableColor accentColor = new CssObservableColor();

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindTitle(data);
        bindSubtitle(data);
        bindAccentColor(data);
    }

    @Override
    public void release() {
        super.release();
        titleText.clear();
        subtitleText.clear();
    }

    private void bindTitle(@Nullable ItemData data) {
        // For items that are not UserInfoStyle, including null, the title is not touched and keeps
        // whatever an earlier bind set, unless release cleared it.
        if (data instanceof UserInfoStyle) {
            String userName = ((UserInfoStyle) data).headImg;
            if (data != null && !TextUtils.isEmpty(userName)) {
                titleText.set(userName);
            } else {
                titleText.applyDefault();
            }
        }
    }

    private void bindSubtitle(@Nullable ItemData data) {
        // Same rule as the title: items that are not UserInfoStyle leave the subtitle as it was,
        // and an empty privilegePic restores the default.
        if (data instanceof UserInfoStyle) {
            String privilegePic = ((UserInfoStyle) data).privilegePic;
            if (data != null && !TextUtils.isEmpty(privilegePic)) {
                subtitleText.set(privilegePic);
            } else {
                subtitleText.applyDefault();
            }
        }
    }

    protected void bindAccentColor(@Nullable ItemData data) {
        if (data != null) {
            try {
                // accentColor is read from any item type; a parse failure or a null item falls
                // back to a pending color, else white or gold by UI type.
                accentColor.set(parseColor(data.accentColor));
            } catch (Exception e) {
                if (!accentColor.applyPendingColor()) {
                    accentColor.set(colorOf(uiType.pickColor(
                            R.color.ui_color_white_100,
                            R.color.ui_color_gold_100
                    )));
                }
            }
        } else {
            if (!accentColor.applyPendingColor()) {
                accentColor.set(colorOf(uiType.pickColor(
                        R.color.ui_color_white_100,
                        R.color.ui_color_gold_100
                )));
            }
        }
    }
}
