/*
 * Drives a one-shot network diagnosis as a chain of asynchronous stages that fill one shared
 * Procedure. startProcedure collects local network info, runs the signal task and pings the
 * gateway. Each finished task comes back through onTaskFinished, keyed by its type number, and the
 * matching handler decides whether to go on: a reachable gateway leads to internet pings, and any
 * reachable internet host leads to a server-config request. setConfig then launches three parallel
 * tasks that pendingCount counts down. finishProcedure ends the run once, whether reached by a
 * failed stage, by the countdown or by stopProcedure, and hands the Procedure to the listener.
 */
package com.tencent.qqlive.networksniff;

import android.text.TextUtils;

import com.tencent.qqlive.networksniff.model.DiagnosisResult;
import com.tencent.qqlive.networksniff.model.DiagnosisNetworkInfo;
import com.tencent.qqlive.networksniff.model.PingResult;
import com.tencent.qqlive.networksniff.model.Procedure;
import com.tencent.qqlive.networksniff.callback.DiagnosisCallback;
import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.task.DiagnoseTask;
import com.tencent.qqlive.networksniff.task.PingDiagnoseTask;
import com.tencent.qqlive.networksniff.task.PingTask;
import com.tencent.qqlive.networksniff.task.SniffLoopTask;
import com.tencent.qqlive.networksniff.task.TraceRouteTask;
import com.tencent.qqlive.networksniff.util.NetworkReportBuilder;
import com.tencent.qqlive.networksniff.util.ProcedureFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络诊断控制类
 */
public class NetDiagnosisController implements DiagnosisCallback.DiagnosisConfigSetter, DiagnoseTask.SniffTaskCallback {

    private DiagnosisLogger logger;
    /**
     * Receives stage results and the final Procedure; every use checks it for null.
     */
    private DiagnosisListener listener;
    /**
     * Supplies host lists and the server config; it must be set before startProcedure because
     * pingInternet uses it without a null check.
     */
    private DiagnosisCallback callback;

    /**
     * Number of the three config-stage tasks still outstanding; reset to 0 on each start and set
     * to 3 by setConfig.
     */
    private volatile int pendingCount = 0;
    private SniffLoopTask timerTask;
    private Procedure procedure;
    /**
     * True from resetState until finishProcedure; each stage method checks it first, so nothing
     * new is submitted after the run ends.
     */
    private boolean isRunning;

    private NetDiagnosisController() {
    }

    public static NetDiagnosisController getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 设置诊断回调
     *
     * @param listener 回调事件
     */
    public void setListener(DiagnosisListener listener) {
        this.listener = listener;
    }

    /**
     * 设置诊断目标
     *
     * @param callback 诊断信息
     */
    public void setCallback(DiagnosisCallback callback) {
        this.callback = callback;
    }

    /**
     * 开启探测流程
     */
    public void startProcedure() {
        resetState();
        prepareProcedure();
        startTimerTask();
        pingGateway();
    }

    private void resetState() {
        this.isRunning = true;
        // A new Procedure for each run keeps results from an earlier run out of it; a listener
        // keeps whichever object it already received.
        this.procedure = new Procedure();
        this.pendingCount = 0;
    }

    private void prepareProcedure() {
        DiagnosisNetworkInfo networkInfo = ProcedureFactory.collectNetworkInfo(logger);
        String networkResult = NetworkReportBuilder.buildNetworkInfo(networkInfo);
        onStageLog(networkResult);
        procedure.setNetworkInfo(networkInfo);
    }

    private void startTimerTask() {
        // Task type 7; its signal strength and level come back through case 7 of onTaskFinished.
        timerTask = new SniffLoopTask(7);
        timerTask.addCallback(this);
        // run() is called directly, so this task runs on the calling thread rather than through
        // DiagnosisTaskExecutor and is not reached by stopAll; finishProcedure stops it itself.
        timerTask.run();
    }

    /**
     * Ping网关
     */
    private void pingGateway() {
        if (!isRunning) {
            return;
        }
        String address = procedure.getNetworkInfo().getGateway();
        // With no gateway address (null or empty), the gateway check is reported as passed and the
        // flow goes straight to the internet ping.
        if (TextUtils.isEmpty(address)) {
            if (listener != null) {
                listener.onPingGatewayFinished(true);
            }
            pingInternet();
        } else {
            // Type 20 routes its result to handleGatewayResult.
            PingDiagnoseTask task = new PingDiagnoseTask(20);
            List<String> list = new ArrayList<>(1);
            list.add(address);
            task.setHosts(list);
            submitTask(task);
        }
    }

