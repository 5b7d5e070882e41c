/*
 * Stand-in for the Sonic web page cache SDK, under the names the app code uses
 * (com.tencent.qqlivetv.e.*; no registry serves it for this project). Plain: a session loads its
 * page from the network through its client and keeps nothing, so no resource is ever answered
 * from a cache.
 */
package com.tencent.qqlivetv.e;

/** The cache engine: one per process, made with the app's runtime and a configuration. */
public class g {
    private static g sInstance;

    private final h runtime;
    private final c config;

    private g(h runtime, c config) {
        this.runtime = runtime;
        this.config = config;
    }

    /** Whether the engine was made. */
    public static synchronized boolean b() {
        return sInstance != null;
    }

    /** Makes the engine (once). */
    public static synchronized g a(h runtime, c config) {
        if (sInstance == null) {
            sInstance = new g(runtime, config);
        }
        return sInstance;
    }

    /** The engine; it must have been made. */
    public static synchronized g a() {
        if (sInstance == null) {
            throw new IllegalStateException("sonic engine not created");
        }
        return sInstance;
    }

    /** A session for the page at url, or null when there is no url. */
    public k a(String url, m sessionConfig) {
        if (url == null || url.length() == 0) {
            return null;
        }
        runtime.log("SonicEngine", 4, "createSession " + url);
        return new k(this, url, sessionConfig);
    }

    /** The app's runtime. */
    public h d() {
        return runtime;
    }

    c c() {
        return config;
    }
}
