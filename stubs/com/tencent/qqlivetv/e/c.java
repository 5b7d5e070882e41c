/*
 * Stand-in for the Sonic web page cache SDK, under the names the app code uses
 * (com.tencent.qqlivetv.e.*; no registry serves it for this project). Plain: a session loads its
 * page from the network through its client and keeps nothing, so no resource is ever answered
 * from a cache.
 */
package com.tencent.qqlivetv.e;

/** The engine configuration. */
public class c {
    private c() {
    }

    public static class a {
        /** Builds the configuration. */
        public c a() {
            return new c();
        }
    }
}
