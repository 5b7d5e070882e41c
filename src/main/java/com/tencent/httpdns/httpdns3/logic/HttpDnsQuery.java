/*
 * Resolves supported hosts through the HTTP DNS servers. It tries them in the order getServerIps
 * gives until one answers with at least one valid address, then stores that answer in DnsCache and
 * returns it. It only writes the cache, so every getIps call goes to the network.
 */
package com.tencent.httpdns.httpdns3.logic;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpdns.HttpDNS;
import com.tencent.httpdns.httpdns3.HttpDnsImpl3;
import com.tencent.httpdns.httpdns3.util.IpUtils;
import com.tencent.httpdns.utils.HttpDnsLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the HTTP DNS servers for the addresses of a supported host
 * ("http://SERVER/d?dn=HOST&amp;ttl=1", answered as "ip1;ip2,ttl") and caches the answer.
 */
public class HttpDnsQuery {
    private static final HttpDnsQuery INSTANCE = new HttpDnsQuery();
    private static final long DEFAULT_TTL_SECONDS = 60;

    public static HttpDnsQuery getInstance() {
        return INSTANCE;
    }

    /**
     * The addresses of host, or null when it is not a supported host or no server answered.
     */
    public List<String> getIps(String host) {
        if (!HttpDnsImpl3.isSupportedHost(host)) {
            return null;
        }
        for (String server : HttpDnsImpl3.getServerIps()) {
            try {
                // Any failure from here on, including a fetch error, is logged and the next server
                // is tried.
                String body = HttpDnsImpl3.fetch("http://" + server + "/d?dn=" + URLEncoder.encode(host, "UTF-8") + "&ttl=1");
                List<String> ips = new ArrayList<>();
                long ttl = DEFAULT_TTL_SECONDS;
                String[] parts = body.trim().split(",");
                for (String ip : parts[0].split(";")) {
                    if (IpUtils.isIpAddress(ip.trim())) {
                        ips.add(ip.trim());
                    }
                }
                // isDigitsOnly is true for "", hence the empty check. A missing or non-numeric TTL
                // such as "-5" keeps 60 seconds, and one too long for a long fails parseLong,
                // which moves on to the next server.
                if (parts.length > 1 && TextUtils.isDigitsOnly(parts[1].trim()) && !parts[1].trim().isEmpty()) {
                    ttl = Long.parseLong(parts[1].trim());
                }
                // An answer with no valid address is not cached, and the next server is tried.
                if (!ips.isEmpty()) {
                    DnsCache.getInstance().put(host, ips, ttl);
                    return ips;
                }
            } catch (Exception e) {
                HttpDnsLog.logger.onLog(Log.WARN, HttpDNS.TAG, "httpdns query " + host + " at " + server + " failed: " + e);
            }
        }
        return null;
    }

    public String getIp(String host) {
        List<String> ips = getIps(host);
        return ips == null || ips.isEmpty() ? "" : ips.get(0);
    }
}
