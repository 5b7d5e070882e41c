/*
 * Stores device and app identity in the static MsgConfig fields and sends report events as
 * broadcasts. ReportParams later reads these values back through the matching MsgConfig getters.
 */
package com.lanvenex.msg.lib.b;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.msg.lib.item.MsgConfig;
import com.lanvenex.msg.lib.utils.MsgAppUtils;

public class AppInfoReporter {
    public static void refreshAppInfo(Context context) {
        MsgConfig.setGuid(MsgAppUtils.getDeviceGuid(context));
        // The open id and its type are reset to empty strings on every refresh.
        MsgConfig.setOpenId("");
        MsgConfig.setOpenIdType("");
        MsgConfig.setDeviceInfo(MsgAppUtils.getDeviceModel());
        MsgConfig.setPackageName(MsgAppUtils.getPackageNameOrDefault(context));
        MsgConfig.setQua(MsgAppUtils.getTvAppQua());
        // The value passed to setVersionCode is the version name returned by
        // MsgAppUtils.getAppVersionName.
        MsgConfig.setVersionCode(MsgAppUtils.getAppVersionName(context));
        MsgConfig.initChannelInfo(context);
        MsgConfig.initAccountInfo(context);
        MsgConfig.initLicenseInfo(context);
    }

    /**
     * Does nothing when the event name is empty or the context is null. Each valid extra is added
     * as a string under its own key. A key repeated later overwrites the earlier value, and an
     * extra keyed "event_id" replaces the event name set first.
     */
    public static void sendReport(Context context, String eventName, ReportExtra[] extras) {
        if (!TextUtils.isEmpty(eventName) && context != null) {
            Intent intent = new Intent("com.lanvenex.video.action.report.uastream");
            intent.putExtra("event_id", eventName);

            if (extras != null) {
                int length = extras.length;
                for (int i = 0; i < length; i++) {
                    ReportExtra extra = extras[i];
                    if (extra.isValid()) {
                        Object value = extra.getValue();
                        intent.putExtra(extra.getKey(), value.toString());
                    }
                }
            }
            context.sendBroadcast(intent);
        }
    }
}
