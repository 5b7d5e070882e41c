/*
 * Stand-in for the MID device-id SDK's settings entry (com.tencent.mid.api.c, an obfuscated name;
 * no registry serves the SDK, and its server is outside). Plain: it keeps the value the app
 * sets (the app passes its MID server address, app key or qimei). Called members only.
 */
package com.tencent.mid.api;

public class c {
    static volatile String value;

    public static void a(String v) {
        value = v;
    }
}
