/*
 * Builds the smallSvip status-bar widget on top of CssDualImage: an icon from the item, a plain
 * and a focused button image, and a label size. bindData binds the parent and narrows the data to
 * ItemModel, treating anything else as null. It then resolves the buttons and the label, while
 * bindExtra separately resolves the main icon. currentButtonUrl remembers the last plain-button
 * URL loaded, so rebinding the same URL skips a reload; release() resets it. The two extra
 * drawables are cleared after onStart and reloaded after onStop.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;

public class SmallSvipCss extends CssDualImage {

    public final CssNetworkDrawable iconDrawable2 = new CssNetworkDrawable();
    public final CssNetworkDrawable buttonDrawable = new CssNetworkDrawable();
    public final CssObservableField<Integer> vipLabel = new CssObservableField<>();

    private String currentButtonUrl = ""; // 当前的Button的背景URL

    public SmallSvipCss() {
        // Sets the label default to dpToPx(240). applyDefault restores this value in
        // updateVipLabel when the item gives no positive size.
        vipLabel.setDefault(DensityUtils.dpToPx(240.0F));
    }

    protected void updateButton(@Nullable ItemModel item) {
        if ((item != null) && !TextUtils.isEmpty(item.smallSvipButtonUrl)) {
            // Example: binding URL A loads it, and binding A again changes nothing. Binding an
            // item without a URL resets the cache to empty, so a later A loads again.
            if (!TextUtils.equals(currentButtonUrl, item.smallSvipButtonUrl)) {
                currentButtonUrl = item.smallSvipButtonUrl;
                // The error resource is set before loadUrl, and both uiType options name the same
                // resource.
                iconDrawable2.setErrorResId(uiType.pickDrawable(
                        R.drawable.statusbar_smallsvip_button,
                        R.drawable.statusbar_smallsvip_button
                ));
                iconDrawable2.loadUrl(item.smallSvipButtonUrl);
            }
        } else {
            currentButtonUrl = "";
            if (!iconDrawable2.applyDefault()) {
                iconDrawable2.setResId(uiType.pickDrawable(
                        R.drawable.statusbar_smallsvip_button,
                        R.drawable.statusbar_smallsvip_button
                ));
            }
        }
        // The focused button has no URL cache, so it is reloaded on every bind that carries a URL.
        if ((item != null) && !TextUtils.isEmpty(item.smallSvipFocusedButtonUrl)) {
            buttonDrawable.setErrorResId(uiType.pickDrawableQuad(
                    R.drawable.statusbar_smallsvip_focused_button,      // 通用
                    R.drawable.statusbar_smallsvip_vip_button,     // 黄马甲
                    R.drawable.statusbar_smallsvip_focused_button,      // 红马甲
                    R.drawable.statusbar_smallsvip_doki_button       // 粉马甲
            ));
            buttonDrawable.loadUrl(item.smallSvipFocusedButtonUrl);
        } else if (!buttonDrawable.applyDefault()) {
            buttonDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.statusbar_smallsvip_focused_button,     // 通用
                    R.drawable.statusbar_smallsvip_vip_button,    // 黄马甲
                    R.drawable.statusbar_smallsvip_focused_button,     // 红马甲
                    R.drawable.statusbar_smallsvip_doki_button      // 粉马甲
            ));
        }
    }

    private void updateVipLabel(ItemModel item) {
        if (item == null) {
            return;
        }
        // Example: a vipLabelSize of 20 sets dpToPx(20f), while 0 or a negative size restores the
        // 240 dp default. A null item returns early and leaves the last value untouched.
        if (item.vipLabelSize > 0) {
            vipLabel.set(DensityUtils.dpToPx((float) item.vipLabelSize));
        } else {
            vipLabel.applyDefault();
        }
    }

    @Override
    protected void bindExtra(ItemData data) {
        super.bindExtra(data);
        ItemModel model = (ItemModel) data;
        if ((model != null) && !TextUtils.isEmpty(model.smallSvipIconUrl)) {
            iconDrawable.loadUrl(model.smallSvipIconUrl);
        } else if (!iconDrawable.applyDefault()) {
            iconDrawable.setResId(uiType.pickDrawable(
                    R.drawable.statusbar_smallsvip_logo,
                    R.drawable.statusbar_smallsvip_logo_vip));
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        ItemModel item = null;
        if (data instanceof ItemModel) {
            item = (ItemModel) data;
        }
        updateButton(item);
        updateVipLabel(item);
    }

    @Override
    public void release() {
        super.release();
        currentButtonUrl = "";
    }

    @Override
    public void onStart() {
        super.onStart();
        iconDrawable2.clear();
        buttonDrawable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        iconDrawable2.reload();
        buttonDrawable.reload();
    }
}
