/*
 * Passes a named event and its properties to the static report listener, and drops the event when
 * the listener is null.
 */
package com.tencent.qqlive.projection;

import java.util.Properties;

public class ProjectionReporter {
    private static ProjectionBroadcasts.ReportListener listener = null;

    public static void reportEvent(String eventName, Properties properties) {
        if (listener != null){
            listener.onReport(eventName,properties);
        }
    }



}
