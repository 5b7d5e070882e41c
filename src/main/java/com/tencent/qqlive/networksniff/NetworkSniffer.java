/*
 * Runs a staged network diagnosis and collects every result into a Procedure. The stages are base
 * network info, a loopback ping, a gateway ping (or a fallback route ping), an internet ping, and
 * finally a server ping and a traceroute that run side by side. Each stage submits a task with
 * this object as its callback. onTaskFinished dispatches on the task id, cancels that stage's
 * timeout message and hands off to a per-stage handler, which starts the next stage or calls
 * finish. A handler on its own HandlerThread posts one delayed timeout per stage; if one fires,
 * the run ends as a timeout. start must come first because it creates the Procedure and the timer,
 * and pingInternet, pingServer and startTraceRoute read the targets set through setTargets.
 */
package com.tencent.qqlive.networksniff;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.networksniff.model.DiagnosisNetworkInfo;
import com.tencent.qqlive.networksniff.model.PingResult;
import com.tencent.qqlive.networksniff.model.Procedure;
import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.callback.DiagnosisStepListener;
import com.tencent.qqlive.networksniff.callback.LogSniffOutput;
import com.tencent.qqlive.networksniff.task.BaseInfoTask;
import com.tencent.qqlive.networksniff.task.DiagnoseTask;
import com.tencent.qqlive.networksniff.task.PingDiagnoseTask;
import com.tencent.qqlive.networksniff.task.SniffLoopTask;
import com.tencent.qqlive.networksniff.task.TraceRouteTask;
import com.tencent.qqlive.networksniff.util.NetworkReportBuilder;
import com.tencent.qqlive.networksniff.util.ProcedureFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the SniffTaskCallback for every task it submits, so all stage results come back through
 * onTaskFinished.
 */
public class NetworkSniffer implements DiagnoseTask.SniffTaskCallback {

    /**
     * Callbacks arrive in stage order: onBegin, onPingLocalFinished, onPingGatewayFinished,
     * onPingInternetFinished, onPingServerFinished and then onFinished, with onProcess reporting
     * progress in between.
     */
    public interface SniffListener {

        /**
         * Receives the values in thresholds (20, 40, 70, 100) as stages complete, and 100 again
         * from finish.
         */
        void onProcess(int process);

        /**
         * @param resultCode RETURN_CODE_OK: Gateway is available
         *                   RETURN_CODE_ERROR: Gateway is not available
         *                   RETURN_CODE_TIMEOUT: Gateway ping timed out
         */
        void onPingGatewayFinished(int resultCode);

        /**
         * @param resultCode RETURN_CODE_OK: Internet is available
         *                   RETURN_CODE_ERROR: Internet is not available
         *                   RETURN_CODE_TIMEOUT: Internet ping timed out
         */
        void onPingInternetFinished(int resultCode, HashMap<String, Boolean> result);

        /**
         * @param resultCode RETURN_CODE_OK: At least one test server is available
         *                   RETURN_CODE_ERROR: No test server is available
         *                   RETURN_CODE_TIMEOUT: Server ping timed out
         */
        void onPingServerFinished(int resultCode, HashMap<String, Boolean> result);

        /**
         * RETURN_CODE_OK if any loopback ping entry was reachable, RETURN_CODE_ERROR otherwise,
         * and RETURN_CODE_TIMEOUT when the 20-second stage timer fires first.
         */
        void onPingLocalFinished(int resultCode);

        /**
         * RETURN_CODE_OK when the base info reports an available network, RETURN_CODE_ERROR when
         * it does not, and RETURN_CODE_TIMEOUT if base info takes longer than 10 seconds.
         */
        void onBegin(int resultCode);

        /**
         * Diagnosis sniffing process finished.
         */
        void onFinished(Procedure result);

    }

