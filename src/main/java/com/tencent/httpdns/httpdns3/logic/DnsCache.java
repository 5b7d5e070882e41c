/*
 * Keeps per-host answers from HttpDnsQuery, each with a deadline on the monotonic clock. put
 * stores a copy with its deadline, and getIps returns a copy only before that deadline, dropping
 * the expired entry on the read. getIp and getUnusedIp build on getIps, and the concurrent map
 * lets several threads call without an outer lock.
 */
package com.tencent.httpdns.httpdns3.logic;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The addresses HttpDnsQuery found, each kept for the time the DNS server allowed.
 */
public class DnsCache {
    private static final DnsCache INSTANCE = new DnsCache();

    private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public static DnsCache getInstance() {
        return INSTANCE;
    }

    public void put(String host, List<String> ips, long ttlSeconds) {
        // An empty or missing answer is ignored, so it never overwrites a still valid entry.
        if (TextUtils.isEmpty(host) || ips == null || ips.isEmpty()) {
            return;
        }
        // E.g. ttlSeconds 60 stored at elapsed 5000 ms gives expireAt 65000; elapsedRealtime does
        // not jump when the wall clock is changed.
        entries.put(host, new Entry(new ArrayList<>(ips), SystemClock.elapsedRealtime() + ttlSeconds * 1000));
    }

    /**
     * The addresses of host while they are valid, else null.
     */
    public List<String> getIps(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Entry entry = entries.get(host);
        if (entry == null) {
            return null;
        }
        // The comparison is strictly greater, so an entry is still returned at exactly expireAt.
        if (SystemClock.elapsedRealtime() > entry.expireAt) {
            // The two-argument remove drops only this entry, not one that a concurrent put has
            // just stored.
            entries.remove(host, entry);
            return null;
        }
        return new ArrayList<>(entry.ips);
    }

    public String getIp(String host) {
        List<String> ips = getIps(host);
        return ips == null || ips.isEmpty() ? "" : ips.get(0);
    }

    /**
     * The first cached address of host that is not among usedIps (separated by ',' or ';'), or "".
     */
    public String getUnusedIp(String host, String usedIps) {
        List<String> ips = getIps(host);
        if (ips == null) {
            return "";
        }
        List<String> used = TextUtils.isEmpty(usedIps) ? new ArrayList<String>()
                : Arrays.asList(usedIps.split("[,;]"));
        for (String ip : ips) {
            if (!used.contains(ip)) {
                return ip;
            }
        }
        return "";
    }

    private static class Entry {
        final List<String> ips;
        final long expireAt;

        Entry(List<String> ips, long expireAt) {
            this.ips = ips;
            this.expireAt = expireAt;
        }
    }
}
