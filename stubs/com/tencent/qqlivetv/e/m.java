/*
 * Stand-in for the Sonic web page cache SDK, under the names the app code uses
 * (com.tencent.qqlivetv.e.*; no registry serves it for this project). Plain: a session loads its
 * page from the network through its client and keeps nothing, so no resource is ever answered
 * from a cache.
 */
package com.tencent.qqlivetv.e;

/** The configuration of one session. */
public class m {
    final boolean supportLocalServer;

    private m(boolean supportLocalServer) {
        this.supportLocalServer = supportLocalServer;
    }

    public static class a {
        private boolean supportLocalServer;

        /** Whether the session may answer the page's requests itself. */
        public a a(boolean supportLocalServer) {
            this.supportLocalServer = supportLocalServer;
            return this;
        }

        public m a() {
            return new m(supportLocalServer);
        }
    }
}
