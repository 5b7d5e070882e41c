package com.tencent.httpdns.httpdns3.selector;

import com.tencent.httpdns.DefaultIpManager;

import java.net.InetAddress;

/**
 * Orders the addresses of a host so that the first is the one to try. The one in use skips
 * addresses that failed recently (DefaultIpManager.RandomAddressSelector).
 */
public class AddressSelector {
    private static volatile AddressSelector instance;

    public static AddressSelector getInstance() {
        if (instance == null) {
            synchronized (AddressSelector.class) {
                if (instance == null) {
                    instance = new DefaultIpManager.RandomAddressSelector();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the order given.
     */
    public InetAddress[] select(InetAddress[] addresses) {
        return addresses;
    }
}
