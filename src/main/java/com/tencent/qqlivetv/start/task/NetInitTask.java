/*
 * Startup task for networking. It sets the HTTP proxy, the DNS resolver if needed, Volley logging
 * and the Volley queue, then reporting and the app engine, and finally installs a default IP
 * listener on the request queue.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.util.Log;

import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.VolleyLog;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.VolleyLogListener;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.utils.HttpProxyUtils;
import com.tencent.qqlivetv.utils.TVUtils;

/**
 * 启动优化，网络相关初始化：代理、DNS、volley
 */
public class NetInitTask implements Runnable {

    @Override
    public void run() {
        Log.e("TaskNet", "run");
        final Context context = QQLiveApplication.getAppContext();
        HttpProxyUtils.initProxy(context);

        TVUtils.initDnsResolverIfNeed(context);
        // Volley logs through VolleyLogListener, using the logger's debug mode flag.
        VolleyLog.initVolleyLog(new VolleyLogListener(), TvLog2.isDebugMode());
        // Volley is initialized before the request queue is fetched below for the listener.
        GlobalManager.initVolley(context, 4, true, null);
        ReportManager.getInstance().init(context);

        GlobalManager.getInstance().getAppEngine().configure(10);
        //设置默认IP监听
        GlobalManager.getInstance().getRequestQueue().setDefaultIPListener(new RequestQueue.RequestDefaultIPListener() {
            @Override
            public String getDefaultIP(String host) {
                // Each lookup is logged with host and result; status updates and unused IP choice
                // go straight to TVUtils.
                String ip = TVUtils.getDefaultIP(host);
                TvLog2.info("TaskNet", "getDefaultIP.host=" + host + ",ip=" + ip);
                return ip;
            }

            @Override
            public void setDefaultIPStatus(String host, boolean flag) {
                TVUtils.setDefaultIPStatus(host, flag);
            }

            @Override
            public String getUnusedIp(String host, String ip) {
                return TVUtils.getUnusedIp(host, ip);
            }
        });

    }
}
