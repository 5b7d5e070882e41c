/*
 * Stand-in for the Sonic web page cache SDK, under the names the app code uses
 * (com.tencent.qqlivetv.e.*; no registry serves it for this project). Plain: a session loads its
 * page from the network through its client and keeps nothing, so no resource is ever answered
 * from a cache.
 */
package com.tencent.qqlivetv.e;

/** One page load. */
public class k {
    private final g engine;
    private final String url;
    private final m config;
    private l client;
    private boolean destroyed;

    k(g engine, String url, m config) {
        this.engine = engine;
        this.url = url;
        this.config = config;
    }

    public String getUrl() {
        return url;
    }

    /** Binds the app's client. */
    public boolean a(l sessionClient) {
        if (destroyed || client != null) {
            return false;
        }
        client = sessionClient;
        sessionClient.bind(this);
        return true;
    }

    /** The bound client. */
    public l n() {
        return client;
    }

    /** Ends the session. */
    public void o() {
        destroyed = true;
        client = null;
    }

    void onClientReady() {
        if (!destroyed && client != null) {
            client.loadUrl(url, null);
        }
    }

    Object requestResource(String resourceUrl) {
        return null;
    }

    void onClientPageFinished(String pageUrl) {
        engine.d().log("SonicSession", 4, "pageFinish " + pageUrl);
    }
}
