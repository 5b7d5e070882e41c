/*
 * Supplies the login status-bar images on top of CssDualImage, resolving the background and icon
 * drawables from the item's login URLs.
 */
package com.tencent.qqlivetv.arch.css;

import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;

public class LoginLogoCss extends CssDualImage {
    @Override
    protected void bindExtra(ItemData data) {
        super.bindExtra(data);
        // A null item casts to null and sends both drawables to their fallbacks. The background
        // and the icon are resolved independently, so one may load from a URL while the other uses
        // a resource.
        ItemModel model = (ItemModel) data;
        if ((model != null) && !TextUtils.isEmpty(model.loginBackgroundUrl)) {
            backgroundDrawable.loadUrl(model.loginBackgroundUrl);
        }
        else if (!backgroundDrawable.applyDefault()) {
            backgroundDrawable.setResId(uiType.pickDrawable(
                    R.drawable.statusbar_login_logo,
                    R.drawable.statusbar_login_logo_vip
            ));
        }
        if ((model != null) && !TextUtils.isEmpty(model.loginIconUrl)) {
            iconDrawable.loadUrl(model.loginIconUrl);
        }
        else if (!iconDrawable.applyDefault()) {
            iconDrawable.setResId(uiType.pickDrawable(
                    R.drawable.statusbar_login_logo,
                    R.drawable.statusbar_login_logo
            ));
        }
    }
}