    /**
     * 互联网连通检查
     */
    private void pingInternet() {
        if (!isRunning) {
            return;
        }
        List<String> internetHosts = callback.getInternetHosts();
        // Type 21 routes its result to handleInternetResult.
        PingDiagnoseTask task = new PingDiagnoseTask(21);
        task.setHosts(internetHosts);
        submitTask(task);
    }

    @Override
    public void setConfig(String dnsKey, List<String> onNetRefreshHosts, List<String> httpHostsInfos) {
        // Any missing part of the server config ends the run without the stop log.
        if (TextUtils.isEmpty(dnsKey) || onNetRefreshHosts == null || httpHostsInfos == null) {
            finishProcedure(false);
            return;
        }

        // Stored on the callback so the later stage methods and handleServerResult all read the
        // same values.
        callback.dnsKey = dnsKey;
        callback.serverHosts = onNetRefreshHosts;
        callback.speedTestUrls = httpHostsInfos;
        procedure.setServerHosts(onNetRefreshHosts);

        // 以下三个任务全部结束后流程结束
        pendingCount = 3;
        // The count is set before any task is submitted, so a task that finishes quickly cannot
        // bring it to 0 while the others are still unsent; if the run already ended, the guarded
        // starters submit nothing and the count stays as it is.
        startSpeedTest();
        pingServerTask();
        traceTask();
    }

    /**
     * Ping服务器列表
     */
    private void startSpeedTest() {
        if (!isRunning) {
            return;
        }
        // Type 22 pings every server host, and handleServerResult reads the result.
        PingDiagnoseTask task = new PingDiagnoseTask(22);
        task.setHosts(callback.serverHosts);
        submitTask(task);
    }

    private void pingServerTask() {
        if (!isRunning) {
            return;
        }
        // Type 8 is given the DNS key, and its DiagnosisResult is stored unchanged in case 8.
        PingTask task = new PingTask(8);
        task.setDnsKey(callback.dnsKey);
        submitTask(task);
    }

    private void traceTask() {
        if (!isRunning) {
            return;
        }
        TraceRouteTask task = new TraceRouteTask(4);
        // Type 4 gets the DNS key plus the callback's trace-route host list, which can be null, as
        // the test activity returns.
        task.setTargets(callback.dnsKey, callback.getTraceRouteHosts());
        submitTask(task);
    }

    /**
     * 停止探测流程
     */
    public void stopProcedure() {
        DiagnosisTaskExecutor.getInstance().stopAll();
        // The run finishes at once; results that arrive later can still update procedure and reach
        // the listener, but the isRunning checks keep any new stage from starting.
        finishProcedure(true);
    }

    /**
     * 结束流程
     * @param showStoppingLog  是否输出停止日志
     */
    private synchronized void finishProcedure(boolean showStoppingLog) {
        // Together with synchronized, this guard makes the finish happen once per start even when
        // the countdown, a failed stage and stopProcedure overlap.
        if (!isRunning) {
            return;
        }
        isRunning = false;
        // Stops the signal task, which was started outside the executor.
        timerTask.stop();
        if (showStoppingLog) {
            onStageLog(NetworkReportBuilder.stoppedText());
        }
        onStageLog(NetworkReportBuilder.finishedText());
        if (listener != null) {
            listener.onProcedureFinished(procedure);
        }
    }

    private void submitTask(DiagnoseTask task) {
        // Registers the controller so the finished task reaches onTaskFinished; the executor adds
        // its own callback during submit.
        task.addCallback(this);
        DiagnosisTaskExecutor.getInstance().submit(task);
    }

    @Override
    public void onTaskFinished(int taskId, String taskName, Object... result) {
        // Dispatch on task type: 20 and 21 gate the next stage; 22, 8 and 4 are the three counted
        // config-stage tasks; 7 only fills in signal data and never changes the count.
        switch (taskId) {
            case 20:
                onStageLog(NetworkReportBuilder.gatewayPingHeader(taskName));
                handleGatewayResult(result);
                break;
            case 21:
                onStageLog(NetworkReportBuilder.internetPingHeader(taskName));
                handleInternetResult(result);
                break;
            case 8:
                onStageLog(NetworkReportBuilder.outboundDnsHeader(taskName));
                // result[0] must be a DiagnosisResult, or the cast throws ClassCastException.
                procedure.setDiagnosisResult((DiagnosisResult) result[0]);
                onTaskDone();
                break;
            case 22:
                onStageLog(NetworkReportBuilder.cdnPingHeader(taskName));
                handleServerResult(result);
                break;
            case 4:
                onStageLog(NetworkReportBuilder.ipLookupHeader(taskName));
                procedure.setIpLookup((HashMap) result[0]);
                onTaskDone();
                break;
            case 7:
                onStageLog(NetworkReportBuilder.signalStrengthHeader(taskName));
                // Both values must be boxed Integers; the casts unbox them, so a null would throw
                // NullPointerException.
                procedure.getNetworkInfo().setSignalStrength((int) result[0]);
                procedure.getNetworkInfo().setSignalLevel((int) result[1]);
                break;
        }
    }

