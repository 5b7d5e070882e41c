/*
 * A process-wide holder, created lazily with double-checked locking, for the current strike info
 * and a shown flag. AccountStrikeHelper treats a non-null strikeInfo as a strike being active.
 * clear resets only strikeInfo and leaves shown as it was.
 */
package com.tencent.qqlivetv.model.accountstrike;

import android.text.TextUtils;

public class StrikeManager {
    private static volatile StrikeManager instance;

    public static StrikeManager getInstance() {
        if (instance == null) {
            synchronized (StrikeManager.class) {
                if (instance == null) {
                    instance = new StrikeManager();
                }
            }
        }

        return instance;
    }

    private StrikeInfo strikeInfo;

    private boolean shown = false;

    private StrikeManager() {

    }

    public void clear() {
        strikeInfo = null;
    }

    public StrikeInfo getStrikeInfo() {
        return strikeInfo;
    }

    public void setStrikeInfo(StrikeInfo strikeInfo) {
        this.strikeInfo = strikeInfo;
    }

    public String getTips() {
        if (strikeInfo != null && !TextUtils.isEmpty(strikeInfo.getTips1())) {
            // Only the first full-width comma becomes a line break. For example, "A，B，C" becomes
            // "A\nB，C".
            return strikeInfo.getTips1().replaceFirst("，", "\n");
        }
        return "";
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
