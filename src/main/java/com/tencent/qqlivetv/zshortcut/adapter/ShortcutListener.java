package com.tencent.qqlivetv.zshortcut.adapter;

import android.view.View;

import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;
import com.tencent.qqlivetv.zshortcut.model.ShortcutVipInfo;

/**
 * Clicks and focus changes on the buttons of a {@link ShortcutAdapter}.
 */
public interface ShortcutListener {

    void onItemClick(View view, int position, ShortcutCfg.ShortcutButton item);

    /**
     * A click on the account button, with the account info of its last bind (may be null).
     */
    void onItemClickWithVipInfo(View view, int position, ShortcutCfg.ShortcutButton item, ShortcutVipInfo vipInfo);

    void onItemFocused(View view, boolean hasFocus, int position, ShortcutCfg.ShortcutButton item);
}
