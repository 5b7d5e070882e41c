package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class OrangeRound260Css extends TextColorCss {

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        // backgroundUrl replaces the focus shadow; the fallback is one fixed drawable regardless
        // of uiType.
        if ((data != null) && !TextUtils.isEmpty(data.backgroundUrl)) {
            shadowDrawable.loadUrl(data.backgroundUrl);
            return;
        }
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(R.drawable.common_260_orange_round);
        }
    }
}
