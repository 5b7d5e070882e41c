/*
 * Stand-in for the Sonic web page cache SDK, under the names the app code uses
 * (com.tencent.qqlivetv.e.*; no registry serves it for this project). Plain: a session loads its
 * page from the network through its client and keeps nothing, so no resource is ever answered
 * from a cache.
 */
package com.tencent.qqlivetv.e;

import android.content.Context;

/** What the app provides to the engine. */
public abstract class h {
    protected final Context context;

    public h(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void log(String tag, int level, String message);

    /** Whether the page at url was served from the cache; nothing is cached here. */
    public boolean d(String url) {
        return false;
    }
}
