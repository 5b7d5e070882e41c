/*
 * Style for the status-bar home button. After the base title color binding, the icon and
 * background take their defaults or home button drawables. The item is not read, so both images
 * depend only on uiType; the icon gets the same drawable either way, while the background switches
 * to a VIP variant.
 */
package com.tencent.qqlivetv.arch.css;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssStatusIcon extends CssDualImage {
    @Override
    protected void bindExtra(ItemData data) {
        super.bindExtra(data);
        if (!iconDrawable.applyDefault()) {
            iconDrawable.setResId(
                    uiType.pickDrawable(R.drawable.statusbar_home_btn,
                            R.drawable.statusbar_home_btn));
        }
        if (!backgroundDrawable.applyDefault()) {
            backgroundDrawable.setResId(
                    uiType.pickDrawable(R.drawable.statusbar_home_btn,
                            R.drawable.statusbar_home_btn_vip));
        }
    }
}
