/*
 * Resolves each target host to all its addresses with InetAddress.getAllByName, logs one line per
 * host, and sends a host-to-addresses map to the callbacks. Only name lookups are made; no route
 * is traced.
 */
package com.tencent.qqlive.networksniff.task;

import android.text.TextUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Looks up the addresses of its target hosts and reports them as host to "ip1,ip2" (empty when the
 * lookup failed).
 */
public class TraceRouteTask extends DiagnoseTask {
    private final List<String> targets = new ArrayList<>();

    public TraceRouteTask(int taskType) {
        super(taskType);
    }

    /**
     * Either may be empty or null.
     */
    public void setTargets(String host, List<String> hosts) {
        // Clearing first makes each call replace the earlier targets; host goes first, then hosts
        // in order. A duplicate host is looked up twice and keeps one map entry.
        targets.clear();
        if (!TextUtils.isEmpty(host)) {
            targets.add(host);
        }
        if (hosts != null) {
            for (String item : hosts) {
                if (!TextUtils.isEmpty(item)) {
                    targets.add(item);
                }
            }
        }
    }

    @Override
    protected void execute() {
        HashMap<String, String> results = new HashMap<>();
        for (String host : targets) {
            // Stopping between hosts ends the loop, and the partial map is then not sent.
            if (stopped) {
                break;
            }
            StringBuilder ips = new StringBuilder();
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    ips.append(ips.length() == 0 ? "" : ",").append(address.getHostAddress());
                }
            } catch (Exception e) {
                // After a failed lookup ips stays empty, so the host is still put in the map with
                // "".
                resultBuilder.append(host).append(" lookup failed: ").append(e.getMessage()).append('\n');
            }
            results.put(host, ips.toString());
            resultBuilder.append(host).append(" => ").append(ips).append('\n');
        }
        if (!stopped) {
            notifyResult(taskType, results);
        }
    }
}
