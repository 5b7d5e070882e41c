package com.tencent.qqlive.report;

import android.content.Context;

import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the quality data of network answers (timings, server, retries) to the statistics as
 * "response_quality" events, off the caller's thread. Nothing is sent before init.
 */
public class ReportManager {
    private static final String EVENT = "response_quality";

    private static final ReportManager INSTANCE = new ReportManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Context context;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Quality data of a request or image answer.
     */
    public void report(final ResponseReportData data) {
        if (data == null || context == null) {
            return;
        }
        final Properties props = new Properties();
        props.put("connect_cost", String.valueOf(data.connectCastTime));
        props.put("transfer_cost", String.valueOf(data.transferCastTime));
        props.put("op_type", String.valueOf(data.opType));
        props.put("refer", String.valueOf(data.refer));
        props.put("svr_ip", String.valueOf(data.svrIp));
        props.put("pt_rate", String.valueOf(data.ptRate));
        props.put("retry_flag", String.valueOf(data.retryFlag));
        props.put("retry_step", String.valueOf(data.retryStep));
        props.put("module_id", String.valueOf(data.moduleId));
        props.put("extra", String.valueOf(data.extraInfo));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StatUtil.reportCustomEvent(EVENT, props);
            }
        });
    }

    /**
     * The same as report; the CGI and image reporters call it under this name.
     */
    public void reportResponse(ResponseReportData data) {
        report(data);
    }
}
