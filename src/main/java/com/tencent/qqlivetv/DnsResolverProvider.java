package com.tencent.qqlivetv;

/**
 * Holds the resolver that HttpDnsResolver registers. Until one is registered, resolving answers
 * null, so callers fall back to the system DNS.
 */
public class DnsResolverProvider {
    private static final DnsResolver NONE = new DnsResolver() {
        @Override
        public java.util.List<java.net.InetAddress> resolve(String host) {
            return null;
        }
    };

    private static volatile DnsResolver resolver;

    public static void setResolver(DnsResolver dnsResolver) {
        resolver = dnsResolver;
    }

    /**
     * Never null: without a registered resolver, one that always answers null.
     */
    public static DnsResolver getDnsResolver() {
        DnsResolver current = resolver;
        return current != null ? current : NONE;
    }
}
