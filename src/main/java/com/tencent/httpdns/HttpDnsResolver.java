/*
 * Resolves host names by trying a chain of sources, and can install that chain into
 * DnsResolverProvider. Both resolve methods return null when a JVM http or https proxy property is
 * set. Otherwise, when ipDirect is true, they ask ClientLocalDns and then DnsCache, and finally
 * HttpDnsQuery; the first source with a non-empty answer wins. The list variant converts strings
 * with parseAddresses and lets the shared AddressSelector order them.
 */
package com.tencent.httpdns;

import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.httpdns.httpdns3.logic.HttpDnsQuery;
import com.tencent.httpdns.httpdns3.selector.AddressSelector;
import com.tencent.httpdns.httpdns3.util.IpUtils;
import com.tencent.httpdns.utils.HttpDnsLog;
import com.tencent.qqlivetv.DnsResolver;
import com.tencent.qqlivetv.DnsResolverProvider;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HttpDnsResolver {
    /**
     * The installed resolver returns null until HttpDNS reports it is initialised, and otherwise
     * runs the full chain with ipDirect set.
     */
    public static void registerResolver() {
        DnsResolverProvider.setResolver(new DnsResolver() {
            @Override
            public List<InetAddress> resolve(String hostname) {
                if (!HttpDNS.isInit()) {
                    return null;
                }
                return resolveHostToAddresses(hostname, true);
            }
        });
    }

    /**
     * Returns one IP string, or null when a proxy is set or no source answers. With ipDirect
     * false, only HttpDnsQuery is asked.
     */
    public static String resolveHostToIp(String host, boolean ipDirect) {
        long start = SystemClock.elapsedRealtime();
        String httpProxyHost = System.getProperty("http.proxyHost");
        String httpsProxyHost = System.getProperty("https.proxyHost");
        // Either property alone skips every source, including the local and cached ones.
        if (!TextUtils.isEmpty(httpProxyHost) || !TextUtils.isEmpty(httpsProxyHost)) {
            HttpDnsLog.logger.log(4, "HttpDnsHelper", "has system proxy, http: " + httpProxyHost
                    + ", https: " + httpsProxyHost + ", fallback to system dns");
            return null;
        }

        if (ipDirect) {
            String ip = com.tencent.httpdns.httpdns3.logic.ClientLocalDns.getInstance().getIp(host);
            if (!TextUtils.isEmpty(ip)) {
                long cost = SystemClock.elapsedRealtime() - start;
                HttpDnsLog.logger.log(3, "HttpDnsHelper", "[clientlocaldns] " + host + " ===> " + ip + ", cost: " + cost);
                return ip;
            }
        }

        if (ipDirect) {
            String ip = com.tencent.httpdns.httpdns3.logic.DnsCache.getInstance().getIp(host);
            if (!TextUtils.isEmpty(ip)) {
                long cost = SystemClock.elapsedRealtime() - start;
                HttpDnsLog.logger.log(3, "HttpDnsHelper", "[cachedns] " + host + " ===> " + ip + ", cost: " + cost);
                return ip;
            }
        }

        String ip = HttpDnsQuery.getInstance().getIp(host);
        if (!TextUtils.isEmpty(ip)) {
            long cost = SystemClock.elapsedRealtime() - start;
            HttpDnsLog.logger.log(4, "HttpDnsHelper", "[httpdns] " + host + " ===> " + ip + ", cost: " + cost);
            return ip;
        }
        return null;
    }

    /**
     * Follows the same order as resolveHostToIp. Once a source gives a non-empty list, its result
     * is final: if none of its strings parse, null is returned without asking the next source.
     */
    public static List<InetAddress> resolveHostToAddresses(String host, boolean ipDirect) {
        long start = SystemClock.elapsedRealtime();
        String httpProxyHost = System.getProperty("http.proxyHost");
        String httpsProxyHost = System.getProperty("https.proxyHost");
        if (!TextUtils.isEmpty(httpProxyHost) || !TextUtils.isEmpty(httpsProxyHost)) {
            HttpDnsLog.logger.log(4, "HttpDnsHelper", "has system proxy, http: " + httpProxyHost
                    + ", https: " + httpsProxyHost + ", fallback to system dns");
            return null;
        }

        if (ipDirect) {
            List<String> ips = com.tencent.httpdns.httpdns3.logic.ClientLocalDns.getInstance().getIps(host);
            if (ips != null && ips.size() > 0) {
                InetAddress[] inetAddresses = selectAddresses(host, ips);
                long cost = SystemClock.elapsedRealtime() - start;
                HttpDnsLog.logger.log(3, "HttpDnsHelper", "[localdns] " + host + " ===> " + IpUtils.addressesToString(inetAddresses) + ", cost: " + cost + "ms");
                return inetAddresses == null ? null : Arrays.asList(inetAddresses);
            }
        }

        if (ipDirect) {
            List<String> ips = com.tencent.httpdns.httpdns3.logic.DnsCache.getInstance().getIps(host);
            if (ips != null && ips.size() > 0) {
                InetAddress[] inetAddresses = selectAddresses(host, ips);
                long cost = SystemClock.elapsedRealtime() - start;
                HttpDnsLog.logger.log(3, "HttpDnsHelper", "[cachedns] " + host + " ===> " + IpUtils.addressesToString(inetAddresses) + ", cost: " + cost + "ms");
                return inetAddresses == null ? null : Arrays.asList(inetAddresses);
            }
        }

        List<String> ips = HttpDnsQuery.getInstance().getIps(host);
        if (ips != null && ips.size() > 0) {
            InetAddress[] inetAddresses = selectAddresses(host, ips);
            long cost = SystemClock.elapsedRealtime() - start;
            HttpDnsLog.logger.log(4, "HttpDnsHelper", "[httpdns]" + host + "=>" + IpUtils.addressesToString(inetAddresses) + ",cost: " + cost);
            return inetAddresses == null ? null : Arrays.asList(inetAddresses);
        }
        return null;
    }

    @Nullable
    private static InetAddress[] selectAddresses(String host, List<String> ips) {
        InetAddress[] inetAddresses = parseAddresses(host, ips.toArray(new String[ips.size()]));
        return AddressSelector.getInstance().select(inetAddresses);
    }

    /**
     * Only strings that IpUtils accepts as IP literals are passed to InetAddress.getByName, which
     * builds literals without a name lookup. Strings that still fail are logged and skipped.
     * Example: of three strings, one rejected as a literal and one whose getByName throws, the
     * result holds one address.
     */
    private static InetAddress[] parseAddresses(String host, String ... ips) {
        if (ips == null || ips.length == 0) {
            return null;
        }

        List<InetAddress> result = new ArrayList<>();
        for (String ip : ips) {
            if (IpUtils.isIpAddress(ip)) {
                try {
                    InetAddress address = InetAddress.getByName(ip);
                    if (address != null) {
                        result.add(address);
                    } else {
                        HttpDnsLog.logger.log(5, "HttpDnsHelper", "getByName null, ip: " + ip);
                    }
                } catch (Exception e) {
                    HttpDnsLog.logger.log(5, "HttpDnsHelper", "getByName failed, ip: " + ip + e.getMessage());
                }
            }
        }
        HttpDnsLog.logger.log(3, "HttpDnsHelper", "getInetAddresses, ipSize: " + ips.length + ", ips: "
                + Arrays.toString(ips) + ", InetAddressSize: " + result.size() + ", InetAddresses: "
                + IpUtils.addressesToString(result.toArray(new InetAddress[result.size()])));
        // Returns null rather than an empty array, and the callers turn that into a null list.
        return result.size() == 0 ? null : result.toArray(new InetAddress[result.size()]);
    }
}
