/*
 * Styles a rounded text item on top of FocusShadowCss, using its own text color and text fields
 * rather than those of TextCss. bindData binds the shadow first, then the text color, then calls
 * updateSubtitle. The shadow comes from buttonBackground.roundUrl with an error resource picked by
 * uiType, or from the default chain when that URL is missing.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;

public class RoundTextCss extends FocusShadowCss {

    public final CssObservableColor textColor = new CssObservableColor();
    public final CssObservableField<String> titleText = new CssObservableField<>();
    public final CssObservableField<String> subtitleText = new CssObservableField<>();

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        updateTextColor(data);
        updateSubtitle(data);
    }

    @Override
    public void release() {
        super.release();
        // Clears the pending color and both text fields, so a reused instance starts again from
        // the fallbacks.
        textColor.clearPendingColor();
        titleText.clear();
        subtitleText.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if ((data != null) && (data.buttonBackground != null) && !TextUtils.isEmpty(data.buttonBackground.roundUrl)) {
            // The error resource is the same quad the fallback branch picks, and it is set before
            // loadUrl starts.
            shadowDrawable.setErrorResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_round_normal,
                    R.drawable.common_56_round_vip,
                    R.drawable.common_56_round_normal,
                    R.drawable.common_56_round_doki
            ));
            shadowDrawable.loadUrl(data.buttonBackground.roundUrl);
        } else if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_round_normal,
                    R.drawable.common_56_round_vip,
                    R.drawable.common_56_round_normal,
                    R.drawable.common_56_round_doki
            ));
        }
    }

    /**
     * A parsable textColor is used as is. If parsing throws or the item is null, a pending color
     * wins; otherwise white or brown is picked by uiType.
     */
    protected void updateTextColor(ItemData data) {
        if (data != null) {
            try {
                textColor.set(parseColor(data.textColor));

            } catch (Exception e) {
                if (!textColor.applyPendingColor()) {
                    textColor.set(colorOf(uiType.pickColor(
                            R.color.white,
                            R.color.ui_color_brown_100)));
                }
                return;
            }

        } else if (!textColor.applyPendingColor()) {
            textColor.set(colorOf(uiType.pickColor(
                    R.color.white,
                    R.color.ui_color_brown_100)));
        }
    }

    /**
     * Does nothing here; bindData still calls it after updateTextColor.
     */
    protected void updateSubtitle(ItemData data) {
    }
}
