package com.lanvenex.msg.lib.utils;

import android.content.Context;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;

/**
 * The channel settings of the push and report services: the app's channel, its video domain and
 * the report hosts, as the app's settings give them. The release push host and business id are
 * the ones Projection registers with the same push SDK.
 */
public class PushChannelInfo {
    private static PushChannelInfo instance;
    private final Context context;

    private PushChannelInfo(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushChannelInfo getInstance(Context context) {
        if (instance == null) {
            instance = new PushChannelInfo(context);
        }
        return instance;
    }

    public String getChannelId() {
        return String.valueOf(DeviceHelper.getChannelId());
    }

    public String getInstallChannel() {
        return getChannelId();
    }

    public String getDomain() {
        return TvBaseHelper.getDomain(context);
    }

    public String getPushHost() {
        return "push.service.example";
    }

    public String getBid() {
        return "YOUR_PUSH_BID";
    }

    public String getQimei() {
        return TvBaseHelper.getMTAMidDomain();
    }

    public String getStatHost() {
        return TvBaseHelper.getODKReportHost();
    }

    public String getBossHost() {
        return TvBaseHelper.getODKBossReportHost();
    }

    public String getPushLogDomain() {
        return TvBaseHelper.getLogReportDomain();
    }

    public String getMtaAppKey() {
        return MsgAppUtils.getEncodedPt(context);
    }
}
