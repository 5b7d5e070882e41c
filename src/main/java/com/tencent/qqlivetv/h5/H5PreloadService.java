package com.tencent.qqlivetv.h5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.qqlivetv.e.g;
import com.tencent.qqlivetv.e.k;
import com.tencent.qqlivetv.e.m;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.sonic.H5SonicRuntime;

/**
 * Prepares an H5 page before its browser opens: makes the shared web view, and for a page that
 * asks for it ("needLoadata") starts a page cache session for preloadUrl. The browser ends that
 * session when it opens its own.
 */
public class H5PreloadService extends Service {
    private static final String TAG = "H5PreloadService";

    public static k preloadedSession = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WebviewFactory.preloadWebview(getApplicationContext());
        if (intent != null) {
            String url = intent.getStringExtra("preloadUrl");
            boolean needLoadData = intent.getBooleanExtra("needLoadata", false);
            TvLog.i(TAG, "onStartCommand preloadUrl : " + url + ", needLoadata : " + needLoadData);
            if (needLoadData && !TextUtils.isEmpty(url)) {
                if (!g.b()) {
                    g.a(new H5SonicRuntime(getApplication()), new com.tencent.qqlivetv.e.c.a().a());
                }
                if (preloadedSession != null) {
                    preloadedSession.o();
                }
                preloadedSession = g.a().a(url, new m.a().a(true).a());
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
