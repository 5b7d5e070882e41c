/*
 * Style for the voice button. The icon loads the item's voiceIconUrl, and without one falls back
 * to the default or a voice icon picked by UI type.
 */
package com.tencent.qqlivetv.arch.css;

import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;

public class CssVoiceIcon extends CssDualImage {
    @Override
    protected void bindExtra(ItemData data) {
        super.bindExtra(data);
        // The cast needs non-null items to be an ItemModel; a null item casts to null and takes
        // the fallback.
        ItemModel itemModel = (ItemModel) data;
        if (itemModel != null && !TextUtils.isEmpty(itemModel.voiceIconUrl)) {
            iconDrawable.loadUrl(itemModel.voiceIconUrl);
        } else {
            if (!iconDrawable.applyDefault()) {
                iconDrawable.setResId(uiType.pickDrawable(
                        R.drawable.statusbar_voice_icon,
                        R.drawable.statusbar_voice_vip_icon
                ));
            }
        }
    }
}
