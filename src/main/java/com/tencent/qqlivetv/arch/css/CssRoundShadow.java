/*
 * Binds the focus shadow for round items. The item's focusShadowUrl is loaded as-is, without
 * rects; otherwise the default or a per-UI-type round shadow drawable is applied. The text color
 * binding is inherited from CssSingleColor.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

/**
 * 环绕式发光
 */
public class CssRoundShadow extends CssSingleColor {
    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if (data != null && !TextUtils.isEmpty(data.focusShadowUrl)) {
            shadowDrawable.loadUrl(data.focusShadowUrl);
        } else if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_260_round_focus_shadow_normal,
                    R.drawable.common_260_round_focus_shadow_vip,
                    R.drawable.common_260_round_focus_shadow_child,
                    R.drawable.common_260_round_focus_shadow_doki
            ));
        }
    }
}
