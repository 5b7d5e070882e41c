/*
 * Adds a focus shadow drawable to CssBase. bindData binds the base first, then loads the item's
 * focusShadowUrl with two fixed Rect values, or falls back to the default or to a resource picked
 * from four by uiType. The drawable is cleared after the base onStart and reloaded after the base
 * onStop.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.item.ItemData;

public class FocusShadowCss extends CssBase {

    public final CssNetworkDrawable shadowDrawable = new CssNetworkDrawable();

    /**
     * Subclasses override this to change the shadow source; because bindData calls it, the
     * override takes effect through virtual dispatch.
     */
    protected void updateShadow(@Nullable ItemData data) {
        if ((data != null) && !TextUtils.isEmpty(data.focusShadowUrl)) {
            shadowDrawable.loadUrlWithRects(data.focusShadowUrl, new Rect(60, 60, 60, 60), new Rect(70, 70, 90, 90));
        } else if (!shadowDrawable.applyDefault()){
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_view_focus_shadow_normal,
                    R.drawable.common_view_focus_shadow_vip,
                    R.drawable.common_view_focus_shadow_child,
                    R.drawable.common_view_focus_shadow_doki));
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        updateShadow(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        shadowDrawable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        shadowDrawable.reload();
    }
}
