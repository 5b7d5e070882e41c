package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the manager of the pending CGI requests of the player SDK's download proxy
 * (Tencent video kit), by play or record id. A stopped request is not answered.
 */
public class TVKCGIManager {
    private static final TVKCGIManager INSTANCE = new TVKCGIManager();

    private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());

    public static TVKCGIManager getInstance() {
        return INSTANCE;
    }

    void addCgiRequest(String id) {
        pending.add(id);
    }

    /** True when the request was still pending, i.e. not stopped. */
    boolean finishCgiRequest(String id) {
        return pending.remove(id);
    }

    public void stopCgiRequest(String id) {
        pending.remove(id);
    }
}