    /**
     * Recreated on each start. It gathers network info, all ping results, the traceroute IP lookup
     * and resultCode, and is handed to onFinished.
     */
    private Procedure result;
    /**
     * Set true by initTimer and false by finish. Every stage method and onTaskFinished return
     * early while it is false, so task results that arrive after stop or finish are dropped.
     */
    private boolean running;
    private SniffListener listener;
    /**
     * Reports signal strength through onTaskFinished; finish stops it.
     */
    private SniffLoopTask loopTask;
    /**
     * Supplies the internetHosts, serverHosts, localHost and gatewayHost used by the later stages.
     * It is dereferenced without a null check there.
     */
    private DiagnosisStepListener targets;
    /**
     * Takes precedence over defaultLogger in logMessage when set. It is also passed to the base
     * info task even when it is null.
     */
    private DiagnosisLogger customLogger = null;
    private DiagnosisLogger defaultLogger = new LogSniffOutput();
    /**
     * Counts the two tail tasks, the server ping and the traceroute, that must both report before
     * the run finishes. It is set to 2 only after the internet ping succeeds.
     */
    private volatile int remainTasks = 0;

    /**
     * Progress percentages sent after the local, gateway, internet and server stages, in that
     * order.
     */
    private int[] thresholds = {20, 40, 70, 100};

    /**
     * Kept across runs; initTimer builds a new thread and handler only when either is missing or
     * the thread has died.
     */
    private HandlerThread timerThread = null;
    private Handler timeoutHandler = null;
    /**
     * True only while the internet ping is running as a second check after the fallback gateway
     * ping failed. In that case the internet result also decides the gateway verdict.
     */
    private boolean pingingInternet = false;

    public void setListener(SniffListener listener) {
        this.listener = listener;
    }

    public void setTargets(DiagnosisStepListener targets) {
        this.targets = targets;
    }

    public void setCustomLogger(DiagnosisLogger logger) {
        this.customLogger = logger;
    }

    /**
     * Both the default branch and the warning branch call info(), so the level changes nothing
     * about which logger method is used; only the presence of customLogger picks the target.
     */
    public void logMessage(int level, String message) {
        if (customLogger != null) {
            switch (level) {
                default:
                    customLogger.info(message);
                    break;

                case LOG_LEVEL_WARNING:
                    customLogger.info(message);
                    break;

            }
        } else {
            switch (level) {
                default:
                    defaultLogger.info(message);
                    break;

                case LOG_LEVEL_WARNING: {
                    defaultLogger.info(message);
                }
                break;
            }
        }
    }

    /**
     * The context is used only to initialise ProcedureFactory and may be null. initTimer must run
     * before requestBaseInfo because requestBaseInfo posts its timeout to the handler that
     * initTimer creates.
     */
    public void start(Context context) {

        if (context != null) {
            ProcedureFactory.init(context);
        }

        initTimer();
        requestBaseInfo();
    }

