/*
 * Extends RoundTextCss with two image URL fields and a listener that can adjust the subtitle. Each
 * time the parent binds the subtitle, the listener, if set, receives the item and the subtitle
 * field right after, so it can override what RoundTextCss wrote.
 */
package com.tencent.qqlivetv.arch.css;

import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssTextBinder extends RoundTextCss {
    /** Image shown while focused. */
    public final CssObservableField<String> thumbImageUrl = new CssObservableField<>();
    /** Image shown while not focused. */
    public final CssObservableField<String> logoImageUrl = new CssObservableField<>();
    /** The focus background: the shadow drawable of the style. */
    public final CssNetworkDrawable focusDrawable = shadowDrawable;
    /**
     * Null means no callback. Only one listener is held, and setting another replaces it.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void updateSubtitle(ItemData data) {
        super.updateSubtitle(data);
        if (listener != null) {
            listener.onBind(data, subtitleText);
        }
    }

    public interface Listener {
        void onBind(ItemData data, CssObservableField<String> subtitleText);
    }
}
