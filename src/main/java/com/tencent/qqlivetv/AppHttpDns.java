/*
 * Implements OkHttp's Dns lookup by asking an optional HostResolver first and falling back to the
 * system lookup.
 */
package com.tencent.qqlivetv;

import okhttp3.Dns;
import com.lanvenex.tencent.volley.VolleyLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class AppHttpDns implements Dns {

    private HostResolver resolver;

    public AppHttpDns(HostResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        VolleyLog.d("AppHttpDns lookup hostname:" + hostname);
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        List<InetAddress> ipadds = null;

        if (resolver != null) {
            ipadds = resolver.resolve(hostname);
        }
        // A missing resolver or a null or empty result falls through to Dns.SYSTEM, which throws
        // UnknownHostException if it also fails.
        if (ipadds != null && ipadds.size() > 0) {
            return ipadds;
        }
        //nothing resolved, fall back to the system resolver
        VolleyLog.d("AppHttpDns backto system,hostname:" + hostname);
        return Dns.SYSTEM.lookup(hostname);
    }
}
