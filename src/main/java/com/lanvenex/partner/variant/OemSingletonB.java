/*
 * TvManagerSource singleton, chosen by PageResolver for code 16076. Its updateSignalOrder override
 * returns for every signal without calling its base version, so no broadcast or event is sent.
 */
package com.lanvenex.partner.variant;

import android.content.Context;

import com.lanvenex.partner.oem.TvManagerSource;

public class OemSingletonB extends TvManagerSource {
    private static final String TAG5 = "b";

    private static class InstanceHolder {
        static final OemSingletonB INSTANCE = new OemSingletonB();
    }

    public static OemSingletonB getInstance() {
        return InstanceHolder.INSTANCE;
    }

    protected OemSingletonB() {}

    @Override
    public void updateSignalOrder(Context context, int resId, int signal) {
        if (signal != 13) {
            return;
        }
    }
}
