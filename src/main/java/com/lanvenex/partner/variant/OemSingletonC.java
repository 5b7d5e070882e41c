/*
 * TvManagerSource singleton, chosen by PageResolver for code 16123. Its updateSignalOrder override
 * returns for every signal without calling its base version, so no broadcast or event is sent.
 */
package com.lanvenex.partner.variant;

import android.content.Context;

import com.lanvenex.partner.oem.TvManagerSource;

public class OemSingletonC extends TvManagerSource {
    private static final String TAG6 = "c";

    private static class InstanceHolder {
        static final OemSingletonC INSTANCE = new OemSingletonC();
    }

    public static OemSingletonC getInstance() {
        return InstanceHolder.INSTANCE;
    }

    protected OemSingletonC() {}

    @Override
    public void updateSignalOrder(Context context, int resId, int signal) {
        if (signal != 13) {
            return;
        }
    }
}
