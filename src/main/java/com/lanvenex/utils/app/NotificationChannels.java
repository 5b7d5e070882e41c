/*
 * Registers two notification channels, both named by the app_name string resource looked up by
 * name. The recommendation channel uses default importance; the push message channel uses high
 * importance. The system API requires API 26, and callers on older devices must not call it.
 */
package com.lanvenex.utils.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.lanvenex.utils.resource.ResourceHelper;

/**
 * Notification Channel配置
 *
 * for 8.0通知
 */

public class NotificationChannels {


    /**
     * 创建频道，API 26 以后可以使用
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannels(Context context) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // create recommendation channel
        NotificationChannel recommendationChannel = new NotificationChannel("recommendation_channel",
                context.getString(ResourceHelper.getStringResId(context, "app_name")),
                NotificationManager.IMPORTANCE_DEFAULT);

        // Registering an existing channel ID again does not change its importance, so importance
        // edits here affect only channels not yet created on the device.
        nm.createNotificationChannel(recommendationChannel);
        NotificationChannel pushChannel = new NotificationChannel("push_msg_channel",context.getString(ResourceHelper.getStringResId(context, "app_name")),NotificationManager.IMPORTANCE_HIGH);
        nm.createNotificationChannel(pushChannel);
    }
}
