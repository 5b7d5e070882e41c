package com.tencent.qqlive.moduleupdate;

/**
 * The outcome of a module update.
 */
public interface ModuleUpdateCallback {
    void onSuccess();

    void onFailed(int code);
}
