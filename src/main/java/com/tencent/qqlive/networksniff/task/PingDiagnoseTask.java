/*
 * Runs the system ping command against one or more hosts and turns each run into two results: raw
 * output added to a text report, and a PingResult (success flag plus round-trip times) stored per
 * host. For the multi-host path, setHosts must be called before execute. It stores the list and
 * sets pendingCount to its size, and execute then starts one thread per host. Task type 23 instead
 * pings one fixed address on the calling thread. Every finished ping goes through the synchronized
 * appendResult, which adds its text to the inherited resultBuilder, counts pendingCount down, and
 * passes the shared results map to notifyResult when the count reaches zero and the task is not
 * stopped.
 */
package com.tencent.qqlive.networksniff.task;

import android.text.TextUtils;

import com.tencent.qqlive.networksniff.model.PingResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PingDiagnoseTask extends DiagnoseTask {

    /**
     * Each ping thread reads this list by its own index, so the list must not be replaced while
     * the threads run.
     */
    private List<String> pingHosts;
    /**
     * Ping threads write into this map at the same time, hence the concurrent map. Keys are the
     * host names as given, not the pingTarget replacement.
     */
    private ConcurrentHashMap<String, PingResult> results = new ConcurrentHashMap<>();
    /**
     * Counts the pings not yet reported. appendResult notifies when it reaches 0; for example,
     * with three hosts it goes 3, 2, 1, 0 and notifies on the third report. With no setHosts call
     * it starts at 0, so the single type-23 ping notifies at once.
     */
    private volatile int pendingCount;

    public PingDiagnoseTask(int taskType) {
        super(taskType);
    }

    /**
     * The system property "networksniff.ping_target", when set, is pinged in place of every host
     * (results stay filed under the host), so that a test run can point the pings at this machine.
     */
    private static String pingTarget(String host) {
        String target = System.getProperty("networksniff.ping_target");
        return TextUtils.isEmpty(target) ? host : target;
    }

    @Override
    protected void execute() {
        // task type 23 pings a fixed public DNS server
        if (taskType == 23) {
            pingPublicDns();
        } else {
            startPingThreads();
        }
    }

    public void setHosts(List<String> hosts) {
        pingHosts = hosts;
        // A null list throws NullPointerException here. An empty list leaves the count at 0 and
        // starts no threads, so appendResult is never reached and nothing is notified.
        pendingCount = hosts.size();
    }

    private void startPingThreads() {
        for (int i=0; i<pingHosts.size(); i++) {
            // The anonymous Runnable can only capture an effectively final local, so the loop
            // counter is copied. Threads are named PingTask_0, PingTask_1 and so on.
            final int index = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    pingHost(pingHosts.get(index));
                }
            }, "PingTask_" + i).start();
        }
    }

    /**
     * 独立线程方式，以便并发。
     */

    private void pingHost(String hostAddress) {
        // A blank host still calls appendResult, with empty text, so the countdown can reach zero.
        // It adds no entry to results.
        if (TextUtils.isEmpty(hostAddress)) {
            appendResult("");
            return;
        }
        // "-c 4" sends four echo requests. The command may target the pingTarget replacement, but
        // the result is filed under the original host.
        String command = "ping -c 4 " + pingTarget(hostAddress);
        String pingResult = runPing(command, hostAddress);
        appendResult(pingResult);
    }

    private String runPing(String cmd, String host) {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> timeList = new ArrayList<>(4);
        Process process = null;
        BufferedReader bufferedReader = null;
        boolean hasOutput = false;
        boolean bLoss = false;
        boolean bSucceed = false;
        String strLoss = "";
        builder.append("Ping").append(" : ").append(host).append("……").append("\n");
        try {
            process = Runtime.getRuntime().exec(cmd);
            // The loop below reads output only after ping has exited. status is ping's exit code,
            // used for the success test.
            int status = process.waitFor();
            bufferedReader =  new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Once stopped is set, reading ends early and the rest of the output is dropped.
            while ((line = bufferedReader.readLine()) != null && !stopped) {
                hasOutput = true;
                builder.append(line).append("\n");
                // From a reply line ending "icmp_seq=1 ttl=57 time=12.3 ms", the text between
                // "time=" and " ms" gives "12.3". It is kept as a string.
                if (line.contains("icmp_seq") && line.contains("ttl")) {
                    int index1 = line.indexOf("time=");
                    int index2 = line.indexOf(" ms");
                    String timeS = line.substring(index1 + 5, index2);
                    timeList.add(timeS);
                }
                if (line.contains("packet loss")) {
                    // For "4 packets transmitted, 3 received, 25% packet loss", adding 10 skips
                    // "received, " and the substring runs through "%", which gives "25%".
                    int index = line.indexOf("received");
                    int index1 = line.indexOf("%");
                    strLoss = line.substring(index + 10, index1 + 1);
                }
                if (line.contains("icmp_seq") && line.contains("Time to live exceeded")) {
                    bLoss = true;
                }
            }

            // No line was read at all, so a failure note is added to the text.
            if (!hasOutput) {
                builder.append("\n\n").append("Ping连接失败").append("\n");
            }
            // reachable on exit code 0, on any packet returned, or when a hop answered with TTL exceeded
            if (status == 0) {
                bSucceed = true;
            } else if ((!strLoss.isEmpty() && !strLoss.endsWith("100%")) || bLoss) {
                bSucceed = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from substring on a reply line without "time=", skips
            // the success test, so bSucceed stays false. A PingResult is still stored below.
            builder.append("Ping发生异常，异常信息：").append(e.toString()).append("\n");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        PingResult pingResult = new PingResult();
        pingResult.setSuccess(bSucceed);
        pingResult.setTimeList(timeList);
        // Stored whatever the outcome. Two runs for the same host overwrite each other.
        results.put(host, pingResult);

        return builder.toString();
    }

    private void pingPublicDns() {
        String host = "119.29.29.29";
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // In the common ping, "-t 3" sets a TTL of 3 and "-W 3" waits three seconds for a reply.
        // With so few hops, a distant host can come back as "Time to live exceeded", which runPing
        // counts as success.
        String command = "ping -c 4 -t 3 -W 3 " + pingTarget(host);
        String pingResult = runPing(command, host);
        appendResult(pingResult);
    }

    /**
     * Synchronized so that ping threads finishing together do not interleave their text or
     * miscount pendingCount.
     */
    private synchronized void appendResult(String pingResult) {
        this.resultBuilder.append(pingResult).append("\n");
        if (pendingCount > 0) {
            pendingCount--;
        }
        if (pendingCount == 0 && !stopped) {
            notifyResult(taskType, results);
        }
    }
}