    /**
     * Resets all per-run state (the running flag, a fresh Procedure, remainTasks and
     * pingingInternet) before any task is submitted.
     */
    private void initTimer() {
        this.running = true;
        this.result = new Procedure();
        this.remainTasks = 0;
        this.pingingInternet = false;

        if (timerThread == null || timeoutHandler == null || !timerThread.isAlive()) {

            this.timerThread = new HandlerThread("NetworkSnifferTime");
            this.timerThread.start();

            // This handler only ever receives the delayed timeout messages. Any message it handles
            // means a stage overran, so it always ends the run.
            this.timeoutHandler = new Handler(timerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // Maps the overdue stage to its listener callback with RETURN_CODE_TIMEOUT.
                    // The gateway ping and the fallback ping both report through
                    // onPingGatewayFinished.
                    switch (msg.what) {
                        case CMD_BASE_INFO: {
                            if (NetworkSniffer.this.listener != null) {
                                NetworkSniffer.this.listener.onBegin(RETURN_CODE_TIMEOUT);
                            }
                        }
                        break;

                        case CMD_PING_INTERNET: {
                            if (NetworkSniffer.this.listener != null) {
                                NetworkSniffer.this.listener.onPingInternetFinished(RETURN_CODE_TIMEOUT, null);
                            }
                        }
                        break;

                        case CMD_PING_LOCAL: {
                            if (NetworkSniffer.this.listener != null) {
                                NetworkSniffer.this.listener.onPingLocalFinished(RETURN_CODE_TIMEOUT);
                            }
                        }
                        break;

                        case CMD_PING_SERVER: {
                            if (NetworkSniffer.this.listener != null) {
                                NetworkSniffer.this.listener.onPingServerFinished(RETURN_CODE_TIMEOUT, null);
                            }
                        }
                        break;

                        case CMD_PING_GATEWAY:
                        case CMD_PING_GATEWAY_FALLBACK: {
                            if (NetworkSniffer.this.listener != null) {
                                NetworkSniffer.this.listener.onPingGatewayFinished(RETURN_CODE_TIMEOUT);
                            }
                        }
                        break;
                    }

                    // After notifying the listener, it stops every running task, marks the
                    // Procedure as timed out and finishes with userStopped true, so a timeout is
                    // logged with the stopped text as well.
                    DiagnosisTaskExecutor.getInstance().stopAll();
                    if (NetworkSniffer.this.result != null) {
                        NetworkSniffer.this.result.resultCode = PROCEDURE_STATE_TIMEOUT;
                    }
                    NetworkSniffer.this.finish(true);
                }
            };
        }

    }

    /**
     * Registers this object as callback directly instead of through submitTask, because it also
     * needs to attach the logger. It allows 10 seconds before the CMD_BASE_INFO timeout fires.
     */
    private void requestBaseInfo() {
        logMessage(LOG_LEVEL_INFO, "getBaseInfo");
        BaseInfoTask task = new BaseInfoTask(ID_BASEINFO);
        task.addCallback(this);
        task.setLogger(customLogger);
        DiagnosisTaskExecutor.getInstance().submit(task);

        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(CMD_BASE_INFO, 10 * 1000);
        }
    }

    /**
     * Invoked with run() on the calling thread rather than submitted to the executor, and no
     * timeout message is posted for it.
     */
    private void startLoopTask() {
        this.loopTask = new SniffLoopTask(ID_SNIFFER_LOOP_TASK);
        this.loopTask.addCallback(this);
        this.loopTask.run();
    }

    private void pingLocal() {
        if (!this.running) {
            return;
        }
        logMessage(LOG_LEVEL_WARNING, "pingLocal");
        PingDiagnoseTask pingLocalTask = new PingDiagnoseTask(ID_PING_LOCAL);
        ArrayList<String> targets = new ArrayList<>(1);
        targets.add("127.0.0.1");
        pingLocalTask.setHosts(targets);
        submitTask(pingLocalTask);

        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(CMD_PING_LOCAL, 20 * 1000);
        }

    }

    /**
     * Takes the gateway address from the network info stored by onBaseInfoFinished. An empty
     * address, or a missing Procedure, skips straight to the fallback route ping.
     */
    private void pingGateway() {
        if (!this.running) {
            return;
        }
        String gatewayStr;
        if (this.result == null) {
            gatewayStr = "";
        } else {
            gatewayStr = this.result.getNetworkInfo().getGateway();
        }
        logMessage(LOG_LEVEL_WARNING, "pingGateway.gateway=" + gatewayStr);

        if (TextUtils.isEmpty(gatewayStr)) {
            pingFallbackRoute();
        } else {
            PingDiagnoseTask pingDest = new PingDiagnoseTask(ID_PING_GATEWAY);
            ArrayList<String> targetIps = new ArrayList<>(1);
            targetIps.add(gatewayStr);
            pingDest.setHosts(targetIps);
            submitTask(pingDest);

            if (this.timeoutHandler != null) {
                this.timeoutHandler.sendEmptyMessageDelayed(CMD_PING_GATEWAY, 20 * 1000);
            }

        }
    }

    /**
     * Reached when no gateway address is known or the gateway ping found nothing reachable. No
     * hosts are set on this task, and it has its own timeout command.
     */
    private void pingFallbackRoute() {
        if (!this.running) {
            return;
        }

        PingDiagnoseTask pingTask = new PingDiagnoseTask(ID_PING_GATEWAY_FALLBACK);

        submitTask(pingTask);

        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(CMD_PING_GATEWAY_FALLBACK, 20 * 1000);
        }
    }

    /**
     * isSecondCheck is stored in pingingInternet. false is the normal path after a good gateway
     * ping. true comes after the fallback also failed, so that onPingInternetTaskFinished can
     * settle the gateway verdict.
     */
    private void pingInternet(boolean isSecondCheck) {
        if (!this.running) {
            return;
        }

        this.pingingInternet = isSecondCheck;

        logMessage(LOG_LEVEL_WARNING, "pingInternet");

        ArrayList<String> hosts = this.targets.internetHosts;

        PingDiagnoseTask pingTask = new PingDiagnoseTask(ID_PING_INTERNET);

        pingTask.setHosts(hosts);

        submitTask(pingTask);

        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(CMD_PING_INTERNET, 20 * 1000);
        }
    }

    /**
     * Runs in parallel with startTraceRoute. Both are started from onPingInternetTaskFinished only
     * after the internet ping succeeded.
     */
    private void pingServer() {
        if (!this.running) {
            return;
        }
        logMessage(LOG_LEVEL_WARNING, "pingServer");
        ArrayList<String> hosts = this.targets.serverHosts;
        PingDiagnoseTask serverTask = new PingDiagnoseTask(ID_PING_SERVER);

        serverTask.setHosts(hosts);

        submitTask(serverTask);

        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(CMD_PING_SERVER, 20 * 1000);
        }
    }

    /**
     * No timeout message is posted for the traceroute, so this stage ends through its own callback
     * or through stop().
     */
    private void startTraceRoute() {
        if (!this.running) {
            return;
        }
        TraceRouteTask traceTask = new TraceRouteTask(ID_TRACE_ROUTE);
        traceTask.setTargets(this.targets.localHost, this.targets.gatewayHost);
        submitTask(traceTask);
    }

    /**
     * Does nothing once the run has ended. It clears every pending timeout message before stopping
     * the tasks, so no timeout callback can follow a cancel.
     */
    public void stop() {
        if (!this.running) {
            return;
        }
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        DiagnosisTaskExecutor.getInstance().stopAll();
        if (result != null) {
            this.result.resultCode = PROCEDURE_STATE_USER_CANCELED;
        }
        finish(true);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Clears running first, so any task result still in flight is ignored by onTaskFinished.
     * userStopped is true for stop() and for timeouts and only adds the stopped log line. The
     * listener always gets onProcess(100) and then onFinished.
     */
    private void finish(boolean userStopped) {

        this.running = false;
        if (this.result != null) {
            this.result.setEndTime(System.currentTimeMillis());
        }

        if (this.loopTask != null) {
            this.loopTask.stop();
        }

        if (userStopped) {
            logMessage(LOG_LEVEL_WARNING, NetworkReportBuilder.stoppedText());
        }

        logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.finishedText());

        if (this.listener != null) {
            this.listener.onProcess(100);
            this.listener.onFinished(this.result);
        }
    }

    /**
     * Every stage except base info goes through here, so each task reports back to onTaskFinished.
     */
    private void submitTask(DiagnoseTask task) {
        task.addCallback(this);
        DiagnosisTaskExecutor.getInstance().submit(task);
    }

    /**
     * Each ping and base info case removes its own stage's timeout message before handling the
     * result, so the timer cannot also fire for that stage. The loop task case only records signal
     * strength and never advances the stages.
     */
    @Override
    public void onTaskFinished(int type, String message, Object... args) {
        if (!this.running) {
            return;
        }

        switch (type) {
            case ID_TRACE_ROUTE: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.ipLookupHeader(message));
                if (this.result != null) {
                    // args[0] is expected to be the IP lookup map. The traceroute then counts as
                    // one of the two tail tasks in checkAllTasksFinished.
                    result.setIpLookup((HashMap<String, String>)args[0]);
                }
                checkAllTasksFinished();
            }
                break;

            case ID_SNIFFER_LOOP_TASK: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.signalStrengthHeader(message));
                if (this.result != null) {
                    // The unchecked cast unboxes an Integer signal strength value.
                    result.getNetworkInfo().setSignalStrength((int)args[0]);
                }
            }
                break;

            case ID_PING_LOCAL: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.localPingHeader(message));

                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeMessages(CMD_PING_LOCAL);

                }
                onPingLocalTaskFinished(args);

            }
                break;

            case ID_PING_GATEWAY: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.gatewayPingHeader(message));

                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeMessages(CMD_PING_GATEWAY);
                }
                onPingGatewayTaskFinished(args);
            }
                break;

            case ID_PING_GATEWAY_FALLBACK: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.gatewayRoutePingHeader(message));

                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(CMD_PING_GATEWAY_FALLBACK);
                }

                onPingGatewayFallbackFinished(args);
            }
                break;

            case ID_BASEINFO: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.localInfoHeader(message));

                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeMessages(CMD_BASE_INFO);
                }
                onBaseInfoFinished(args);
            }
                break;

            case ID_PING_INTERNET: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.internetPingHeader(message));

                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeMessages(CMD_PING_INTERNET);
                }
                onPingInternetTaskFinished(args);
            }
                break;

            case ID_PING_SERVER: {
                logMessage(LOG_LEVEL_INFO, NetworkReportBuilder.serverPingHeader(message));
                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeMessages(CMD_PING_SERVER);
                }
                onPingServerTaskFinished(args);
            }
                break;
        }

    }

    /**
     * args[0] must be a DiagnosisNetworkInfo. Its availability decides whether the run continues
     * to the loopback ping or ends at once.
     */
    private void onBaseInfoFinished(Object[] args) {
        logMessage(LOG_LEVEL_INFO, "onGetBaseInfo");

        DiagnosisNetworkInfo networkInfo = (DiagnosisNetworkInfo)args[0];
        if (this.result != null) {
            this.result.setNetworkInfo(networkInfo);
        }
        logMessage(LOG_LEVEL_INFO, "onGetBaseInfo");

        // With no network info or an unavailable network, the run ends after
        // onBegin(RETURN_CODE_ERROR), with resultCode set to network unavailable. The loop task is
        // never started in that case.
        if (this.result == null || this.result.getNetworkInfo() == null
                || this.result.getNetworkInfo().isAvailable() == false) {

            if (this.listener != null) {
                this.listener.onBegin(RETURN_CODE_ERROR);
            }

            if (this.result != null) {
                this.result.resultCode = PROCEDURE_STATE_NETWORK_UNAVAILABLE;
            }

            finish(false);
            return;
        } else {
            if (this.listener != null) {
                this.listener.onBegin(RETURN_CODE_OK);
            }
        }

        // 启动loop任务
        startLoopTask();

        // 继续
        pingLocal();
    }

    @SuppressWarnings("unchecked")
    private void onPingLocalTaskFinished(Object[] args) {
        logMessage(LOG_LEVEL_INFO, "onPingLocalTaskFinished.");

        ConcurrentHashMap<String, PingResult> pingResults = (ConcurrentHashMap<String, PingResult>)args[0];

        if (this.result != null) {
            result.getPingResults().putAll(pingResults);
        }

        boolean succ = false;
        for (Map.Entry<String, PingResult> entry : pingResults.entrySet()) {
            if (entry.getValue().isReachable()) {
                succ = true;
            }
        }

        if (this.listener != null) {
            this.listener.onProcess(this.thresholds[0]);
            this.listener.onPingLocalFinished(succ ? RETURN_CODE_OK : RETURN_CODE_ERROR);
        }

        if (succ) {
            pingGateway();
        } else {
            if (this.result != null) {
                this.result.resultCode = PROCEDURE_STATE_NETWORK_UNAVAILABLE;
            }
            finish(false);
        }
    }

    /**
     * A null or empty args array counts as failure. On success the listener gets progress 40 and
     * OK, and the internet ping starts. On failure nothing is reported yet; the fallback route
     * ping decides instead.
     */
    @SuppressWarnings("unchecked")
    private void onPingGatewayTaskFinished(Object[] args) {
        boolean success = false;
        if (args != null && args.length > 0) {
            ConcurrentHashMap<String, PingResult> results = (ConcurrentHashMap<String, PingResult>)args[0];
            if (this.result != null) {
                result.getPingResults().putAll(results);
            }
            for (Map.Entry<String, PingResult> result : results.entrySet()) {
                if (result != null) {
                    PingResult pingResult = result.getValue();
                    if (pingResult != null && pingResult.isReachable()) {
                        success = true;
                    }
                }
            }
        }

        if (success) {
            if (this.listener != null) {
                this.listener.onProcess(this.thresholds[1]);
                this.listener.onPingGatewayFinished(RETURN_CODE_OK);
            }
            pingInternet(false);
        } else {
            pingFallbackRoute();
        }

    }

    /**
     * Progress 40 is sent either way, but onPingGatewayFinished is called here only on success. On
     * failure resultCode becomes gateway unavailable and the internet ping runs as a second check,
     * which then reports the gateway verdict.
     */
    @SuppressWarnings("unchecked")
    private void onPingGatewayFallbackFinished(Object[] args) {
        boolean success = false;
        if (args != null && args.length > 0) {
            ConcurrentHashMap<String, PingResult> results = (ConcurrentHashMap<String, PingResult>)args[0];
            if (this.result != null) {
                this.result.getPingResults().putAll(results);
            }

            for (Map.Entry<String, PingResult> result : results.entrySet()) {
                if (result != null) {
                    PingResult pingResult = result.getValue();
                    if (pingResult != null && pingResult.isReachable()) {
                        success = true;
                    }
                }
            }
        }

        if (this.listener != null) {
            this.listener.onProcess(this.thresholds[1]);
            if (success) {
                this.listener.onPingGatewayFinished(RETURN_CODE_OK);
            }
        }

        if (success) {
            pingInternet(false);
        } else {
            if (this.result != null) {
                this.result.resultCode = PROCEDURE_STATE_GATEWAY_UNAVAILABLE;
            }

            // 设定此标记是为了特别处理"网关ping不通"
            pingInternet(true);
        }
    }

    /**
     * Builds a host-to-reachable map for the listener. An entry with a null PingResult is recorded
     * as false, and any reachable host counts as success.
     */
    @SuppressWarnings("unchecked")
    private void onPingInternetTaskFinished(Object[] args) {
        HashMap<String, Boolean> results = new HashMap<String, Boolean>();
        boolean success = false;
        if (args != null && args.length > 0) {
            ConcurrentHashMap<String, PingResult> pingResults = (ConcurrentHashMap<String, PingResult>)args[0];
            if (this.result != null) {
                result.getPingResults().putAll(pingResults);
            }
            for (Map.Entry<String, PingResult> entry : pingResults.entrySet()) {
                if (entry != null) {
                    PingResult pingResult = entry.getValue();
                    results.put(entry.getKey(), pingResult != null && pingResult.isReachable());
                    if (pingResult != null && pingResult.isReachable()) {
                        success = true;
                    }
                }
            }
        }

        if (this.listener != null) {
            this.listener.onProcess(this.thresholds[2]);
            // For example, after the fallback failed and the internet ping succeeds, the listener
            // gets gateway OK and then internet OK. If the internet ping also fails, it gets only
            // gateway ERROR and no internet callback.
            if (this.pingingInternet) {
                // 判断网关是否真的可以ping通
                this.listener.onPingGatewayFinished(success ? RETURN_CODE_OK : RETURN_CODE_ERROR);

                if (success) {
                    this.listener.onPingInternetFinished(RETURN_CODE_OK, results);
                }
            } else {
                this.listener.onPingInternetFinished(success ? RETURN_CODE_OK : RETURN_CODE_ERROR,
                        results);
            }
        }

        if (success) {// ping Internet success
            if (this.result != null) {
                this.result.resultCode = PROCEDURE_STATE_INTERNET_AVAILABLE;
            }

            // Set before either tail task is submitted, so the first one to finish decrements to 1
            // and cannot end the run early.
            remainTasks = 2;

            // 继续ping服务器
            pingServer();

            // 继续traceroute
            startTraceRoute();
        } else {
            // In the second-check case the resultCode stays gateway unavailable, as set by the
            // fallback handler, instead of being overwritten with internet unavailable.
            if (!pingingInternet && this.result != null) {
                this.result.resultCode = PROCEDURE_STATE_INTERNET_UNAVAILABLE;
            }
            finish(false);
        }

    }

    /**
     * The host map is built as in the internet stage. resultCode moves to server available only
     * when some server answered; otherwise it stays internet available.
     */
    @SuppressWarnings("unchecked")
    private void onPingServerTaskFinished(Object[] args) {
        logMessage(LOG_LEVEL_INFO, "onPingServerTaskFinished");

        HashMap<String, Boolean> results = new HashMap<String, Boolean>();

        boolean success = false;

        if (args != null && args.length > 0) {
            ConcurrentHashMap<String, PingResult> pingResults = (ConcurrentHashMap<String, PingResult>)args[0];
            if (this.result != null) {
                this.result.getPingResults().putAll(pingResults);
            }

            for (Map.Entry<String, PingResult> entry : pingResults.entrySet()) {
                if (entry != null) {
                    PingResult pingResult = entry.getValue();
                    results.put(entry.getKey(), pingResult != null && pingResult.isReachable());
                    if (pingResult != null && pingResult.isReachable()) {
                        success = true;
                    }
                }
            }

        }

        if (this.listener != null) {
            this.listener.onPingServerFinished(success ? RETURN_CODE_OK : RETURN_CODE_ERROR,
                    results);
            this.listener.onProcess(this.thresholds[3]);
        }

        if (success) {
            if (this.result != null) {
                this.result.resultCode = PROCEDURE_STATE_SERVER_AVAILABLE;
            }
        }

        checkAllTasksFinished();
    }

    /**
     * Synchronized because the server ping and traceroute callbacks can arrive close together.
     * Tracing from 2: the first call leaves 1, the second leaves 0 and calls finish. The guard
     * keeps the count from going below 0.
     */
    private synchronized void checkAllTasksFinished() {

        logMessage(LOG_LEVEL_INFO, "checkAllTaskFinished.mRemain=" + remainTasks);

        if (remainTasks > 0) {
            remainTasks--;
        }

        if (remainTasks == 0) {
            finish(false);
        }

    }

    /**
     * Message codes for the delayed stage timeouts, one per stage; the traceroute has none.
     */
    private static final int CMD_BASE_INFO = 1;
    private static final int CMD_PING_LOCAL = 2;
    private static final int CMD_PING_GATEWAY = 3;
    private static final int CMD_PING_INTERNET = 4;
    private static final int CMD_PING_SERVER = 5;
    private static final int CMD_PING_GATEWAY_FALLBACK = 6;

    private static final int LOG_LEVEL_INFO = 1;
    private static final int LOG_LEVEL_WARNING = 2;

    /**
     * Values passed to the SniffListener stage callbacks.
     */
    private static final int RETURN_CODE_OK = 0;
    private static final int RETURN_CODE_ERROR = 1;
    private static final int RETURN_CODE_TIMEOUT = 2;

    // Task ids passed to the diagnose tasks and reported back in onTaskResult
    private static final int ID_TRACE_ROUTE = 4;
    private static final int ID_SNIFFER_LOOP_TASK = 7;
    private static final int ID_BASEINFO = 9;
    private static final int ID_PING_GATEWAY = 20;
    private static final int ID_PING_INTERNET = 21;
    private static final int ID_PING_SERVER = 22;
    private static final int ID_PING_GATEWAY_FALLBACK = 23;
    private static final int ID_PING_LOCAL = 24;

    // Values written to Procedure.resultCode
    private static final int PROCEDURE_STATE_SERVER_AVAILABLE = 1;
    private static final int PROCEDURE_STATE_INTERNET_AVAILABLE = 2;
    private static final int PROCEDURE_STATE_INTERNET_UNAVAILABLE = 3;
    private static final int PROCEDURE_STATE_GATEWAY_UNAVAILABLE = 4;
    private static final int PROCEDURE_STATE_NETWORK_UNAVAILABLE = 5;
    private static final int PROCEDURE_STATE_USER_CANCELED = 6;
    private static final int PROCEDURE_STATE_TIMEOUT = 7;

}
