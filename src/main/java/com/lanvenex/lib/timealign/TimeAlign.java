/*
 * Keeps an estimate of how far the device wall clock is from a server clock and uses it to correct
 * times. init() stores settings, loads a saved or default config, schedules the periodic sync and
 * asks the server once. Each server reply stores deltaTime and latestServerTime through
 * TimeStorage. The reply then goes to a relay that broadcasts it and forwards it to the host
 * callback. Syncs can come from the repeating what-0 message, from sync() calls with from 2 or 4
 * (gated by interval and delta size), or from direct calls. getAlignedTime() subtracts the delta
 * only when the config allows it and both thresholds are exceeded.
 */
package com.lanvenex.lib.timealign;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.network.RequestCallback;
import com.lanvenex.lib.timealign.network.RequestManager;
import com.lanvenex.lib.timealign.network.UrlBuilder;
import com.lanvenex.lib.timealign.storage.TimeStorage;
import com.lanvenex.lib.timealign.util.LogConfig;
import com.lanvenex.lib.timealign.util.TimeAlignLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 同步服务器时间并与本地时间比较以校正
 */
public class TimeAlign {
    /**
     * volatile makes sure the double-checked getInstance() sees a fully built instance.
     */
    private volatile static TimeAlign instance;

    private Context context;
    private long syncIntervalByNet;            // 网络变化触发时的时间同步间隔
    private long syncIntervalBySchedule;    // 定时同步的时间间隔
    private Handler handler;                // 用于执行定时同步
    /**
     * Uses the elapsedRealtime clock, so device clock changes do not affect the interval check in
     * sync().
     */
    private long lastNetSyncTime;            // 最后一次请求服务器时间的时间

    private String appId;
    private String appKey;
    private long alignedTime;



    private TimeChangeReceiver timeChangeReceiver;

    /*
     * 缓存的参数
     */
    private boolean enabled;
    /**
     * These four fields and the intervals hold milliseconds after parseConfig multiplies the
     * configured seconds by 1000.
     */
    private long maxDelta;
    private long suddenlyChangeTime;
    private long deltaTime;
    private long latestServerTime;

    // 用于保存被SDK宿主添加的参数
    private ConcurrentHashMap<String, String> extraParams = new ConcurrentHashMap<String, String>();

    // 时间同步回调
    TimeAlignCallback callback;

    // Broadcasts each result before handing it to callback.
    private final TimeAlignRelay relay = new TimeAlignRelay();
    private ServerTimeListener serverTimeListener;

