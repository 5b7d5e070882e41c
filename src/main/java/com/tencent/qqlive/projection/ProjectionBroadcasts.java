/*
 * Groups the logging and reporting callback interfaces used by the projection code with two
 * helpers that send connect and disconnect control broadcasts within the app.
 */
package com.tencent.qqlive.projection;

import android.content.Context;
import android.content.Intent;

import java.util.Properties;

public class ProjectionBroadcasts {

    public interface LogSink {
        /**
         * ProjectionLog calls these with the same tag and message after writing to the Android
         * log, and it ignores the returned int.
         */
        int debug(String TAG, String msg);
        int info(String TAG, String msg);
        int error(String TAG, String msg);
    }

    public interface ReportListener {
        void onReport(String eventName, Properties params);
    }

    public static void sendDisconnectBroadcast(Context context) {
        // Both helpers use the same action and differ only in the control_action extra. setPackage
        // limits delivery to receivers in this app's own package.
        Intent intent = new Intent("android.intent.action.PROJECTION_CONTROL");
        intent.putExtra("control_action", "disconnect");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendConnectBroadcast(Context context) {
        Intent intent = new Intent("android.intent.action.PROJECTION_CONTROL");
        intent.putExtra("control_action", "connect");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
