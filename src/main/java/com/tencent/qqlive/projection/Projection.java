/*
 * Bridges a push channel to a local video player: commands from a bound phone are decoded into
 * play, pause, stop, clarity, volume and barrage actions. Each action either launches the player
 * activity or is broadcast to the player inside this app's package. Player state flows back
 * through broadcasts caught by StateReceiver, which fills playControl through a chain of play
 * queries and reports status, clarity and volume upstream through sendRequest. The singleton built
 * by getInstance registers the receivers, connects the command manager when a device guid exists,
 * and starts a one-minute heartbeat loop. Connectivity changes restart the connection on a
 * one-thread executor, after a delay that adapts to how often the network changes.
 */
package com.tencent.qqlive.projection;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.taf.jce.JceStruct;
import com.lanvenex.utils.hash.FileHashUtils;
import com.tencent.oma.push.command.CommandConfig;
import com.tencent.oma.push.command.CommandManager;
import com.tencent.oma.push.command.CommandManagerFactory;
import com.tencent.qqlive.projection.manager.ProjectionManager;
import com.tencent.qqlive.projection.net.ProjectionClient;
import com.tencent.qqlive.projection.net.RequestPackager;
import com.tencent.qqlive.projection.net.RequestTask;
import com.tencent.qqlive.projection.net.ResponseCallback;
import com.tencent.qqlive.projection.videoprojection.jce.BarrageLockData;
import com.tencent.qqlive.projection.videoprojection.jce.BarrageMsgData;
import com.tencent.qqlive.projection.videoprojection.jce.ClarityData;
import com.tencent.qqlive.projection.videoprojection.jce.ClarityMap;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.jce.ProVideoInfo;
import com.tencent.qqlive.projection.videoprojection.jce.Push2TVData;
import com.tencent.qqlive.projection.videoprojection.jce.Push2TVResponse;
import com.tencent.qqlive.projection.videoprojection.jce.Push2TvNotify;
import com.tencent.qqlive.projection.videoprojection.jce.PushClarityData;
import com.tencent.qqlive.projection.videoprojection.jce.ReportTVClarityRequest;
import com.tencent.qqlive.projection.videoprojection.jce.ReportTVVolumeRequest;
import com.tencent.qqlive.projection.videoprojection.jce.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.jce.ResponseHead;
import com.tencent.qqlive.projection.videoprojection.jce.TVInfo;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.jce.TvStatusReportRequest;
import com.tencent.qqlive.projection.videoprojection.jce.VolumeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is one instance per process, reached through getInstance. State is touched from broadcast
 * receivers on the main thread, from the heartbeat thread, from the reset executor and from push
 * callbacks, and connect is the only synchronized instance method.
 */
public class Projection {


    /**
     * Shared by every call to showToast, so a new message replaces the text of the toast already
     * shown instead of stacking a second one; it is created lazily with the instance context.
     */
    private static Toast toast;
    private Context context;
    /**
     * Bound to the main looper; controlPlay posts the activity launch and registerStateReceiver
     * here, so they run on the main thread even when a push callback arrives on another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private TVBaseInfoManager qrCodeManager;
    private PhoneBindManager memberManager;

    /**
     * Push service settings that connect copies into CommandConfig on each attempt, before the
     * command manager is started.
     */
    private String bid = "YOUR_PUSH_BID";
    private String host = "push.service.example";
    private int port = 80;

    /**
     * Highest seq seen across every kind of pushed item. handlePush2TvResponse raises it, and
     * barrage messages are dropped unless their seq is strictly above it.
     */
    private long maxSeq = 0;
    private static Projection instance;
    /**
     * Cache for getPlayerClassName, filled from the extra-info JSON; being static, it is shared by
     * all callers.
     */
    private static String playerClassName;

    /**
     * The video currently tracked on the player, created by the start broadcast and filled in by
     * play-query responses. Null means nothing is tracked: the heartbeat loop then takes its idle
     * branch and putControlJson adds nothing.
     */
    private ProjectionPlayControl playControl = null;

    /**
     * The phone behind the latest push that carried phone info; its auth info, together with the
     * single token in phoneLoginTokens, goes with every upstream request, and setTvBindPhoneInfo
     * keeps the two in step.
     */
    private TvBindPhoneInfo tvBindPhoneInfo = new TvBindPhoneInfo();
    private ArrayList<PhoneLoginToken> phoneLoginTokens = new ArrayList<>();

    /**
     * Last barrage lock item received. A flag of 1 lets pushed barrage messages through, and any
     * non-zero flag is re-sent when playback reaches the playing state.
     */
    private BarrageLockData barrageLock = new BarrageLockData();
    /**
     * Created lazily by the first connect that finds a guid; until then isConnected reports false
     * and disconnect does nothing.
     */
    private CommandManager commandManager = null;



