/*
 * Custom host-to-address lookup that AppHttpDns tries before system DNS.
 */
package com.tencent.qqlivetv;

import java.net.InetAddress;
import java.util.List;

public interface HostResolver {
    List<InetAddress> resolve(String host);
}
