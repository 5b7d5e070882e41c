/*
 * Layers a focus title mask over the FocusShadowCss shadow. bindData binds the shadow first, then
 * loads focusTitleMaskUrl with two fixed Rect values, or falls back to the default or to a mask
 * resource picked by uiType. Like the shadow, the mask is cleared after onStart and reloaded after
 * onStop.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.item.ItemData;

public class FocusTitleMaskCss extends FocusShadowCss {

    public final CssNetworkDrawable maskDrawable = new CssNetworkDrawable();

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

    @Override
    public void bindData(@Nullable ItemData data) {
        // Calling super first means the shadow resolves before the mask.
        super.bindData(data);
        updateMask(data);
    }

    /**
     * Only delegates, because this class adds no state for release to reset.
     */
    @Override
    public void release() {
        super.release();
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
