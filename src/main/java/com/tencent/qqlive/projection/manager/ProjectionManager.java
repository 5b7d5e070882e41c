/*
 * Keeps one process-wide Context in a static field. setContext logs every call but ignores null,
 * so getContext returns null only until a non-null context arrives.
 */
package com.tencent.qqlive.projection.manager;

import android.content.Context;

import com.tencent.qqlive.projection.ProjectionLog;

public class ProjectionManager {
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context){
        ProjectionLog.info("Projection", "[ProjectionManager] setContext " + context);
        if(context != null) {
            appContext = context;
        }
    }


}
