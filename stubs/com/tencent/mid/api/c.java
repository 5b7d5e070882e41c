/*
 * Stand-in for the MID device-id SDK's entry (com.tencent.mid.api.c, an obfuscated name; no
 * registry serves the SDK, and its server is outside). Plain: it keeps the value the app sets
 * (the app passes its MID server address, app key or qimei); no MID is issued without the
 * server, so b answers "0" (no MID). Called members only.
 */
package com.tencent.mid.api;

import android.content.Context;

public class c {
    static volatile String value;

    public static void a(String v) {
        value = v;
    }

    /** The device's MID. */
    public static String b(Context context) {
        return "0";
    }
}
