/*
 * Extends CssDualImage with a tag image, a badge image and an observable title width in pixels.
 * bindData runs the parent binding, loads the tag and badge from normalBgUrl and focusBgUrl, then
 * computes the width from the item's titleWidth in dp, capped by an optional fixed width. onStart
 * and onStop clear and reload the two extra images along with the parent's.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;

public class CssTitleWidth extends CssDualImage {
    public final CssNetworkDrawable tagDrawable = new CssNetworkDrawable();
    public final CssNetworkDrawable badgeDrawable = new CssNetworkDrawable();
    public final CssObservableField<Integer> titleWidth = new CssObservableField<>();
    /**
     * A negative value means no cap; setFixedWidth pushes the width immediately only when the new
     * value is not -1.
     */
    private int fixedWidth = -1;
    /**
     * Last tag URL loaded, so binding the same normalBgUrl again skips a reload; it is reset to
     * empty by release or when the item has no URL.
     */
    private String lastUrl = "";

    public CssTitleWidth() {
        titleWidth.setDefault(DensityUtils.dpToPx(423.0F));
    }

    protected void bindTag(@Nullable ItemData data) {
        if (data != null && !TextUtils.isEmpty(data.normalBgUrl)) {
            if (!TextUtils.equals(lastUrl, data.normalBgUrl)) {
                lastUrl = data.normalBgUrl;
                tagDrawable.setErrorResId(
                        uiType.pickDrawable(R.drawable.statusbar_svip_button,
                                R.drawable.statusbar_svip_button));
                tagDrawable.loadUrl(data.normalBgUrl);
            }
        } else {
            lastUrl = "";
            if (!tagDrawable.applyDefault()) {
                tagDrawable.setResId(
                        uiType.pickDrawable(R.drawable.statusbar_svip_button,
                                R.drawable.statusbar_svip_button));
            }
        }
        // The badge has no such check and loads focusBgUrl on every bind.
        if (data != null && !TextUtils.isEmpty(data.focusBgUrl)) {
            badgeDrawable.setErrorResId(
                    uiType.pickDrawableQuad(R.drawable.statusbar_svip_focused_button,
                            R.drawable.statusbar_svip_vip_focused_button,
                            R.drawable.statusbar_svip_focused_button,
                            R.drawable.statusbar_svip_doki_focused_button));
            badgeDrawable.loadUrl(data.focusBgUrl);
        } else if (!badgeDrawable.applyDefault()) {
            badgeDrawable.setResId(
                    uiType.pickDrawableQuad(R.drawable.statusbar_svip_focused_button,
                            R.drawable.statusbar_svip_vip_focused_button,
                            R.drawable.statusbar_svip_focused_button,
                            R.drawable.statusbar_svip_doki_focused_button));
        }
    }

    private void bindTitleWidth(ItemData data) {
        if (data == null) {
            return;
        }
        // The cast requires every non-null item bound here to be an ItemModel; other ItemData
        // types throw ClassCastException.
        ItemModel itemModel = (ItemModel) data;
        if (itemModel.titleWidth > 0) {
            if (fixedWidth < 0) {
                titleWidth.set(DensityUtils.dpToPx(itemModel.titleWidth));
            } else {
                // Example: titleWidth 300 dp with fixedWidth 600 sets min(dpToPx(300), 600); on a
                // density where 300 dp is 900 px, the width becomes 600.
                titleWidth.set(Math.min(DensityUtils.dpToPx(itemModel.titleWidth), fixedWidth));
            }
            TvLog2.debug("devtag", "devtag mTitleWidth.set:" + titleWidth.get());
        } else {
            // A missing or non-positive titleWidth gives the fixed width, or the 423 dp default
            // when no cap is set.
            if (fixedWidth < 0) {
                titleWidth.applyDefault();
            } else {
                titleWidth.set(fixedWidth);
            }
        }
    }

    public void setFixedWidth(int width) {
        fixedWidth = width;
        // Any negative value other than -1 is treated as no cap during binding but is not pushed
        // here.
        if (fixedWidth != -1) {
            titleWidth.set(fixedWidth);
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindTag(data);
        bindTitleWidth(data);
    }

    @Override
    public void release() {
        super.release();
        lastUrl = "";
    }

    @Override
    public void onStart() {
        super.onStart();
        tagDrawable.clear();
        badgeDrawable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        tagDrawable.reload();
        badgeDrawable.reload();
    }
}
