/*
 * Style for the Wi-Fi status icon. The icon never reads the item: it is set from the default or
 * from one of two configurable resources chosen by UI type, and the shadow is likewise a
 * per-UI-type round drawable. The start and stop hooks clear and reload the icon.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssWifiIcon extends FocusShadowCss {
    public final CssNetworkDrawable wifiIcon = new CssNetworkDrawable();
    /**
     * Resource IDs picked by bindIcon; the constructor sets them to the normal and VIP Wi-Fi level
     * drawables.
     */
    private int normalIconRes;
    private int vipIconRes;

    public CssWifiIcon() {
        normalIconRes = R.drawable.statusbar_wifi_level_normal;
        vipIconRes = R.drawable.statusbar_wifi_level_normal_vip;

    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindIcon();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onStart() {
        super.onStart();
        wifiIcon.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        wifiIcon.reload();
    }

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_round_normal,
                    R.drawable.common_56_round_vip,
                    R.drawable.common_56_round_normal,
                    R.drawable.common_56_round_doki
            ));
        }
    }

    public void bindIcon() {
        if (!wifiIcon.applyDefault()) {
            wifiIcon.setResId(uiType.pickDrawable(normalIconRes, vipIconRes));
        }
    }

    /**
     * Only stores the IDs; they apply on the next bindIcon or bindData, and not when applyDefault
     * succeeds.
     */
    public void setIconRes(int normalIconRes, int vipIconRes) {
        this.normalIconRes = normalIconRes;
        this.vipIconRes = vipIconRes;
    }
}
