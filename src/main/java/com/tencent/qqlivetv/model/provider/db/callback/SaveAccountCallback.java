package com.tencent.qqlivetv.model.provider.db.callback;

/**
 * Told when an account has been written to the database.
 */
public interface SaveAccountCallback {
    void onFinish();
}
