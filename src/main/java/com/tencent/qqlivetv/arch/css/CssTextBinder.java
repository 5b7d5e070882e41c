package com.tencent.qqlivetv.arch.css;

import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.item.ItemData;

/**
 * Passes the subtitle field to a listener after the superclass has filled it, so the caller can
 * change the text.
 */
public class CssTextBinder extends RoundTextCss {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void updateSubtitle(ItemData data) {
        super.updateSubtitle(data);
        // The listener is optional and is skipped when unset.
        if (listener != null) {
            listener.onBind(data, subtitleText);
        }
    }

    public interface Listener {
        void onBind(ItemData data, CssObservableField<String> subtitleText);
    }
}
