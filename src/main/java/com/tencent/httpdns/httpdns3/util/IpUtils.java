package com.tencent.httpdns.httpdns3.util;

import com.tencent.qqlive.networksniff.util.IpAddressUtils;

import java.net.InetAddress;

/**
 * Address helpers of HttpDNS.
 */
public class IpUtils {

    /**
     * Whether the text is a literal IPv4 or IPv6 address (so that parsing it needs no lookup).
     */
    public static boolean isIpAddress(String text) {
        return text != null && (IpAddressUtils.isIpv4(text) || IpAddressUtils.isIpv6(text));
    }

    /**
     * "a,b,c" of the host addresses; "" for null or none.
     */
    public static String addressesToString(InetAddress[] addresses) {
        if (addresses == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (InetAddress address : addresses) {
            if (address != null) {
                builder.append(builder.length() == 0 ? "" : ",").append(address.getHostAddress());
            }
        }
        return builder.toString();
    }
}