    /**
     * 处理网关ping结果
     *
     * @param result 网关结果
     */
    private void handleGatewayResult(Object[] result) {
        boolean suc = false;
        @SuppressWarnings("unchecked")
        ConcurrentHashMap<String, PingResult> results = (ConcurrentHashMap<String, PingResult>) result[0];
        // Every ping stage merges its results into one map in procedure, keyed by host.
        procedure.getPingResults().putAll(results);

        String address = procedure.getNetworkInfo().getGateway();
        // Only the gateway's own entry counts, and a missing entry counts as unreachable.
        PingResult pingResult = results.get(address);
        if (pingResult != null && pingResult.isReachable()) {
            suc = true;
        }
        if (listener != null) {
            listener.onPingGatewayFinished(suc);
        }
        if (suc) {
            pingInternet();
        } else {
            finishProcedure(false);
        }
    }

    /**
     * 处理互联网ping结果
     *
     * @param result 网关结果
     */
    private void handleInternetResult(Object[] result) {
        boolean anyNetLive = false;
        HashMap<String, Boolean> results = new HashMap<>();

        @SuppressWarnings("unchecked")
        ConcurrentHashMap<String, PingResult> pingResults = (ConcurrentHashMap<String, PingResult>) result[0];
        procedure.getPingResults().putAll(pingResults);

        List<String> internetHosts = callback.getInternetHosts();
        // Every configured host gets an entry, false when it has no result; for example, host A
        // reachable and host B with no result gives {A=true, B=false}, which is enough to
        // continue.
        for (String originId : internetHosts) {
            PingResult pingResult = pingResults.get(originId);
            boolean suc = (pingResult != null && pingResult.isReachable());
            results.put(originId, suc);
            if (suc) {
                anyNetLive = true;
            }
        }
        if (listener != null) {
            listener.onPingInternetFinished(results);
        }
        if (anyNetLive) {
            // The callback may call setConfig now or later; until setConfig or a stop, the run
            // stays open.
            callback.requestServerConfig(this);
            return;
        }
        finishProcedure(false);
    }

    /**
     * 处理服务器ping结果
     *
     * @param result 服务器结果
     */
    private void handleServerResult(Object[] result) {
        HashMap<String, Boolean> results = new HashMap<>();
        @SuppressWarnings("unchecked")
        ConcurrentHashMap<String, PingResult> pingResults = (ConcurrentHashMap<String, PingResult>) result[0];
        procedure.getPingResults().putAll(pingResults);

        List<String> serverHosts = callback.serverHosts;
        // Reported hosts come from the config list, not from the result keys, so extra result keys
        // end up only in procedure.
        for (String originId : serverHosts) {
            PingResult pingResult = pingResults.get(originId);
            boolean result1 = (pingResult != null && pingResult.isReachable());
            results.put(originId, result1);
        }
        if (listener != null) {
            listener.onPingServerFinished(results);
        }
        // Counts down even when no server host was reachable; this stage never ends the run on its
        // own.
        onTaskDone();
    }

    private synchronized void onTaskDone() {
        // The guard keeps the count from going negative; a call made at zero reaches
        // finishProcedure, which does nothing once the run has ended.
        if (pendingCount > 0) {
            // Example: after setConfig the count goes 3 → 2 → 1 → 0 as tasks 22, 8 and 4 finish in
            // any order, and the third call ends the run.
            pendingCount--;
        }
        if (pendingCount == 0) {
            finishProcedure(false);
        }
    }

    private void onStageLog(String log) {
    }

    /**
     * 网络诊断结果回调
     */
    public interface DiagnosisListener {
        /**
         * 检查网关连通性测试结果
         */
        void onPingGatewayFinished(boolean netLive);

        /**
         * 检查网互联网网连通性测试结果
         */
        void onPingInternetFinished(HashMap<String, Boolean> results);

        /**
         * 检查ping服务器测试结果
         */
        void onPingServerFinished(HashMap<String, Boolean> result);

        /**
         * 流程综合结果
         */
        void onProcedureFinished(Procedure result);
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates the controller on the first getInstance() call, once and
         * thread-safely.
         */
        private static NetDiagnosisController instance = new NetDiagnosisController();
    }

}
