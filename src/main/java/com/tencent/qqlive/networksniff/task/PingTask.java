/*
 * Checks the DNS servers from the Wi-Fi DHCP data: each comma-separated address is probed, a line
 * is logged per server, and failures are joined into one error text. The DiagnosisResult with key,
 * server list and errors goes to the callbacks unless the task was stopped.
 */
package com.tencent.qqlive.networksniff.task;

import com.tencent.qqlive.networksniff.model.DiagnosisResult;
import com.tencent.qqlive.networksniff.util.ProcedureFactory;

import java.net.InetAddress;

/**
 * Finds the DNS servers the device asks, and checks that each of them answers.
 */
public class PingTask extends DiagnoseTask {
    private static final int TIMEOUT_MS = 3000;

    private String dnsKey = "";

    public PingTask(int taskType) {
        super(taskType);
    }

    public void setDnsKey(String dnsKey) {
        this.dnsKey = dnsKey;
    }

    @Override
    protected void execute() {
        DiagnosisResult result = new DiagnosisResult();
        result.setDnsKey(dnsKey);
        String dnsServers = ProcedureFactory.collectNetworkInfo(null).getDnsServers();
        result.setNetDns(dnsServers);
        StringBuilder errors = new StringBuilder();
        // "".split(",") yields one empty entry, which the loop skips, so an empty list gives only
        // this error.
        if (dnsServers.isEmpty()) {
            errors.append("no dns server");
        }
        for (String server : dnsServers.split(",")) {
            // continue rather than break: after stop, the remaining servers are passed over
            // without probing.
            if (server.isEmpty() || stopped) {
                continue;
            }
            boolean reachable;
            try {
                // Any exception, such as an unresolvable name, counts as unreachable.
                reachable = InetAddress.getByName(server).isReachable(TIMEOUT_MS);
            } catch (Exception e) {
                reachable = false;
            }
            resultBuilder.append("DNS ").append(server).append(reachable ? " reachable" : " unreachable").append('\n');
            if (!reachable) {
                // Two failing servers a and b give "a unreachable;b unreachable".
                errors.append(errors.length() == 0 ? "" : ";").append(server).append(" unreachable");
            }
        }
        result.setErrorMsg(errors.toString());
        if (!stopped) {
            notifyResult(taskType, result);
        }
    }
}
