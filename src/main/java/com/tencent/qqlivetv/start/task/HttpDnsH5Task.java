/*
 * Startup task that sets up HTTP DNS for the H5 proxy through TVUtils.initHttpDNSinH5Proxy.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.tencent.qqlivetv.utils.TVUtils;

public class HttpDnsH5Task implements Runnable{
    @Override
    public void run() {
        Log.e("TaskHttpDnsH5", "run");
        TVUtils.initHttpDNSinH5Proxy();
    }
}