    /**
     * Values written through setType for locally observed states. toProVideoInfo sends the type as
     * status, and reportPlayEvent only forwards types 1, 2, 3, 4, 6, 7 and 8.
     */
    private final int actionPlay = 1;
    private final int actionPause = 2;
    private final int actionStop = 3;
    private final int actionBuffering = 4;
    private final int actionVolume = 5;
    private final int actionClarity = 6;
    private final int sendOk = 0;
    private final int sendFailed= 1;
    private final int heartbeatIntervalMs = 60000;
    /**
     * Barrage display settings sent with every barrage switch broadcast; the row count goes out
     * under the barrageRowCounts key.
     */
    private static int barrageLockFlag = 0 ;
    private static int barrageRowCount = 2 ;
    private static int barrageMoveTime = 12 ;
    private static int barrageTextSize = 42 ;
    /**
     * One worker and a queue of two, so at most three reset tasks are held at once. Because each
     * task sleeps on the worker, tasks run strictly one after another. A fourth submission throws
     * RejectedExecutionException, which both callers catch and log.
     */
    private ExecutorService executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.MINUTES, new ArrayBlockingQueue(2));
    /**
     * retryCount counts network-up events since the last delay update. retryDelay is the sleep
     * given to each new ResetConnectionTask; it starts at 0 and only updateRetryDelay changes it.
     */
    private volatile int retryCount = 0;
    private volatile long retryDelay = 0;
    /**
     * Start of the window over which network-up events are counted; 0 means no window has begun
     * yet.
     */
    private long resetStartTime = 0;

    /**
     * Upper edges, in milliseconds, of the window lengths checked by updateRetryDelay; they must
     * stay ascending for the scan there to stop at the right place.
     */
    private long[] retryThresholds = new long[]{
            90000L,
            180000L,
            600000L
    };

    /**
     * Indexed by retryThresholds.length minus the number of thresholds reached, so it needs
     * exactly one more entry than retryThresholds; the shortest window selects the last and
     * longest delay.
     */
    private long[] retryDelays = new long[]{0L, 5000L, 60000L, 300000L};


    /**
     * Player broadcasts that StateReceiver listens for; each one must carry this app's package
     * name under PROJECTION_PACKAGE_CHECK_KEY or it is ignored.
     */
    private final static String ACTION_VIDEO_START = "com.tencent.videotv.play_start";
    private final static String ACTION_VIDEO_ERROR= "com.tencent.videotv.play_error";
    private final static String ACTION_VIDEO_COMPLETE = "com.tencent.videotv.play_complete";
    private final static String ACTION_VIDEO_BUFFER = "com.tencent.videotv.play_state_change";

    /**
     * Restarts the push connection when the network comes back, throttled by the adaptive delay. A
     * reset is queued only when the command manager already reports connected, so a manager that
     * was never started is left alone.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // The noConnectivity extra marks a lost network; that case is only logged, and the
                // next up event triggers the reset.
                if (intent.getBooleanExtra("noConnectivity", false)) {
                    ProjectionLog.error("Projection", "network no connection now!");
                } else if (isConnected() && executor != null && !executor.isShutdown()) {
                    // The first up event after startup opens the counting window.
                    if (resetStartTime == 0) {
                        resetStartTime = System.currentTimeMillis();
                    }
                    // 每累计5次网络变化，按这段时间的长短调整重连延迟
                    if (retryCount >= 5) {
                        retryCount = 0;
                        long now = System.currentTimeMillis();
                        updateRetryDelay(now - resetStartTime);
                        resetStartTime = now;
                    } else {
                        retryCount++;
                    }
                    // The task captures retryDelay when it is submitted, so a later delay update
                    // does not affect tasks already queued.
                    try {
                        executor.execute(new ResetConnectionTask(retryDelay));
                    } catch (RejectedExecutionException e) {
                        ProjectionLog.info("Projection", "too much reset to handle, queue full");
                    } catch (Exception e) {
                        ProjectionLog.info("Projection", "Thread poll excute unknown exception");
                        ProjectionLog.info("Projection", e.toString());
                    }
                }
            }
        }
    };

    /**
     * Handles in-app requests about device identity and members. Intents whose explicit package is
     * empty or differs from this app's package are dropped before the action is read.
     */
    private BroadcastReceiver reportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(intent.getPackage())
                    || !intent.getPackage().equals(Projection.this.context.getPackageName())) {
                return;
            }
            ProjectionLog.info("Projection", "report action:" + action);
            // A new guid restarts the push connection under the new device id. There is no reset
            // when a TVInfo exists and the new guid is empty or unchanged; otherwise a fresh
            // TVInfo replaces the old one and keeps the old qua when none is supplied.
            if ("com.tencent.guid".equals(action)) {
                String newGuid = intent.getStringExtra("guid");
                String newQua = intent.getStringExtra("qua");
                TVInfo tvInfo = ProjectionClient.getInstance().getTvInfo();
                boolean needReset = true;
                // Example: with stored guid g1, an intent with guid g1 causes no reset, while guid
                // g2 installs a TVInfo holding g2 and the resolved qua, then resets.
                if (tvInfo != null && (TextUtils.isEmpty(newGuid) || TextUtils.equals(newGuid, tvInfo.guid))) {
                    needReset = false;
                } else {
                    String oldGuid = tvInfo != null ? tvInfo.guid : null;
                    String oldQua = tvInfo != null ? tvInfo.qua : null;
                    ProjectionLog.info("Projection", "reportBroadcastReceiver reset TVinfo newGuid:" + newGuid + ", oldGuid:" + oldGuid + ", newQua:" + newQua + ", oldQua:" + oldQua);
                    TVInfo newTvInfo = new TVInfo();
                    newTvInfo.guid = newGuid;
                    if (TextUtils.isEmpty(newQua)) {
                        newTvInfo.qua = oldQua;
                    } else {
                        newTvInfo.qua = newQua;
                    }
                    ProjectionClient.getInstance().setTvInfo(newTvInfo);
                }
                // When connected, a zero-delay reset task stops and restarts under the new id.
                // When not connected, connect reads the just-stored guid and returns early if it
                // is empty.
                if (needReset) {
                    if (isConnected()) {
                        if (executor != null) {
                            try {
                                executor.execute(new ResetConnectionTask(0));
                            } catch (RejectedExecutionException e) {
                                ProjectionLog.info("Projection", "too much reset to handle, queue full");
                            }
                        }
                    } else {
                        connect();
                    }
                }
            } else if ("com.tencent.projection.get_qrcode_data".equals(action)) {
                // The QR-code manager rebroadcasts its data to whoever asked.
                qrCodeManager.sendQrcodeBroadcast();
            } else if ("com.tencent.projection.get_member_data".equals(action)) {
                // Member data is refreshed from the network and then pushed to listeners, through
                // the same manager that push bind and unbind handling uses.
                memberManager.updateFromNet();
                memberManager.notifyMembers();
            } else if ("request_projection_del_member".equals(action)) {
                // The member arrives as Gson JSON; a null result, as with a missing extra, only
                // shows a failure toast. This deletion passes false as the second argument, while
                // push-driven unbinds pass true.
                TvBindPhoneInfo info = new Gson().fromJson(intent.getStringExtra("member"), TvBindPhoneInfo.class);
                if (info != null) {
                    ProjectionLog.info("Projection", "mProjectionMemberManager del qqNick:" + info.nick + " phoneGuid:" + info.phoneGuid);
                    memberManager.deleteMember(info, false, memberDelCallback);
                } else {
                    showToast("删除失败，无法获取需删除的帐号信息！");
                }
            } else if ("projection_add_member".equals(action)) {
                // isSucc defaults to true when absent. A successful add connects only when the
                // list holds at least one member, and a failed lookup connects anyway; connect
                // does nothing when already connected.
                if (intent.getBooleanExtra("isSucc", true)) {
                    ArrayList<TvBindPhoneInfo> members = new Gson().fromJson(intent.getStringExtra("member"),
                            new TypeToken<ArrayList<TvBindPhoneInfo>>() {}.getType());
                    if (members != null && !members.isEmpty()) {
                        connect();
                    }
                } else {
                    ProjectionLog.info("Projection", "get member fail,connect");
                    connect();
                }
            }
        }
    };

    /**
     * Connect and disconnect commands under the same package check.
     * disconnect_without_alwaysconnect defers to isAlwaysConnect, while plain disconnect stops
     * unconditionally.
     */
    private BroadcastReceiver controlActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getPackage())
                    || !intent.getPackage().equals(Projection.this.context.getPackageName())) {
                return;
            }
            String controlAction = intent.getStringExtra("control_action");
            if (TextUtils.equals(controlAction, "connect")) {
                connect();
            } else if (TextUtils.equals(controlAction, "disconnect_without_alwaysconnect")) {
                if (!isAlwaysConnect()) {
                    disconnect();
                }
            } else if (TextUtils.equals(controlAction, "disconnect")) {
                disconnect();
            }
        }
    };

    /**
     * Registered only while a projected video is tracked: registerStateReceiver runs on a new
     * play, and unregisterStateReceiver runs when the tracked video stops, completes or errors.
     */
    private BroadcastReceiver stateReceiver = null;

    /**
     * The first call builds the singleton in a fixed order: store the context, register receivers,
     * load managers, try to connect, start the heartbeat. Later calls only retry autoConnect, and
     * the context they pass is not stored.
     */
    public static synchronized Projection getInstance(Context mContext) {
        if(instance==null){
            instance = new Projection();
            instance.context = mContext;
            ProjectionManager.setContext(mContext);
            instance.registerReceivers();
            instance.initManagers();
            instance.autoConnect();
            instance.startHeartbeatThread();
        }else {
            instance.autoConnect();
        }
        return instance;
    }

    /**
     * Connects when isAlwaysConnect allows it; otherwise it only logs.
     */
    private void autoConnect() {
        if(isAlwaysConnect()){
            connect();
        }else {
            ProjectionLog.error("Projection","initConect,this user no bind,cancel longpoll connect");
        }
    }


    /**
     * Parses always_connect from the extra-info JSON, where malformed JSON leaves it false, and
     * logs that flag with the member count. The returned value depends on neither and is always
     * true. memberManager must already be set, so this runs after initManagers.
     */
    private boolean isAlwaysConnect() {

        Map<String,TvBindPhoneInfo> tvBindPhoneInfoMap = memberManager.getMembers();
        String config = ProjectionClient.getInstance().getExtraInfo();
        boolean isAlwaysConnectConfig = false;

        if(!TextUtils.isEmpty(config)){
            ProjectionLog.info("Projection", "isAlwaysConnect config:" + config);
            JSONObject configJson = null;
            try {
                configJson = new JSONObject(config);
                isAlwaysConnectConfig = configJson.optBoolean("always_connect");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ProjectionLog.error("Projection","isAlwaysConnect,tvBindPhoneInfoMap size:" + tvBindPhoneInfoMap.size() + " isAlwaysConnectConfig:" + isAlwaysConnectConfig);

        return true;
    }


    /**
     * Builds a handler on the calling thread's looper, or on the main looper when that thread has
     * none, and sends it an empty message so the toast is shown from that looper's thread. The
     * shared static toast is reused and only its text changes.
     */
    private void showToast(final String message) {

        Looper looper = Looper.myLooper();
        if(looper == null)
        {
            looper = Looper.getMainLooper();
        }

        Handler handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (toast == null) {
                    toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                }
                toast.setText(message);
                toast.show();
            }
        };
        handler.sendEmptyMessage(0);
    }

    /**
     * Fetches the two manager singletons used by the receivers and by push handling, then logs the
     * endpoints in use.
     */
    private void initManagers(){
        qrCodeManager = TVBaseInfoManager.getInstance(context);
        memberManager = PhoneBindManager.getInstance(context);
        ProjectionLog.info("Projection","longpullUrl:" + ProjectionClient.getInstance().getLongPollUrl());
        ProjectionLog.info("Projection","CgiUrl:" + ProjectionClient.getInstance().getCgiUrl());

    }


        /**
         * Endless loop with a 60-second pause. While playControl has any of cid, path or vid, each
         * round asks the player for its position with seq 1; the response leads StateReceiver to
         * send the real heartbeat. Otherwise the round calls sendHeartbeat with null, which
         * returns without sending. An interrupt is logged and the loop continues.
         */
        private void startHeartbeatThread() {

            Thread heartbeatThread = new Thread(){
                public void run() {

                    while (true){

                        if(playControl != null && (playControl.getCid() != null || playControl.getPath() != null || playControl.getVid() != null)){
                            sendPlayQuery(3,1);
                        }else {
                            sendHeartbeat(null);
                        }


                        try {
                            Thread.sleep(60 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            };

            heartbeatThread.start();

        }

    /**
     * Reports the given video as a status request; with a null control it returns before any
     * request is built. The response callback only logs success or the error code.
     */
    private void sendHeartbeat(ProjectionPlayControl ppc) {

        TvStatusReportRequest ssrr = new TvStatusReportRequest();
        if(ppc == null){
            return;
        }

        ssrr.videoInfo = toProVideoInfo(ppc);

        ProjectionLog.error("Projection","heartbeat connect status:" + ssrr.videoInfo.status + " vid:" + ssrr.videoInfo.vid + " pid:" + ssrr.videoInfo.pid + " offset:" + ssrr.videoInfo.offset);

        RequestTask requestTask = new RequestTask(ProjectionClient.getInstance().getCgiUrl(), ProjectionClient.nextTaskId(), ssrr, tvBindPhoneInfo.getAuthInfo(),phoneLoginTokens, new ResponseCallback() {
            @Override
            public void onResponse(int errCode, JceStruct response) {
               if(errCode != 0){
                   ProjectionLog.error("Projection","heartbeat err errCode:" + errCode);
               }else {
                   ProjectionLog.info("Projection","heartbeat ok");
               }

            }
        });

    }

    /**
     * Restarts the command manager under the current guid after sleeping delayMs on the executor
     * thread. Nothing happens if the manager is not connected when the task begins, or if no
     * non-empty guid is stored when it wakes.
     */
    private class ResetConnectionTask implements Runnable {

        private long delayMs;

        public ResetConnectionTask(long delayMs) {
            this.delayMs = delayMs;
        }

        @Override
        public void run() {
            // Connection is checked before the sleep, not after, so a drop during the delay still
            // leads to a stop and start.
            if (isConnected()) {
                try {
                    Thread.sleep(delayMs);
                    String newGuid = "";
                    TVInfo tvInfo = ProjectionClient.getInstance().getTvInfo();
                    if (tvInfo != null) {
                        newGuid = tvInfo.guid;
                    }
                    if (TextUtils.isEmpty(newGuid))
                        return;
                    else {
                        ProjectionLog.info("Projection", "ResetConnectionRunable restart guid:" + newGuid);
                        // The device id is updated between stop and start, the same order connect
                        // uses before its own start.
                        commandManager.stop();
                        CommandConfig.setDeviceId(newGuid);
                        commandManager.start();
                    }
                } catch (InterruptedException e) {
                    ProjectionLog.error("Projection", e.toString());
                }
            }
        }
    }



    /**
     * Registers three receivers. The report and control receivers go through
     * registerPackageReceiver, so they are not exported on Android 13 and later; the connectivity
     * receiver is registered directly with the context.
     */
    private void registerReceivers() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("projection_add_member");
        filter.addAction("com.tencent.projection.get_qrcode_data");
        filter.addAction("com.tencent.projection.get_member_data");
        filter.addAction("request_projection_del_member");
        filter.addAction("com.tencent.guid");
        registerPackageReceiver(reportReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.intent.action.PROJECTION_CONTROL");
        registerPackageReceiver(controlActionReceiver, filter2);


        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(connectivityReceiver, filter3);

    }

    /**
     * From API 33 (TIRAMISU) it registers with RECEIVER_NOT_EXPORTED, so other apps cannot deliver
     * to these receivers; older versions use the plain overload.
     */
    private void registerPackageReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Counts the thresholds that usedTime reaches and indexes retryDelays from the end, so
     * frequent changes mean longer waits. Examples: 50000 ms reaches none, index 3, delay 300000
     * ms; 100000 ms reaches one, index 2, 60000 ms; 200000 ms reaches two, index 1, 5000 ms;
     * 700000 ms reaches all three, index 0, no delay. With these arrays the index always lies
     * between 0 and 3.
     */
    private void updateRetryDelay(long usedTime) {
        int i = 0;
        while (i < retryThresholds.length && usedTime >= retryThresholds[i]) {
            i++;
        }
        int indexInDelays = retryThresholds.length - i;
        if (indexInDelays >= 0 && indexInDelays < retryDelays.length) {
            retryDelay = retryDelays[indexInDelays];
        }
    }

    /**
     * Sends a status report stamped with the current time for control types 1, 2, 3, 4, 6, 7 and
     * 8; other types are ignored. The log labels duration as offset and offset as allTime,
     * matching toProVideoInfo.
     */
    private void reportPlayEvent(ProjectionPlayControl ppc,TvBindPhoneInfo tvBindPhoneInfo){

        if(ppc.getType() == 1 || ppc.getType() == 2 || ppc.getType() == 4 || ppc.getType() == 3 || ppc.getType() == 6 || ppc.getType() == 8 || ppc.getType() == 7){
            ProjectionLog.info("Projection","report receive action:" + ppc.getType() + " cid:" + ppc.getCid() + " vid:" + ppc.getVid() + " lid:" + ppc.getDefn() + " vol:" + ppc.getIndex() + " offset:" + ppc.getDuration() + " allTime:" + ppc.getOffset());
            ProVideoInfo videoInfo = toProVideoInfo(ppc);
            TvStatusReportRequest ssrr = new TvStatusReportRequest();
            ssrr.videoInfo = videoInfo;
            ssrr.timestamp = System.currentTimeMillis();
            sendRequest(ssrr,tvBindPhoneInfo);
        }

    }

    /**
     * Query with seq 0, the normal request chain.
     */
    private void sendPlayQuery(int type) {
        sendPlayQuery(type,0);
    }

    /**
     * Asks the player for one piece of state, identified by type, through an in-app broadcast that
     * carries the tracked control JSON and projection_type 1. The response handler reads seq and
     * treats 1 as a heartbeat round and 0 as the normal chain.
     */
    private void sendPlayQuery(int type,int action) {
        ProjectionLog.info("Projection","playQuery type:" + type);
        Intent intent = new Intent("com.tencent.qqlivetv.play_query_req");
        putControlJson(intent);
        putProjectionType(intent);
        intent.putExtra("from", "101002");
        intent.putExtra("type", type);
        intent.putExtra("seq", action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Registers one receiver instance for six actions, and only while stateReceiver is null, so
     * repeated new plays do not register it twice.
     */
    private void registerStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new StateReceiver();
            IntentFilter filter = new IntentFilter(ACTION_VIDEO_ERROR);
            registerPackageReceiver(stateReceiver, filter);
            filter = new IntentFilter(ACTION_VIDEO_START);
            registerPackageReceiver(stateReceiver, filter);
            filter = new IntentFilter(ACTION_VIDEO_COMPLETE);
            registerPackageReceiver(stateReceiver, filter);
            filter = new IntentFilter(ACTION_VIDEO_BUFFER);
            registerPackageReceiver(stateReceiver, filter);
            filter = new IntentFilter("com.tencent.qqlivetv.play_query_rsp");
            registerPackageReceiver(stateReceiver, filter);
            filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            registerPackageReceiver(stateReceiver, filter);
        }
    }

    /**
     * Unregisters at most once, and always nulls the field in finally, so even a failed unregister
     * lets the next new play register afresh.
     */
    private void unregisterStateReceiver() {
        if (stateReceiver != null) {
            try {
                context.unregisterReceiver(stateReceiver);
            } catch (Exception e) {
                ProjectionLog.error("Projection", "" + e.getLocalizedMessage());
            }finally {
                stateReceiver = null;
            }
        }
    }

    /**
     * Integer percentage with truncation, or -1 when either input is -1. Example: 7 of 15 gives
     * 700 / 15 = 46.
     */
    private int calcPercent(int iCurrent,int iMax){
        if (-1 != iCurrent && -1 != iMax) {
            int percent = iCurrent * 100 / iMax;
            ProjectionLog.info("Projection","percent:" + percent);
            return percent;
        } else {
            return -1;
        }
    }

    /**
     * Turns player broadcasts into playControl updates and upstream reports. The start broadcast
     * begins a query chain. Response 4 sets the ids and asks for 2. Response 2 stores its result
     * through setOffset, reported as allTime, and asks for 6. Response 6 stores clarities and asks
     * for 5. Response 5 stores volume and asks for 3. Response 3 stores the position and, with seq
     * 0, asks for 1. Response 1 sets the play type and sends the status report.
     */
    public class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast handled here must carry PROJECTION_PACKAGE_CHECK_KEY equal to this
            // app's package name, or it is ignored before the action is read.
            String controlPackageName = intent.getStringExtra("PROJECTION_PACKAGE_CHECK_KEY");
            if(TextUtils.isEmpty(controlPackageName) || !controlPackageName.equals(Projection.this.context.getPackageName()))
            {
                return;
            }
            String action = intent.getAction();
            ProjectionLog.info("Projection","playStatusReceiver action:" + action);
            if (ACTION_VIDEO_START.equals(action)) {
                // A start replaces any tracked video with a fresh control built from the extras,
                // with orderId as its timestamp. It then begins the query chain with type 4 and
                // reports a successful play.
                playControl = new ProjectionPlayControl();
                playControl.setPath(intent.getStringExtra("pid"));
                playControl.setCid(intent.getStringExtra("cid"));
                playControl.setVid(intent.getStringExtra("vid"));
                playControl.setDefn(intent.getStringExtra("lid"));
                playControl.setTimestamp(intent.getLongExtra("orderId",0));
                ProjectionLog.info("Projection", "playStatusReceiver pid:" + playControl.getPath() + " cid:" + playControl.getCid() + " vid:" + playControl.getVid() + " Lid:" + playControl.getDefn());
                sendPlayQuery(4);
                reportPlayResult(true,playControl);
            }else if(ACTION_VIDEO_COMPLETE.equals(action)){
                // Completion is reported as a stop for the video named in the broadcast, which may
                // differ from the tracked one; tracking ends only when isSameVideo matches.
                Gson gson = new Gson();
                ProjectionPlayControl ppc = gson.fromJson(intent.getStringExtra("control"),ProjectionPlayControl.class);
                TvBindPhoneInfo tvBindPhoneInfo = gson.fromJson(intent.getStringExtra("token"),TvBindPhoneInfo.class);
                if(ppc != null && (ppc.getCid() != null || ppc.getVid() != null || ppc.getPath() != null)) {
                    ProjectionLog.info("Projection", "playStatusReceiver play_complete pid:" + ppc.getPath() + " cid:" + ppc.getCid() + " vid:" + ppc.getVid() + " Lid:" + ppc.getDefn());
                    ppc.setType(actionStop);
                    reportPlayEvent(ppc, tvBindPhoneInfo);
                    if (isSameVideo(ppc, playControl)) {
                        playControl = null;
                        unregisterStateReceiver();
                    }
                }
            }else if(ACTION_VIDEO_ERROR.equals(action)) {
                // Errors are reported with type 6, and tracking ends when the video matches. The
                // failed-play result is reported whenever the control parses, even with no ids.
                // This branch sends under the field tvBindPhoneInfo, while completion uses the
                // token from the intent.
                Gson gson = new Gson();
                ProjectionPlayControl ppc = gson.fromJson(intent.getStringExtra("control"),ProjectionPlayControl.class);
                if(ppc != null && (ppc.getCid() != null || ppc.getVid() != null || ppc.getPath() != null)){
                    ppc.setType(actionClarity);
                    reportPlayEvent(ppc, tvBindPhoneInfo);
                    if (isSameVideo(ppc,playControl)) {
                        playControl = null;
                        unregisterStateReceiver();
                    }
                }
                if(ppc != null) {
                    reportPlayResult(false, ppc);
                }

            }else if(ACTION_VIDEO_BUFFER.equals(action)){
                // Player state codes: 1 asks for info again; 2 is playing, re-sends a non-zero
                // barrage switch and restarts at the clarity query; 3 paused and 4 buffering ask
                // for the position; 5 stopped reports and ends tracking like completion. The state
                // is ignored when nothing is tracked or the intent names another video.
                int state = intent.getIntExtra("state", -1);
                ProjectionLog.info("Projection", "playStatusReceiver state:" + state);
                if(playControl != null) {
                    ProjectionLog.info("Projection", "playStatusReceiver pid:" + playControl.getPath() + " cid:" + playControl.getCid() + " vid:" + playControl.getVid() + " Lid:" + playControl.getDefn());
                    if(!isCurrentVideoIntent(intent))
                    {
                        return;
                    }
                    switch (state){
                        case 1:
                            sendPlayQuery(4);
                            break;
                        case 2:
                            playControl.setType(actionPlay);
                            if(barrageLock.flag != 0) {
                                sendBarrageSwitch(barrageLock.flag);
                            }
                            sendPlayQuery(6);
                            break;
                        case 3:
                            playControl.setType(actionPause);
                            sendPlayQuery(3);
                            break;
                        case 4:
                            playControl.setType(actionBuffering);
                            sendPlayQuery(3);
                            break;
                        case 5:
                            Gson gson5 = new Gson();
                            ProjectionPlayControl ppc5 = gson5.fromJson(intent.getStringExtra("control"),ProjectionPlayControl.class);
                            if(ppc5 != null && (ppc5.getCid() != null || ppc5.getVid() != null || ppc5.getPath() != null)) {
                                ProjectionLog.info("Projection", "playStatusReceiver play_state_change 5 pid:" + ppc5.getPath() + " cid:" + ppc5.getCid() + " vid:" + ppc5.getVid() + " Lid:" + ppc5.getDefn());
                                ppc5.setType(actionStop);
                                reportPlayEvent(ppc5, tvBindPhoneInfo);
                                if (isSameVideo(ppc5, playControl)) {
                                    playControl = null;
                                    unregisterStateReceiver();
                                }
                            }
                            break;
                    }
                }
            }else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                // Reads the music stream volume as a percentage. When a video is tracked its index
                // is updated; otherwise reportVolume receives null and only logs.
                AudioManager mAudioManager = (AudioManager) Projection.this.context.getSystemService(Context.AUDIO_SERVICE);
                int iCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int iMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int percent = calcPercent(iCurrent,iMax);
                ProjectionLog.info("Projection","playStatusReceiver 系统音量发生改变:" + percent);
                if (playControl != null) {
                    playControl.setIndex(percent);
                }
                reportVolume(playControl);

            } else if ("com.tencent.qqlivetv.play_query_rsp".equals(action)) {
                // seq defaults to 0, so a response without it continues the normal chain rather
                // than sending a heartbeat.
                int type = intent.getIntExtra("type", -1);
                int ret = intent.getIntExtra("ret", -1);
                int result = intent.getIntExtra("result", -1);
                int seq = intent.getIntExtra("seq",0);   //0:正常发送,1:发送心跳包

                ProjectionLog.info("Projection","playStatusReceiver type:" + type + " ret:" + ret + " result:" + result);
                if(playControl != null) {
                    if(!isCurrentVideoIntent(intent))
                    {
                        return;
                    }
                    switch (type) {
                        case 1:
                            // Result codes 2 to 5 map to play, pause, buffering and stop; any
                            // other code leaves the type unchanged, and the report is sent either
                            // way.
                            switch (result) {
                                case 2:
                                    playControl.setType(actionPlay);
                                    break;
                                case 3:
                                    playControl.setType(actionPause);
                                    break;
                                case 4:
                                    playControl.setType(actionBuffering);
                                    break;
                                case 5:
                                    playControl.setType(actionStop);
                                    break;
                            }
                            reportPlayEvent(playControl, tvBindPhoneInfo);

                            break;
                        case 2:
                            playControl.setOffset(result);
                            sendPlayQuery(6);
                            break;
                        case 3:

                            playControl.setDuration(result);

                            // seq 0 continues the chain to the status query. seq 1 came from the
                            // heartbeat thread and sends the heartbeat with the updated control;
                            // this is the only path that passes a non-null control to
                            // sendHeartbeat.
                            if(seq == 0) {
                                sendPlayQuery(1);
                            }else if(seq == 1) {
                                sendHeartbeat(playControl);
                            }
                            break;

                        case 4:
                            // Refreshes the ids from the player's answer; the columnId extra
                            // becomes defn.
                            String cid = intent.getStringExtra("cid");
                            String vid = intent.getStringExtra("vid");
                            String lid = intent.getStringExtra("columnId");
                            String pid = intent.getStringExtra("pid");

                            ProjectionLog.info("Projection", "QUERY_INFO cid:" + cid + " vid:" + vid + " lid:" + lid + " pid:" + pid);
                            playControl.setCid(cid);
                            playControl.setVid(vid);
                            playControl.setDefn(lid);
                            playControl.setPath(pid);
                            sendPlayQuery(2);
                            break;

                        case 5:

                             // Missing extras default to -1, so calcPercent returns -1 and
                             // reportVolume then skips the upload.
                             int volume = intent.getIntExtra("volume",-1);
                             int maxvolume = intent.getIntExtra("max_volume", -1);
                             ProjectionLog.info("Projection", "volume:" + volume + " max_volume:" + maxvolume);
                             int percent = calcPercent(volume,maxvolume);
                             ProjectionLog.info("Projection","percent:" + percent);
                             playControl.setIndex(percent);

                             sendPlayQuery(3);
                             reportVolume(playControl);

                            break;
                        case 6:
                            // Each definition code becomes a clarity whose url is the code and
                            // whose name comes from clarityLabel. The list is replaced only when
                            // definition_list is present, while the current clarity is always set.
                            String currentDefinition = intent.getStringExtra("current_definition");
                            ProjectionLog.info("Projection","currentDefinition:" + currentDefinition);
                            ProjectionPlayControlClarity currentClarity = new ProjectionPlayControlClarity();
                            currentClarity.setUrl(currentDefinition);
                            currentClarity.setName(clarityLabel(currentDefinition));

                            ArrayList<String> definitions = intent.getStringArrayListExtra("definition_list");
                            if(definitions != null) {
                                ArrayList<ProjectionPlayControlClarity> definitionList = new ArrayList<>();

                                for (String df : definitions) {
                                    ProjectionLog.info("Projection", "df:" + df);
                                    ProjectionPlayControlClarity clarity = new ProjectionPlayControlClarity();
                                    clarity.setUrl(df);
                                    clarity.setName(clarityLabel(df));
                                    definitionList.add(clarity);
                                }
                                playControl.setClarities(definitionList);
                            }

                            playControl.setCurrentClarity(currentClarity);
                            sendPlayQuery(5);
                            reportClarity(playControl);
                            break;

                    }
                }
            }
        }
    }

    /**
     * Uploads the volume percentage held in index; -1 means unknown and is only logged.
     */
    private void reportVolume(ProjectionPlayControl ppc){
        if(ppc == null){
            ProjectionLog.error("Projection","reportVol ProjectionPlayControl null");
            return;
        }
        if (ppc.getIndex() != -1) {
            ReportTVVolumeRequest body = null;
            body = new ReportTVVolumeRequest();
            body.volume = ppc.getIndex();
            ProjectionLog.info("Projection", "report TVVolumeRequest.iVolumeData:" + body.volume);
            sendRequest(body,tvBindPhoneInfo);
        } else {
            ProjectionLog.error("Projection", "Invalid vol data");
        }
    }

    /**
     * Builds a clarity report from the video ids, the offset field as allTime, and one name/value
     * pair per clarity. Nothing is sent when the control has no clarity list, even if a current
     * clarity is set.
     */
    private void reportClarity(ProjectionPlayControl ppc){
        if(ppc == null){
            ProjectionLog.error("Projection","reportClarity ProjectionPlayControl null");
            return;
        }
        if(ppc.getClarities() != null) {
            ReportTVClarityRequest requestBody = new ReportTVClarityRequest();
            ClarityData data = new ClarityData();
            data.cid = ppc.getCid();
            data.vid = ppc.getVid();
            data.lid = ppc.getDefn();
            data.pid = ppc.getPath();
            data.allTime = ppc.getOffset();
            data.clarityList = new ArrayList<ClarityMap>();
            StringBuilder log = new StringBuilder("report ");
            for (ProjectionPlayControlClarity definition : ppc.getClarities()) {
                ClarityMap map = new ClarityMap();
                map.name = definition.getName();;
                map.value = definition.getUrl();;
                log.append(map.value + ":");
                data.clarityList.add(map);
            }
            ProjectionLog.info("Projection", log.toString());
            requestBody.clarity = data;
            sendRequest(requestBody,tvBindPhoneInfo);

        }
    }

    /**
     * Maps a definition code to its display label: fhd, shd, sd and uhd each have their own label,
     * and any other code, null included, gets the default label.
     */
    private String clarityLabel(String url) {

        String result = "高清";
        if("fhd".equals(url)){
            result = "蓝光";
        }else if("shd".equals(url)){
            result = "超清";
        }else if("sd".equals(url)){
            result = "标清";
        }else if("uhd".equals(url)){
            result = "4K";
        }

        return  result;
    }

    /**
     * Field mapping used by every status report: type becomes status, defn becomes lid, path
     * becomes pid, duration becomes offset and offset becomes allTime. duration holds the play
     * position, since seekTo sends it as the seek time. The definition is set only when a current
     * clarity exists.
     */
    private ProVideoInfo toProVideoInfo(ProjectionPlayControl ppc){
        ProVideoInfo info = new ProVideoInfo();
        info.status = ppc.getType();
        info.cid = ppc.getCid();
        info.lid = ppc.getDefn();
        info.vid = ppc.getVid();
        info.pid = ppc.getPath();
        info.offset = ppc.getDuration();
        info.allTime = ppc.getOffset();
        if(ppc.getCurrentClarity() != null) {
            info.definition = ppc.getCurrentClarity().getUrl();
        }

        return info;
    }





    /**
     * Because it is synchronized, two callers cannot interleave the check and the start. It
     * returns when already connected or when no non-empty guid is stored. Otherwise it copies bid,
     * host, port and guid into CommandConfig, creates and initializes the manager once, reports a
     * send-device event and starts the manager.
     */
    private synchronized void  connect() {
        ProjectionLog.info("Projection","alexw debug enter projection connect()");
        if (!isConnected()) {
            CommandConfig.setBid(bid);
            CommandConfig.setHost(host);
            CommandConfig.setPort(port);
            String guid = "";

            TVInfo tvInfo = ProjectionClient.getInstance().getTvInfo();
            if (tvInfo != null) {
                guid = tvInfo.guid;
            }

            if (TextUtils.isEmpty(guid)){
                return;
            }

            CommandConfig.setDeviceId(guid);

            // The manager survives disconnects; later connects reuse it and only call start, so
            // its CommandPushCallback is registered once.
            if(commandManager == null && context != null) {
                commandManager = CommandManagerFactory.getInstance();
                commandManager.init(context.getApplicationContext(), new CommandPushCallback());
            }
            try {
                reportSendDevice(1);
                commandManager.start();
            }catch (NullPointerException e) {
                ProjectionLog.error("Projection", "commandManager start NPE");
            }
        }else{
            ProjectionLog.info("Projection","alexw debug projection already connected");
        }
    }

    /**
     * Returns false when the manager was never created, or when its connected call throws
     * NullPointerException.
     */
    private boolean isConnected() {
        if (null != commandManager) {
            try{
                return commandManager.connected();
            }catch (NullPointerException e){
                ProjectionLog.error("Projection", "isAlreadyConnected NPE");
            }
        }
        return false;
    }

    /**
     * Stops the manager only when connected, and returns true in every case.
     */
    public boolean disconnect() {
        if(isConnected()) {
            commandManager.stop();
        } else{
            ProjectionLog.info("Projection","alexw debug projection already disconnected");
        }

        return true;
    }



    /**
     * Decodes each pushed frame: it unpacks the outer response and drops it when the head is
     * missing, stale or carries an error. It then unpacks the body into a Push2TVResponse and
     * hands that to handlePush2TvResponse.
     */
    public class CommandPushCallback implements CommandManager.CommandMessageCallback {
        @Override
        public void onMessage(byte[] mess) {
            // The hex form is only logged; unpacking works on the raw bytes.
            String responseData = FileHashUtils.bytesToHex(mess);
            ProjectionLog.info("Projection", "alexw debug push message hexString:" + responseData);
            ResponseCommand unPackResponse = RequestPackager.unpackResponse(mess);
            if(null == unPackResponse){
                ProjectionLog.info("Projection", "alexw debug push message Response null");
                return;
            }
              
            ResponseHead head = unPackResponse.head;

            if(head == null) {
                ProjectionLog.info("Projection", "alexw debug push message ResponseHead get null");
                return;
              
            }

            long timeNow = System.currentTimeMillis();
            long timedispatch = head.timeDispatch;
            ProjectionLog.info("Projection", "alexw debug push message timeNow push platform: " + timeNow + "timeDispatch : " + timedispatch);
             // timeDispatch is in seconds and is scaled to milliseconds; anything dispatched more
             // than 8 seconds before local receipt is dropped. Example: now 1000010000 ms against
             // timeDispatch 1000000 s gives 10000 ms, so the frame is discarded. A dispatch time
             // ahead of the local clock gives a negative difference and is kept.
             if(timeNow - 1000 * timedispatch > 8 * 1000) {
                 return;
             }

            if(head.errCode == 0) {
                // A response with errCode 0 but a missing or empty body is dropped.
                if (unPackResponse.body == null || unPackResponse.body.length == 0) {
                    ProjectionLog.info("Projection", "alexw debug push message ResponseBody null or empty");
                    return;
                }
                ProjectionLog.info("Projection", "alexw debug push message head cmdid: " + head.cmdId);
                Push2TVResponse push2tvResponse = RequestPackager.unpackPush2TVResponse(unPackResponse.body);
                if (push2tvResponse != null) {
                    handlePush2TvResponse(push2tvResponse);
                } else {
                    ProjectionLog.info("Projection", "alexw debug push2tvResponse null");
                }
            }else {
                ProjectionLog.info("Projection", "alexw debug push message head errcode: " + head.errCode);
            }
        }

    }

    /**
     * Ignores null. Otherwise it replaces the current phone and resets the token list to that
     * phone's single login token, so later requests carry only that token.
     */
    private void setTvBindPhoneInfo(TvBindPhoneInfo tvBindPhoneInfo) {

        if (tvBindPhoneInfo != null) {
            this.tvBindPhoneInfo = tvBindPhoneInfo;

            phoneLoginTokens.clear();
            PhoneLoginToken token = this.tvBindPhoneInfo.getLoginToken();
            phoneLoginTokens.add(token);
        }
    }

    /**
     * Decides whether a control should launch the player, and only play (type 1) can. If the
     * player activity is on top, it launches only for a different video; if not, it clears
     * tracking and always launches. Every other type returns false.
     */
    private boolean handleNewPlay(ProjectionPlayControl ppc) {
        if(ppc != null && ppc.getType() == 1){
            if(isPlayerOnTop(context)) {
                return !isSameVideo(ppc, playControl);
            }else {
                playControl = null;
                unregisterStateReceiver();
                return true;
            }
        }
        return  false;
    }

    /**
     * Compares by cid first, then vid, then pid, and returns on the first identifying match; a
     * control with no ids counts as the same. A cid or pid match is overridden when the last vid
     * is set and differs from the new one. Example: last cid a, vid x against new cid a, vid y
     * gives false; new cid b, vid x gives true by vid. Returns false whenever playControl is null.
     */
    private boolean isSameVideo(ProjectionPlayControl ppc,ProjectionPlayControl lastPpc){
        if (playControl != null) {

            ProjectionLog.info("Projection", "isNewPlaying lastPpc.getCid():" + lastPpc.getCid() + " lastPpc.getVid():" + lastPpc.getVid() + " lastPpc.getPid:" + lastPpc.getPath());
            ProjectionLog.info("Projection", "isNewPlaying ppc.getCid():" + ppc.getCid() + " ppc.getVid():" + ppc.getVid() + " ppc.getPid():" + ppc.getPath());

            if(ppc.getCid() == null && ppc.getVid() == null && ppc.getPath() == null){
                return true;
            }
            if (lastPpc.getCid() != null && lastPpc.getCid().equals(ppc.getCid())) {
                if ((lastPpc.getVid() != null && !lastPpc.getVid().equals(ppc.getVid()))) {
                    return  false;
                }
                ProjectionLog.info("Projection", "isNewPlaying same cid vid,this is same video");
                return true;
            }
            if (lastPpc.getVid() != null && lastPpc.getVid().equals(ppc.getVid())) {
                ProjectionLog.info("Projection", "isNewPlaying same vid,this is same video");
                return true;
            }
            if (lastPpc.getPath() != null && lastPpc.getPath().equals(ppc.getPath())) {
                if ((lastPpc.getVid() != null && !lastPpc.getVid().equals(ppc.getVid()))) {
                    return  false;
                }
                ProjectionLog.info("Projection", "isNewPlaying same pid and vid,this is same video");
                return true;
            }
        }
        return false;
    }

    /**
     * Parses player_class_name from extra info until a non-empty name is cached, then returns the
     * cache without parsing. A missing key stores an empty string from optString, so the next call
     * parses again.
     */
    private static String getPlayerClassName() {
        String mExtraInfo = ProjectionClient.getInstance().getExtraInfo();

        if(TextUtils.isEmpty(playerClassName) && !TextUtils.isEmpty(mExtraInfo)){
            try {
                JSONObject json = new JSONObject(mExtraInfo);
                playerClassName = json.optString("player_class_name");
                ProjectionLog.info("Projection", "getPlayerClassName " + playerClassName);
            } catch (JSONException e) {
               e.printStackTrace();
            }
        }

        return playerClassName;
    }

    /**
     * True only when the top task's top activity belongs to this app's package, with any ':'
     * suffix removed, and has the configured player class, or the default class when none is
     * configured. The package name comes from the singleton's context, so getInstance must have
     * run first.
     */
    public static boolean isPlayerOnTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String filterPackage = instance.context.getPackageName();
        String[] hostPackage = filterPackage.split(":");
        if(hostPackage != null && hostPackage.length > 1) {
            filterPackage = hostPackage[0];
        }

        String className = getPlayerClassName();
        if(TextUtils.isEmpty(className)){
            className = "com.lanvenex.video.activity.ProjectionPlayerActivity";
        }
        ProjectionLog.info("Projection","isPlaying " + className);

        // Only the first running task is inspected.
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
        if(runningTasks.size()>0){
            ComponentName runningTopActivity = runningTasks.get(0).topActivity;
            ProjectionLog.info("Projection","topPackage:"+ runningTopActivity.getPackageName() + " topActivity:" + runningTopActivity.getClass());
            if(filterPackage.equals(runningTopActivity.getPackageName())){
                if (runningTopActivity.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Either launches the player for a new play or sends an in-app control broadcast. The launch
     * is posted to the main thread, registers the state receiver and builds the intent from the
     * extra-info openJumpClass.
     */
    private void controlPlay(final ProjectionPlayControl ppc, final String action,final ReportPhoneInfo reportPhoneInfo) {
        if(handleNewPlay(ppc)){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ProjectionLog.info("Projection", "controlPlay this is new playing action:" + ppc.getType());
                    registerStateReceiver();

                    // openJumpClass starts at the home activity. A missing key yields an empty
                    // string from optString, bad JSON sets it empty, and in both cases the
                    // non-launcher branch falls back to the default.
                    String openJumpClass = "com.lanvenex.video.activity.HomeActivity";
                    String mExtraInfo = ProjectionClient.getInstance().getExtraInfo();
                    if (!TextUtils.isEmpty(mExtraInfo)) {
                        try {
                            JSONObject json = new JSONObject(mExtraInfo);
                            openJumpClass = json.optString("openJumpClass");
                            ProjectionLog.info("Projection", "openJumpClass : " + openJumpClass);
                        } catch (JSONException e) {
                            ProjectionLog.error("Projection", "parse extrainfo json wrong : " + e.getMessage());
                            openJumpClass = "";
                        }
                    }

                    Intent playIntent;
                    // On Android 7 and later, the launcher jump class selects a home-category
                    // intent aimed at the launcher package with the home_fake flag; every other
                    // case uses the projection-open action.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && openJumpClass.equals("com.lanvenex.launcher.LauncherHomeActivity")) {
                        playIntent = new Intent();
                        playIntent.putExtra("qqlivetv_action", "com.tencent.qqlivetv.projection.open");
                        playIntent.putExtra("home_fake", true);
                        playIntent.setPackage("com.lanvenex.launcher");
                        playIntent.setAction(Intent.ACTION_MAIN);
                        playIntent.addCategory(Intent.CATEGORY_HOME);
                        playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    } else {
                        playIntent = new Intent("com.tencent.qqlivetv.projection.open");
                        playIntent.putExtra("is_qqlivetv_current", false);
                        if (TextUtils.isEmpty(openJumpClass)) {
                            openJumpClass = "com.lanvenex.video.activity.HomeActivity";
                        }
                        ProjectionLog.info("Projection", "openJumpClass : " + openJumpClass);
                        if (context != null) {
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            // 获取正在运行的Activity/Task
                            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                            // The boolean extra set above becomes true when the jump class is
                            // already the top activity, and running_package_name names the top
                            // package.
                            if (runningTasks.size() > 0) {
                                if (openJumpClass.equals(runningTasks.get(0).topActivity.getClassName())) {
                                    playIntent.putExtra("is_qqlivetv_current", true);
                                }
                                playIntent.putExtra("running_package_name", runningTasks.get(0).topActivity.getPackageName());
                            }
                        }

                        // When the class loads, the intent targets it explicitly in this app;
                        // otherwise the intent stays implicit on the open action.
                        boolean bKtcpVideoApp = true;
                        try {
                            //能加载到跳转类即视为Ktcp video app
                            Class.forName(openJumpClass);
                        } catch (ClassNotFoundException e) {
                            bKtcpVideoApp = false;
                        }
                        if (bKtcpVideoApp) {
                            ProjectionLog.info("Projection", "this is ktcp video app");
                            playIntent.setClassName(context, openJumpClass);
                        } else {
                            ProjectionLog.info("Projection", "this is no ktcp video app");

                        }

                        playIntent.putExtra("action", "49");
                        playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Control and token are put directly as extras, so their types must be ones
                    // that putExtra accepts.
                    playIntent.putExtra("control", ppc);
                    playIntent.putExtra("token", tvBindPhoneInfo);
                    if(reportPhoneInfo != null) {
                        playIntent.putExtra("control_phone_info",reportPhoneInfo);
                    }
                    context.startActivity(playIntent);
                    // Tracking is cleared after the launch; the player's start broadcast builds a
                    // new control.
                    playControl = null;
                }
            });
        }else {
            // Without a launch, types 1, 2 and 3 become broadcast type 1 with sub_type 1, 2 or 4.
            // Types 1 and 2 get a sub_type only when no path is set. A stop for another video, or
            // when nothing is tracked, returns without broadcasting; a stop for the tracked video
            // ends tracking first. Volume (11) becomes type 6 and clarity (4) becomes type 7, and
            // any other control is broadcast without a type.
            Intent intent = new Intent("com.tencent.qqlivetv.play_control_req");
            putControlJson(intent);
            putProjectionType(intent);
            if (ppc.getType() == 1
                    || ppc.getType() == 2
                    || ppc.getType() == 3) {
                intent.putExtra("control", new Gson().toJson(ppc));
                intent.putExtra("type", 1);
                switch (ppc.getType()) {
                    case 1:
                        if (TextUtils.isEmpty(ppc.getPath())) {
                            // seekTo sends its own broadcast before this one; it repeats the
                            // handleNewPlay checks before seeking.
                            seekTo(ppc);
                            intent.putExtra("sub_type", 1);
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(ppc.getPath())) {
                            intent.putExtra("sub_type", 2);
                        }
                        break;
                    case 3:
                        if (isSameVideo(ppc, playControl)) {
                            playControl = null;
                            intent.putExtra("sub_type", 4);
                        } else {
                            return;
                        }
                        break;
                }
            } else if (ppc.getType() == 11 && ppc.getIndex() != -1) {
                intent.putExtra("type", 6);
                // The volume percent becomes a fraction: an index of 46 is sent as 0.46.
                intent.putExtra("volume_percentage", (float) ppc.getIndex() / 100);
            } else if (ppc.getType() == 4 && ppc.getCurrentClarity() != null && ppc.getCurrentClarity().getUrl() != null) {
                intent.putExtra("control", new Gson().toJson(ppc));
                intent.putExtra("type", 7);
                intent.putExtra("video_definition", ppc.getCurrentClarity().getUrl());
            }
            ProjectionLog.info("Projection", "controlPlay type:" + intent.getIntExtra("type", -1) + ", sub_type:" + intent.getIntExtra("sub_type", -1));
            intent.putExtra("from", "101002");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

    }

    /**
     * Sends a type 3 seek to the duration field, cast to int, unless the control would launch a
     * new play or its duration is -1.
     */
    private void seekTo(ProjectionPlayControl ppc) {
        if(ppc == null || handleNewPlay(ppc)){
            return;
        }
        if (ppc.getDuration() != -1) {
            Intent intent = new Intent("com.tencent.qqlivetv.play_control_req");
            intent.putExtra("type", 3);

            ProjectionLog.info("Projection", "seek time:" + ppc.getDuration());

            intent.putExtra("time", (int)ppc.getDuration());
            putControlJson(intent);
            putProjectionType(intent);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Marks broadcasts with projection_type 1; isCurrentVideoIntent accepts player responses only
     * when they carry that same value.
     */
    private void putProjectionType(Intent intent) {
        if (intent != null) {
            intent.putExtra("projection_type", 1);
        }

    }

    /**
     * Adds the tracked control as Gson JSON under control, or nothing when no video is tracked; in
     * controlPlay a later control extra overwrites it.
     */
    private void putControlJson(Intent intent) {
        if (intent != null && playControl != null) {
            intent.putExtra("control",new Gson().toJson(playControl));
        }
    }

    /**
     * Accepts a player broadcast only when a video is tracked, projection_type is 1, and a
     * non-empty videoId equals the tracked vid or path. Example: with tracked vid v1 and path p1,
     * videoId p1 passes, while v2 or an empty id fails.
     */
    private boolean isCurrentVideoIntent(Intent intent) {
        if (intent != null && playControl != null) {
            int intType = intent.getIntExtra("projection_type", 0);
            if (intType == 1) {
                String vid = intent.getStringExtra("videoId");
                if (TextUtils.isEmpty(vid)
                        || !(TextUtils.equals(vid, playControl.getVid())
                        || TextUtils.equals(vid, playControl.getPath())))
                {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds an upstream request task with a fresh task id, the given body, the given phone's auth
     * info, the current login tokens and no callback; it dereferences the phone info, so that
     * argument must not be null.
     */
    private void sendRequest(JceStruct requestBody,TvBindPhoneInfo tvBindPhoneInfo) {
        RequestTask requestTask = new RequestTask(ProjectionClient.getInstance().getCgiUrl(),
                ProjectionClient.nextTaskId(),
                requestBody,
                tvBindPhoneInfo.getAuthInfo(),
                phoneLoginTokens,
                null);
    }

    /**
     * Processes sections in a fixed order: phone info, bind notifications, play controls, clarity,
     * volume, barrage lock, barrage messages. Items in the earlier sections are reported as
     * received and, when valid, raise maxSeq. Because barrage messages come last, each must exceed
     * every seq seen before, including those earlier in the same response. A ret of -100 drops the
     * whole response.
     */
    private void handlePush2TvResponse(Push2TVResponse push2tvResponse) {

        if(push2tvResponse == null){
            return;
        }

        if(-100 == push2tvResponse.ret) {
            return;
        }

        if(push2tvResponse != null) {

            // Phone info on the response becomes the sender for later upstream requests, including
            // reports for the controls handled below.
            if(push2tvResponse.phoneInfo != null) {
                setTvBindPhoneInfo(push2tvResponse.phoneInfo);
                ProjectionLog.info("Projection", "投射的手机信息为: " + "phone guid:" + tvBindPhoneInfo.phoneGuid + " name:" + tvBindPhoneInfo.name + " longinflag:" + tvBindPhoneInfo.loginFlag + " openid:" + tvBindPhoneInfo.openId + " vipFlag:" + tvBindPhoneInfo.vipFlag + " isVip:" + tvBindPhoneInfo.vipFlag + " uin:" + tvBindPhoneInfo.uin);
            }

            if(push2tvResponse.vecPush2TvNotify != null){

                for(Push2TvNotify push2TvNotify:push2tvResponse.vecPush2TvNotify) {


                    reportMsgReceive(push2TvNotify.orderId);
                    // Notifications without phone info are only logged and do not raise maxSeq.
                    TvBindPhoneInfo mPhoneInfo = push2TvNotify.phoneInfo;
                    if(mPhoneInfo != null) {

                        if(push2TvNotify.seq > maxSeq){
                            maxSeq = push2TvNotify.seq;
                        }

                        ProjectionLog.info("Projection", "dataflag: " + push2TvNotify.dataFlag + " tvBindPhoneInfo:" + mPhoneInfo.phoneGuid + " seq:" + push2TvNotify.seq);
                        // dataFlag 1 is a bind. compareMember code 0 adds a new member with a
                        // toast, 1 updates a duplicate quietly, and 2 updates with a toast; each
                        // of these notifies listeners, and other codes do nothing.
                        if(push2TvNotify.dataFlag == 1) {

                            String str = "手机绑定 longinflag:" + mPhoneInfo.loginFlag + " nick:" + mPhoneInfo.nick + " pic:" + mPhoneInfo.pic + " seq:" + push2TvNotify.seq + " phoneGuid:" + mPhoneInfo.phoneGuid + " openId:" + mPhoneInfo.openId;
                            ProjectionLog.info("Projection", str);


                            ProjectionLog.info("Projection", "" + str);
                            int code = memberManager.compareMember(mPhoneInfo);
                            String name = "";
                            if(!TextUtils.isEmpty(mPhoneInfo.name)){
                                name = mPhoneInfo.name;
                            }

                            if (0 == code) {
                                //刷新显示界面

                                memberManager.addMember(mPhoneInfo);
                                memberManager.notifyMembers();
                                showToast(name + "[" + mPhoneInfo.nick + "]" + " 绑定成功");

                            } else if (1 == code) {
                                ProjectionLog.info("Projection", name + "[" + mPhoneInfo.nick + "]" + " 重复的绑定");
                                memberManager.updateMember(mPhoneInfo);
                                memberManager.notifyMembers();
                            } else if (2 == code) {
                                memberManager.updateMember(mPhoneInfo);
                                memberManager.notifyMembers();
                                showToast(name + "[" + mPhoneInfo.nick + "]" + "账户已更新");
                            }
                        }

                        // dataFlag 2 is an unbind; memberDelCallback shows the outcome and then
                        // refreshes members from the network.
                        if(push2TvNotify.dataFlag == 2) {



                            String str = "手机解除绑定 longinflag:" + mPhoneInfo.loginFlag + " nick:" + mPhoneInfo.nick + " pic:" + mPhoneInfo.pic + " seq:" + push2TvNotify.seq + " phoneGuid:" + mPhoneInfo.phoneGuid + "openid:" + mPhoneInfo.openId + " seq:" + push2TvNotify.seq;

                            ProjectionLog.info("Projection", "" + str);
                            memberManager.deleteMember(mPhoneInfo, true, memberDelCallback);
                        }
                        } else {
                        ProjectionLog.error("Projection", "vecPush2TvNotify Can't get PhoneInfo or seq error");
                    }
                }
            }

            if(push2tvResponse.vecPush2TVData != null){
                for(Push2TVData push2TVData:push2tvResponse.vecPush2TVData) {

                    reportMsgReceive(push2TVData.orderId);

                    if(push2TVData.seq > maxSeq){
                        maxSeq = push2TVData.seq;
                    }

                    String str = "播放控制 action:" + push2TVData.action + " cid:" + push2TVData.videoInfo.cid + " pid:" + push2TVData.videoInfo.pid + " vid:" + push2TVData.videoInfo.vid + " lid:" + push2TVData.videoInfo.lid + " offset:" + push2TVData.videoInfo.offset + " seq:" + push2TVData.seq;
                    str += " platform:" + push2TVData.videoInfo.platform;
                    if (push2TVData.videoInfo.playRight != null) {
                        str += " playright:" + push2TVData.videoInfo.playRight.toString();
                    }
                    ProjectionLog.info("Projection", "" + str);


                    // The pushed video info maps into a control: offset goes to duration, platform
                    // to title, playRight to ids, and orderId to timestamp.
                    ProjectionPlayControl ppc = new ProjectionPlayControl();
                    ppc.setType(push2TVData.action);
                    ppc.setCid(push2TVData.videoInfo.cid);
                    ppc.setVid(push2TVData.videoInfo.vid);
                    ppc.setDefn(push2TVData.videoInfo.lid);
                    ppc.setPath(push2TVData.videoInfo.pid);
                    ppc.setDuration(push2TVData.videoInfo.offset);
                    ppc.setSubtitle(push2TVData.videoInfo.subtitle);
                    ppc.setExtra(push2TVData.videoInfo.extra);
                    ppc.setIds(push2TVData.videoInfo.playRight);
                    ppc.setTitle(push2TVData.videoInfo.platform);
                    ppc.setTag(push2TVData.videoInfo.tag);
                    ppc.setParams(push2TVData.videoInfo.params);
                    ppc.setTimestamp(push2TVData.orderId);

                    // Actions 1, 2 and 3 go to controlPlay; any other action is only logged as an
                    // error.
                    switch (push2TVData.action){
                        case 1:

                            // The play report carries the sender phone guid and, according to the
                            // response platform code, bindFrom and phoneType. Codes 13, 5 and 3
                            // set bindFrom, 5 and 3 also set phoneType, and other codes leave both
                            // unset.
                            ReportPhoneInfo mReportPhoneInfo = new ReportPhoneInfo();
                            if (push2tvResponse.phoneInfo != null) {
                                mReportPhoneInfo.phoneGuid = push2tvResponse.phoneInfo.phoneGuid;
                            }
                            if(push2tvResponse.platform == 13){
                                mReportPhoneInfo.bindFrom = "weixin";
                            }else if(push2tvResponse.platform == 5){
                                mReportPhoneInfo.bindFrom = "qqliveAPP";
                                mReportPhoneInfo.phoneType = "iphone";
                            }else if(push2tvResponse.platform == 3){
                                mReportPhoneInfo.bindFrom = "qqliveAPP";
                                mReportPhoneInfo.phoneType = "aphone";
                            }

                            controlPlay(ppc,"control_play",mReportPhoneInfo);
                            break;
                        case 2:
                            controlPlay(ppc,"control_pasuse",null);
                            break;
                        case 3:
                            controlPlay(ppc,"control_stop",null);
                            break;
                        default:
                            ProjectionLog.error("Projection", "error play action " + push2TVData.action);
                            break;
                    }

                }
            }

            if(push2tvResponse.vecPushClarityData != null){
                for(PushClarityData pushClarityData:push2tvResponse.vecPushClarityData){

                    reportMsgReceive(pushClarityData.orderId);

                    if(pushClarityData.clarityData != null){
                        String str = "清晰度控制 seq:" + pushClarityData.seq;
                        ProjectionLog.info("Projection", "" + str);

                        if(pushClarityData.seq > maxSeq){
                            maxSeq = pushClarityData.seq;
                        }

                        ClarityData clarityData = pushClarityData.clarityData;
                        ProjectionLog.info("Projection", "cid " + clarityData.cid + " vid:" + clarityData.vid + " alltime:" + clarityData.allTime);
                        ClarityMap clarityMap = null;
                        // Only the first clarity entry is used; an empty or missing list skips the
                        // control for that item.
                        if (clarityData.clarityList != null && clarityData.clarityList.size()>0) {
                            clarityMap = clarityData.clarityList.get(0);
                            ProjectionLog.info("Projection", "clarityname:" + clarityMap.name + " clarityvalue:" + clarityMap.value);
                        } else {
                            ProjectionLog.error("Projection", "Invalid clarityData");
                        }

                        if(clarityMap != null){
                            ProjectionPlayControl ppc = new ProjectionPlayControl();
                            ppc.setType(4);
                            ppc.setCid(clarityData.cid);
                            ppc.setDefn(clarityData.lid);
                            ppc.setVid(clarityData.vid);
                            ppc.setPath(clarityData.pid);
                            ProjectionPlayControlClarity clarity = new ProjectionPlayControlClarity();
                            clarity.setName(clarityMap.name);
                            clarity.setUrl(clarityMap.value);
                            ppc.setCurrentClarity(clarity);
                            ppc.setTimestamp(pushClarityData.orderId);

                            controlPlay(ppc,"control_clarity",null);
                        }
                    }else {
                        ProjectionLog.error("Projection","Can't get vecPushClarityData");
                    }
                }
            }


            if(push2tvResponse.vecVolumeData != null){
                for(VolumeData v:push2tvResponse.vecVolumeData){

                    reportMsgReceive(v.orderId);

                    if(v.seq > maxSeq){
                        maxSeq = v.seq;
                    }

                    ProjectionLog.info("Projection", "音量控制: " + v.volume);
                    // Volume becomes control type 11 with the percent in index, which controlPlay
                    // turns into a fractional volume broadcast.
                    ProjectionPlayControl ppc = new ProjectionPlayControl();
                    ppc.setType(11);
                    ppc.setIndex(v.volume);
                    ppc.setTimestamp(v.orderId);
                    controlPlay(ppc,"control_vol",null);
                }
            }

            if((push2tvResponse.vecBarrageLockData != null) && (push2tvResponse.vecBarrageLockData.size() > 0)){
                // Only the last lock item in the list is kept. A non-zero flag is then applied at
                // once if the tracked video's type is play or pause; otherwise it waits for the
                // next playing state.
                for(BarrageLockData data:push2tvResponse.vecBarrageLockData){

                    reportMsgReceive(data.orderId);

                    if(data.seq > maxSeq){
                        maxSeq = data.seq;
                    }

                    String str = "记录弹幕开关控制 flag:" + data.flag;
                    ProjectionLog.info("Projection", "" + str);
                    barrageLock = data;
                }
                if(playControl != null && barrageLock.flag!= 0 && (playControl.getType() == 1 || playControl.getType() == 2)) {
                    sendBarrageSwitch(barrageLock.flag);
                }
            }

            if(push2tvResponse.vecBarrageMsgData != null){
                for (BarrageMsgData barrageMsgData:push2tvResponse.vecBarrageMsgData) {
                    // Messages are forwarded as type 9 only while the lock flag is 1 and only when
                    // newer than every seq seen so far. maxSeq rises even when the flag is not 1,
                    // so a later message with the same seq is refused.
                    if(barrageMsgData.seq > maxSeq){
                        if(barrageMsgData.seq > maxSeq){
                            maxSeq = barrageMsgData.seq;
                        }
                        String str = "弹幕发送弹幕 seq:" + barrageMsgData.seq + " msg:" + barrageMsgData.msg;
                        ProjectionLog.info("Projection", "" + str);
                        if(barrageLock.flag == 1) {
                            Intent intent = new Intent("com.tencent.qqlivetv.play_control_req");
                            intent.putExtra("type", 9);
                            intent.putExtra("barrageMsg",new Gson().toJson(barrageMsgData));
                            putControlJson(intent);
                            putProjectionType(intent);
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }
                    }else {
                        ProjectionLog.error("Projection","vecBarrageMsgData seq error,maxseq:" + maxSeq + " seq:" + barrageMsgData.seq);
                    }
                }
            }



        }
    }

    /**
     * Broadcasts the lock flag and the static display settings as type 8, together with the
     * tracked control JSON.
     */
    private void sendBarrageSwitch(int barrageLockFlag){
        String str = "已播放，弹幕开关控制 flag:" + barrageLockFlag;
        ProjectionLog.info("Projection","" + str);
        Intent intent = new Intent("com.tencent.qqlivetv.play_control_req");
        intent.putExtra("type", 8);
        intent.putExtra("barrageLockFlag",barrageLockFlag);
        intent.putExtra("barrageRowCounts", barrageRowCount);
        intent.putExtra("barrageMoveTime",barrageMoveTime);
        intent.putExtra("barrageTextSize",barrageTextSize);
        putControlJson(intent);
        putProjectionType(intent);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }



    /**
     * Records a receipt event keyed by orderId for each pushed item.
     */
    private void  reportMsgReceive(long orderId){
        Properties properties = new Properties();
        properties.put("orderId",orderId);
        ProjectionReporter.reportEvent("tv_projection_msg_receive", properties);
    }

    /**
     * Play-result event: null ids are sent as empty strings, and the control timestamp is sent as
     * orderId.
     */
    private void  reportPlayResult(boolean result,ProjectionPlayControl ppc){
        Properties properties = new Properties();
        String cid = ppc.getCid();
        String vid = ppc.getVid();
        String pid = ppc.getPath();
        long gid = ppc.getTimestamp();


        properties.put("play_status",result);
        properties.put("cid", cid == null?"":cid);
        properties.put("vid", vid == null?"":vid);
        properties.put("pid", pid == null?"":pid);
        properties.put("orderId",gid);
        ProjectionReporter.reportEvent("tv_projection_play_result", properties);

    }

    /**
     * Send-device event; connect passes 1 before each start.
     */
    private void reportSendDevice(int from){
        Properties properties = new Properties();
        properties.put("type",from);
        ProjectionReporter.reportEvent("tv_projection_send_device",properties);
    }

    /**
     * Shared by in-app and push-driven deletions. It shows success or failure, notifies listeners
     * on success, and refreshes members from the network in every case, including when info is
     * null.
     */
    private PhoneBindManager.MemberCallback memberDelCallback = new PhoneBindManager.MemberCallback() {
        @Override
        public void onResult(TvBindPhoneInfo info, boolean result) {

            if (info != null) {
                if (result) {
                    showToast(info.name+ " 成功解除绑定");
                    memberManager.notifyMembers();

                }else{
                    showToast(info.name+ " 解除绑定失败");
                }
            } else {
                ProjectionLog.error("Projection","没有找到解除绑定的账户");
            }

            ProjectionLog.info("Projection","onMemberDel call back,update member from net");
            memberManager.updateFromNet();;

        }


    };




}