    /**
     * @return Singleton class instance
     */
    public static TimeAlign getInstance() {
        // The check is done outside the lock and again inside it, so later calls skip
        // synchronisation and only one instance is ever made.
        if (instance == null) {
            synchronized (TimeAlign.class) {
                if (instance == null) {
                    instance = new TimeAlign();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化并触发一次时间同步
     *
     * @param context      上下文，内部使用其application context
     * @param appId        应用id
     * @param appKey       应用key
     * @param logConfig    日志配置
     * @param syncCallback 同步结果回调
     */
    public void init(Context context, String appId, String appKey, LogConfig logConfig, TimeAlignCallback syncCallback) {
        setup(context, appId, appKey, logConfig, syncCallback);
        // setup() must run first, because sync() needs the handler, appId and appKey it sets.
        sync(1);
    }

    /**
     * 初始化设置一些参数
     */
    private void setup(Context context, String appId, String appKey, LogConfig logConfig, TimeAlignCallback syncCallback) {
        if (context == null) {
            // A null context is rejected before any state changes.
            throw new RuntimeException("context can not be null");
        }
        // Keeps the application context, so storage, broadcasts and receiver registration do not
        // hold an Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;

        // A no-argument Handler binds to the calling thread's Looper, so scheduled syncs run on
        // the thread that called init.
        handler = new SyncHandler();

        // Starting the interval here means a sync(2) or sync(4) soon after init is skipped unless
        // the delta is already too large.
        lastNetSyncTime = SystemClock.elapsedRealtime();

        callback = syncCallback;
        // Connects the relay back to this instance before any request can reply through it.
        relay.align = this;

        TimeAlignLog.setConfig(logConfig);

        // 注册系统时间更改监听
        registerTimeReceiver(this.context);

        // Config must be loaded before scheduleNextSync, which reads syncIntervalBySchedule.
        loadConfig();

        scheduleNextSync();
    }

    /**
     * 更新配置文件内容
     * serviceConfig格式：
     * {"maxDelta":60,"suddenlyChangeTime":3600,"syncIntervalByNet":1800,"syncIntervalBySchedule":43200,"open":"on"}
     * 时间单位为秒
     *
     * @param serverConfig json格式的配置
     */
    public void updateConfig(String serverConfig) {
        if (!TextUtils.isEmpty(serverConfig)) {
            // Only parses into fields and does not write to the "time_align" preference that
            // loadLocalConfig reads.
            boolean result = parseConfig(serverConfig);
            TimeAlignLog.info("updateConfig serverConfig: " + serverConfig + ", success: " + result);
            if (result) {
                // 只在配置更新成功的情况下重新设定定时
                scheduleNextSync();
            }
        }
    }

    /**
     * 加载配置文件内容，优先本地配置，其次默认
     */
    private void loadConfig() {
        if (!loadLocalConfig()) {
            TimeAlignLog.info("load default Config");
            useDefaultConfig();
        }
    }

    /**
     * 加载本地配置文件
     */
    private boolean loadLocalConfig() {
        // A missing preference gives "", which parseConfig rejects, so defaults are used.
        String localConfig = PreferenceManager.getDefaultSharedPreferences(this.context).getString("time_align", "");
        TimeAlignLog.info("load server config " + localConfig);
        return parseConfig(localConfig);
    }

    /**
     * 加载服务器配置
     */
    private boolean parseConfig(String serverConfig) {
        if (TextUtils.isEmpty(serverConfig))
            return false;
        boolean resultCode = true;
        try {
            // An unparsable string throws here before any field is set, so the old values stay and
            // false is returned.
            JSONObject json = new JSONObject(serverConfig);
            // Any value other than exactly "on", including a missing key, disables correction.
            enabled = TextUtils.equals(json.optString("open"), "on");
            // optLong gives 0 for a missing key, so an absent field becomes 0 and not the default.
            // For example, a maxDelta of 60 becomes 60000.
            maxDelta = json.optLong("maxDelta") * 1000;
            suddenlyChangeTime = json.optLong("suddenlyChangeTime") * 1000;
            syncIntervalByNet = json.optLong("syncIntervalByNet") * 1000;
            syncIntervalBySchedule = json.optLong("syncIntervalBySchedule") * 1000;
        }
        catch (Throwable e) {
            resultCode = false;
            TimeAlignLog.error("parseConfig " + e.getMessage());
        }
        return resultCode;
    }

    /**
     * 使用默认配置文件
     */
    private void useDefaultConfig() {
        enabled = true;
        // The defaults are 60 s maxDelta, 1 h sudden change, 30 min network interval and 12 h
        // scheduled interval, in ms.
        maxDelta = 60000L;
        suddenlyChangeTime = 3600000L;
        syncIntervalByNet = 1800000L;
        syncIntervalBySchedule = 43200000L;
    }

    /**
     * 广播同步服务器时间的结果
     */
    void broadcastTime(ServerTimeInfo time) {
        if (time != null && context != null) {
            Intent intent = new Intent();
            intent.setAction("com.lanvenex.timealign.sync.receive");
            intent.putExtra("extra_aligned_time", time);
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    class SyncHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The scheduled sync requests time and then queues the next what-0 message, so it
                // repeats every syncIntervalBySchedule.
                case 0:
                    sync(3);
                    scheduleNextSync();
                    break;
                case 1:
                    // Posted by sync() when a gated sync passes its check.
                    sync(6);
                    break;
            }
        }
    }
    private class QueryTask extends AsyncTask<QueryCallback, Void, ArrayList<Long>> {
        private QueryCallback callback;

        @Override
        protected ArrayList<Long> doInBackground(QueryCallback... params) {
            // Reads the stored delta and server time off the main thread.
            return queryTimes(params);
        }

        @Override
        protected void onPostExecute(ArrayList<Long> result) {
            onQueryResult(result);
        }

        protected ArrayList<Long> queryTimes(QueryCallback... callbacks) {
            TimeAlignLog.debug("QueryAsyncTask doInBackground");
            // Only the first callback passed to execute() is kept.
            if (callbacks[0] != null) callback = callbacks[0];

            ArrayList<Long> results = new ArrayList<Long>();

            // SharePreference method
            results.add(TimeStorage.getDeltaTime(context));
            results.add(TimeStorage.getServerTime(context));

            return results;
        }

        protected void onQueryResult(ArrayList<Long> result) {
            // The item order must match queryTimes: delta first, server time second.
            super.onPostExecute(result);
            if (result == null || result.size() != 2) {
                return;
            }

            // Overwrites the in-memory values, so later getAlignedTime() calls use the stored
            // values.
            deltaTime = result.get(0);
            latestServerTime = result.get(1);

            TimeAlignLog.info("QueryAsyncTask onPostExecute mDeltaTime: " + deltaTime + ", mLatestServerTime: " + latestServerTime);

            alignedTime = computeTime(deltaTime, latestServerTime);

            if (callback != null) {
                callback.onAlignedTime(alignedTime);
            }
        }
    }

    /**
     * 主动触发一次同步操作
     */
    public void sync(int from) {
        TimeAlignLog.info("from " + from);

        // Any other source requests the server right away; 2 and 4 are checked against the
        // interval and delta first.
        if (from != 2 && from != 4) {
            requestTime(from, null, null, relay);
        } else {
            // 判断是否需要时间同步
            boolean isNeedSync = false;
            long currentTime = SystemClock.elapsedRealtime();
            // For example, with syncIntervalByNet 1,800,000, last sync at 10,000 and now
            // 1,900,000, the gap is 1,890,000, so a sync is needed.
            if (currentTime - lastNetSyncTime > syncIntervalByNet) {
                isNeedSync = true;
            } else if (isDeltaTooLarge(deltaTime)) {
                isNeedSync = true;
            }
            TimeAlignLog.info("isNeedSync " + isNeedSync + " , currentTime " + SystemClock.elapsedRealtime() + " , lastNetSyncTime " + lastNetSyncTime);
            if (isNeedSync) {
                // 发送消息，重新请求服务器时间
                if (handler != null) {
                    // The request is queued as message what 1, which calls sync(6) on the
                    // handler's thread.
                    handler.sendEmptyMessage(1);
                }

                // 每次执行这个分支时要更新请求时间
                lastNetSyncTime = SystemClock.elapsedRealtime();
            }
        }
    }

    // 执行下次定时同步
    private void scheduleNextSync() {
        if (handler != null) {
            // Dropping any queued what-0 message keeps only one scheduled sync pending after a
            // reschedule.
            handler.removeMessages(0);
            // An interval of zero or less, for example from a config lacking the field, stops
            // scheduled syncs.
            if (syncIntervalBySchedule > 0) {
                handler.sendEmptyMessageDelayed(0, syncIntervalBySchedule);
            }
        }
    }

    /**
     * @param requestSrc 触发请求的来源
     * @param callback 时间同步后的回调函数
     */
    private void requestTime(int requestSrc, String appKey, String paramKey, TimeAlignCallback callback) {
        // 这里要吃掉可能的异常
        try {
            TimeAlign.this.requestServerTime(appKey, paramKey, callback);
        } catch (Throwable e) {
            TimeAlignLog.error(e.getMessage());
        }
    }

    private void requestServerTime(String appKey, String paramKey, final TimeAlignCallback callback) {
        // 请求开始时间
        final long requestStart = SystemClock.elapsedRealtime();

        // Copies the host parameters at call time, so later addParam calls do not change this
        // request.
        Map<String, String> params = new HashMap<String, String>(extraParams);
        String url = UrlBuilder.build(this.appId, this.appKey, appKey, paramKey, params);

        RequestManager.getInstance().request(url, new RequestCallback<ServerTimeInfo>() {
            @Override
            public void onSuccess(ServerTimeInfo result) {
                latestServerTime = result.serverTime;
                long currentTime = SystemClock.elapsedRealtime();
                long timeReq = currentTime - requestStart;
                // Half the round trip is taken off the wall clock to estimate the time when the
                // server answered. For example, wall clock 1,000,500, a 200 ms request and server
                // time 1,000,000 give a delta of 400, meaning the device runs ahead.
                TimeAlign.this.deltaTime = System.currentTimeMillis() - timeReq / 2 - latestServerTime;
                TimeAlignLog.debug(String.format("server %d , current client %d , diff  %d , request cost %d", latestServerTime, currentTime, deltaTime, timeReq));
                TimeStorage.save(context, result, TimeAlign.this.deltaTime);
                if (serverTimeListener != null) {
                    serverTimeListener.onServerTime(latestServerTime);
                }
                if (callback != null) {
                    callback.onTimeAligned(result, true);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    // On failure the callback gets the cached info, which may be null, with false.
                    callback.onTimeAligned(getCachedServerTime(), false);
                }
            }
        });
    }

    /**
     * 尝试获取缓存中的服务器时间，调用者需要先做null判断
     *
     * @return 缓存中的服务器时间
     */
    public ServerTimeInfo getCachedServerTime() {
        return TimeStorage.getServerTimeInfo(context);
    }

    /**
     * Query to get align time
     *
     * @param cb To callback UI method
     */
    public void query(QueryCallback cb) {
        new QueryTask().execute(cb);
    }

    /**
     * Compute align time from cached values
     *
     * @return Aligned time
     */
    public long getAlignedTime() {
        return computeTime(deltaTime, latestServerTime);
    }

    /**
     * Compute and return the correct time
     *
     * @param delta      The delta between server time and device time
     * @param serverTime lastServerTime
     * @return Aligned time
     */
    private long computeTime(long delta, long serverTime) {
        long currentTime = System.currentTimeMillis();
        // All three conditions must hold. For example, with a delta of 120,000 beyond the 60,000
        // maxDelta and a last server time 5 h from now, which exceeds the 1 h limit, the result is
        // now minus 120,000.
        boolean needRepair = enabled && isDeltaTooLarge(delta) && isSuddenChange(serverTime, currentTime);

        // Subtracting the delta moves the device time back onto the server's clock.
        return needRepair ? currentTime - delta : currentTime;
    }

    private boolean isDeltaTooLarge(long delta) {
        // Compares the absolute value, so a device running ahead or behind is treated alike.
        return Math.abs(delta) > maxDelta;
    }

    private boolean isSuddenChange( long time1, long time2) {
        // Compares the last server time with the current wall clock, so the gap also grows as time
        // passes since the last sync.
        return Math.abs(time1- time2) > suddenlyChangeTime;
    }

    public void release(Context context) {
        if (context != null) {
            // The receiver is unregistered with the context passed in here, not the stored
            // application context.
            unregisterTimeReceiver(context);
        }
    }

    private void registerTimeReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_SET");
        // The receiver is notified of system time changes and connectivity changes.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        timeChangeReceiver = new TimeChangeReceiver();
        context.registerReceiver(timeChangeReceiver, filter);
    }

    private void unregisterTimeReceiver(Context context) {
        if (timeChangeReceiver != null && context != null) {
            try {
                context.unregisterReceiver(timeChangeReceiver);
            } catch (Throwable ignored) {
            }
        }
    }

    public void setServerTimeListener(ServerTimeListener listener) {
        serverTimeListener = listener;
    }

    public void addParam(String key, String value) {
        // Null or empty keys and values are ignored. The concurrent map lets request threads copy
        // it while the host adds entries.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraParams.put(key, value);
        }
    }
}
