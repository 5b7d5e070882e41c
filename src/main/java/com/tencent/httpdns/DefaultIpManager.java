/*
 * Keeps a fallback address list for one configured host and per-address failure records, and picks
 * addresses from both. setDefaultIps loads the list, setDefaultIpStatus marks entries, and
 * getHostDefaultIp uses the list only when DnsCache has no answer. Failure reports go through
 * updateIpResult to one background thread that maintains ipStatusCache. isIpAvailable reads that
 * map, and RandomAddressSelector uses it to decide which address goes first.
 */
package com.tencent.httpdns;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.httpdns.httpdns3.logic.DnsCache;
import com.tencent.httpdns.model.IpFailRecord;
import com.tencent.httpdns.utils.HttpDnsLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultIpManager {
    private static String defaultHost = "";
    private static ArrayList<DefaultIpEntry> defaultIps = new ArrayList<>();
    /**
     * Records are stored under the host argument given to updateIpResult, while isIpAvailable
     * looks them up by the ip string it receives.
     */
    private final static ConcurrentHashMap<String, IpFailRecord> ipStatusCache = new ConcurrentHashMap<>();
    /**
     * Runs at background priority (10). Because every update is posted to this one thread, each
     * IpFailRecord read-modify-write happens in sequence.
     */
    private static final HandlerThread cacheThread = new HandlerThread("httpdns_cachedip_thread", 10);
    private static Handler cacheHandler = null;

    static {
        cacheThread.start();
        cacheHandler = new Handler(cacheThread.getLooper());
    }

    /**
     * Replaces the whole list, and every entry starts unverified, so earlier marks are lost.
     * Splitting "a;b;" gives two entries, because String.split drops trailing empty parts. "a;;b"
     * keeps an empty middle entry. An empty host or ip leaves the previous state untouched.
     */
    public static void setDefaultIps(String host, String ip) {
        HttpDnsLog.logger.log(4, "httpdns-DefaultIP", "setHostDefaultIP, defaultHost:" + host + ", ip:"
                + ip);
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
            return;
        }

        defaultHost = host;
        defaultIps.clear();
        String ips[] = ip.split(";");
        for (String temp : ips) {
            DefaultIpEntry entry = new DefaultIpEntry();
            entry.ip = temp;
            defaultIps.add(entry);
        }
    }

    /**
     * Marks every matching entry, so duplicates all change. An unknown ip changes nothing.
     */
    public static void setDefaultIpStatus(String ip, boolean succ) {
        HttpDnsLog.logger.log(3, "httpdns-DefaultIP", "setDefaultIPStatus, ip:" + ip + ", succ:" + succ);

        if (TextUtils.isEmpty(ip)) {
            return;
        }

        for (int i = 0; i < defaultIps.size(); i++) {
            DefaultIpEntry entry = defaultIps.get(i);
            if (!TextUtils.isEmpty(entry.ip) && entry.ip.equals(ip)) {
                if (succ) {
                    entry.status = 1;
                } else {
                    entry.status = 2;
                }
            }
        }
    }

    /**
     * Returns the DnsCache result unless it is empty and isUseFailIp is set and hostname contains
     * defaultHost as a substring. In that case it takes the first entry marked working, else the
     * first unverified one, else it resets all marks and takes the first entry. Example: statuses
     * [2,0,1] give the third entry, and [2,2] become [0,0] and give the first. An empty hostname
     * yields "".
     */
    public static String getHostDefaultIp(String hostname, boolean isUseFailIp) {
        String ip = "";
        if (!TextUtils.isEmpty(hostname)) {
            ip = DnsCache.getInstance().getIp(hostname);
            if (isUseFailIp && TextUtils.isEmpty(ip)) {
                if (!TextUtils.isEmpty(defaultHost) && hostname.contains(defaultHost)) {
                    if (defaultIps.size() > 0) {
                        boolean ipSet = false;
                        for (int i = 0; i < defaultIps.size(); i++) {
                            if (defaultIps.get(i).status == 1) {
                                ip = defaultIps.get(i).ip;
                                ipSet = true;
                                break;
                            }
                        }

                        if (!ipSet) {
                            for (int i = 0; i < defaultIps.size(); i++) {
                                if (defaultIps.get(i).status == 0) {
                                    ip = defaultIps.get(i).ip;
                                    ipSet = true;
                                    break;
                                }
                            }
                        }

                        // Every entry has failed. Clearing the marks lets later calls try the
                        // whole list again.
                        if (!ipSet) {
                            for (int i = 0; i < defaultIps.size(); i++) {
                                defaultIps.get(i).status = 0;
                            }

                            ip = defaultIps.get(0).ip;
                        }
                    }
                }
            }
        }

        HttpDnsLog.logger.log(3, "httpdns-DefaultIP", "getHostDefaultIP, hostname: " + hostname + ", ip: " + ip);
        return ip;
    }

    public static String getUnusedIp(String host, String usedIps) {
        String ip = DnsCache.getInstance().getUnusedIp(host, usedIps);
        HttpDnsLog.logger.log(4, "httpdns-DefaultIP", "getUnusedIp.host="+host+",usedips="+usedIps+",unused="+ip);
        return ip;
    }

    /**
     * The update is queued, so isIpAvailable may not see it immediately.
     */
    public static void updateIpResult(final String ip, final String host, final int failCount) {
        cacheHandler.post(new IpStatusUpdateTask(ip, host, failCount));
    }

    /**
     * An ip is rejected only while its record holds at least 3 failures and the latest one is at
     * most 600,000 ms (10 minutes) old. After that it passes again without the record being
     * removed.
     */
    public static boolean isIpAvailable(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            IpFailRecord ipEntry = ipStatusCache.get(ip);
            if (ipEntry != null && ipEntry.failCount >= 3L && SystemClock.elapsedRealtime() - ipEntry.lastFailTime <= 600 * 1000L) {
                HttpDnsLog.logger.log(3, "httpdns-DefaultIP", "checkIPConnectResult.ip="+ip+",failcount="+ipEntry.failCount);
                return false;
            }
        }

        return true;
    }

    public static class RandomAddressSelector extends com.tencent.httpdns.httpdns3.selector.AddressSelector {
        @Override
        public InetAddress[] select(InetAddress[] addresses) {
            if (addresses == null || addresses.length == 0) {
                return addresses;
            }

            Random random = new Random();
            // Walks forward from a random index, wrapping to 0, until isIpAvailable accepts an
            // address. If it returns to the start, that start address leads anyway. Example:
            // [A,B,C,D], starting at 2 with C rejected and D accepted, yields [D,A,B,C].
            int startIndex = random.nextInt(addresses.length);
            InetAddress[] adds = new InetAddress[addresses.length];
            adds[0] = addresses[startIndex];
            int defindex = startIndex;
            do {
                if (defindex < 0 || defindex >= addresses.length) break;
                if (isIpAvailable(addresses[defindex].getHostAddress())) {
                    adds[0] = addresses[defindex];
                    break;
                }

                defindex++;
                if (defindex >= addresses.length) {
                    defindex = 0;
                }

                if(defindex==startIndex)break;
            } while (true);

            // fill the remaining slots with every address except the one placed first
            int j = 0;
            int i = 1;
            while (i < adds.length) {
                // Skipping exactly one index keeps the chosen address from being copied twice and
                // keeps j inside addresses.
                if (j == defindex) {
                    j++;
                    continue;
                }
                adds[i] = addresses[j];
                i++;
                j++;
            }
            return adds;
        }
    }

    private static class IpStatusUpdateTask implements Runnable {

        private String ip = "";
        private String host = "";
        private int failDelta = 0;

        public IpStatusUpdateTask(String ip, String host, int failCount) {
            super();
            this.ip = ip;
            this.host = host;
            this.failDelta = failCount;
        }

        @Override
        public void run() {
            if(!TextUtils.isEmpty(host)){
                IpFailRecord ipEntry = ipStatusCache.get(host);
                if (ipEntry == null) {
                    ipEntry = new IpFailRecord();
                    ipEntry.ip = host;
                }

                // A failDelta from 1 to 99 adds a single failure, not failDelta, and stamps the
                // time. Any other value drops the record.
                if(this.failDelta>0&&this.failDelta<100){
                    ipEntry.failCount++;
                    ipEntry.lastFailTime = SystemClock.elapsedRealtime();
                    ipStatusCache.put(host, ipEntry);
                }else{
                    ipEntry.reset();
                    ipStatusCache.remove(host);
                }
            }
        }

    }

    private static class DefaultIpEntry {
        String ip = "";
        int status = 0;    //0:未验证, 1:验证有效, 2:验证无效
    }
}
