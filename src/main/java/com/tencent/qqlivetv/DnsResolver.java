package com.tencent.qqlivetv;

/**
 * The app's host resolver (HttpDNS once it is registered), handed to the network and the player
 * through {@link DnsResolverProvider}.
 */
public interface DnsResolver extends HostResolver {
}
