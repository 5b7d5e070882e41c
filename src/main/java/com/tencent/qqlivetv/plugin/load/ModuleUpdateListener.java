/*
 * Implements the module update callback with empty handlers, so success and every failure code are
 * ignored.
 */
package com.tencent.qqlivetv.plugin.load;

import com.tencent.qqlive.moduleupdate.ModuleUpdateCallback;

public class ModuleUpdateListener implements ModuleUpdateCallback {
    private static final String TAG = "ModuleUpdateListener";

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(int code) {

    }
}
