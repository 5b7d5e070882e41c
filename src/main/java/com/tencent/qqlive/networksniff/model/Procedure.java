/*
 * Gathers everything one diagnosis run produced: its start time (fixed when the object is built),
 * end time, network snapshot, DNS check result, host lookups and per-host ping results. getDetail
 * flattens the ping and lookup maps into one summary line.
 */
package com.tencent.qqlive.networksniff.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything one diagnosis run found. resultCode is the stage the run reached (see
 * NetworkSniffer's PROCEDURE_STATE values).
 */
public class Procedure {
    public int resultCode;
    /**
     * Set once when the Procedure is constructed and never changed, so the run's duration is
     * endTime minus this value once setEndTime has been called.
     */
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private DiagnosisNetworkInfo networkInfo = new DiagnosisNetworkInfo();
    private List<String> serverHosts;
    private DiagnosisResult diagnosisResult = new DiagnosisResult();
    private HashMap<String, String> ipLookup = new HashMap<>();
    /**
     * Final and without a setter, so ping stages add to this same map rather than replacing it;
     * ConcurrentHashMap accepts puts from several threads while getDetail iterates.
     */
    private final Map<String, PingResult> pingResults = new ConcurrentHashMap<>();

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public DiagnosisNetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(DiagnosisNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setServerHosts(List<String> serverHosts) {
        this.serverHosts = serverHosts;
    }

    public DiagnosisResult getDiagnosisResult() {
        return diagnosisResult;
    }

    public void setDiagnosisResult(DiagnosisResult diagnosisResult) {
        this.diagnosisResult = diagnosisResult;
    }

    /** Host to the addresses found for it. */
    public HashMap<String, String> getIpLookup() {
        return ipLookup;
    }

    public void setIpLookup(HashMap<String, String> ipLookup) {
        this.ipLookup = ipLookup;
    }

    /** Host to its ping result, merged from every ping stage. */
    public Map<String, PingResult> getPingResults() {
        return pingResults;
    }

    /**
     * The ping and lookup results in one line, such as "ping:a=1,b=0;lookup:a=1.2.3.4".
     */
    public String getDetail() {
        // Neither map has a fixed order, so entries can appear in any order; with both maps empty
        // the result is "ping:;lookup:".
        StringBuilder builder = new StringBuilder("ping:");
        boolean first = true;
        for (Map.Entry<String, PingResult> entry : pingResults.entrySet()) {
            builder.append(first ? "" : ",").append(entry.getKey()).append('=')
                    .append(entry.getValue().isReachable() ? 1 : 0);
            first = false;
        }
        builder.append(";lookup:");
        first = true;
        if (ipLookup != null) {
            for (Map.Entry<String, String> entry : ipLookup.entrySet()) {
                builder.append(first ? "" : ",").append(entry.getKey()).append('=').append(entry.getValue());
                first = false;
            }
        }
        return builder.toString();
    }
}
