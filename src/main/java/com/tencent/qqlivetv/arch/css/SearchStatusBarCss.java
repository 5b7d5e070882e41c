/*
 * Supplies the search status-bar images on top of CssDualImage, resolving the background and icon
 * drawables from the item's search URLs.
 */
package com.tencent.qqlivetv.arch.css;

import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;

public class SearchStatusBarCss extends CssDualImage {
    @Override
    protected void bindExtra(ItemData data) {
        super.bindExtra(data);
        // A null item casts to null, so both drawables fall back. Each drawable is resolved on its
        // own, and the icon fallback is the same resource for both uiType choices.
        ItemModel model = (ItemModel) data;
        if ((model != null) && !TextUtils.isEmpty(model.searchBackgroundUrl)) {
            backgroundDrawable.loadUrl(model.searchBackgroundUrl);
        } else if (!backgroundDrawable.applyDefault()) {
            backgroundDrawable.setResId(uiType.pickDrawable(
                    R.drawable.statusbar_search_logo,
                    R.drawable.statusbar_search_vip_logo
            ));
        }
        if ((model != null) && !TextUtils.isEmpty(model.searchIconUrl)) {
            iconDrawable.loadUrl(model.searchIconUrl);
        } else if (!iconDrawable.applyDefault()) {
            iconDrawable.setResId(uiType.pickDrawable(
                    R.drawable.statusbar_search_logo,
                    R.drawable.statusbar_search_logo
            ));
        }
    }
}
