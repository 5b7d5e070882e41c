/*
 * Stand-in for the Sonic web page cache SDK, under the names the app code uses
 * (com.tencent.qqlivetv.e.*; no registry serves it for this project). Plain: a session loads its
 * page from the network through its client and keeps nothing, so no resource is ever answered
 * from a cache.
 */
package com.tencent.qqlivetv.e;

import android.os.Bundle;

/** The app's side of a session: it loads what the session gives it into the web view. */
public abstract class l {
    private k session;

    void bind(k session) {
        this.session = session;
    }

    public k getSession() {
        return session;
    }

    /** The web view is ready: the session hands it its page. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** A response for a resource the page asks for, or null to fetch it normally. */
    public Object a(String url) {
        return session == null ? null : session.requestResource(url);
    }

    /** The page at url finished loading. */
    public void b(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
