/*
 * Stand-in for the OMG id SDK's manager (com.tencent.omgid, obfuscated name a; no registry serves
 * the SDK, and its id server is outside). Plain: it keeps the app's listeners; no id is fetched,
 * so none is delivered. Called members only.
 */
package com.tencent.omgid;

import android.content.Context;

public class a_2 {
    private static a_2 instance;

    private com.tencent.omgid.exception.a_2 errorListener;
    private b_2 resultListener;

    public static synchronized a_2 a(Context context, String appId, String appVersion, String guid,
            String qq, String wxOpenId) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(com.tencent.omgid.exception.a_2 listener) {
        errorListener = listener;
    }

    public void a(b_2 listener) {
        resultListener = listener;
    }
}
