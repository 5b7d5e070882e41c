/*
 * Demo screen that starts and stops the shared NetDiagnosisController with one button and prints
 * each stage's result into a text view. It registers itself as the controller's listener and
 * supplies fixed internet hosts plus a hard-coded server config. Listener callbacks append to one
 * StringBuilder and post a message to the handler. Message 0 refreshes the text; message 1 writes
 * the network summary and resets the controls. The running flag decides which action the next
 * click takes.
 */
package com.tencent.qqlive.networksniff;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqlive.networksniff.model.DiagnosisNetworkInfo;
import com.tencent.qqlive.networksniff.model.Procedure;
import com.tencent.qqlive.networksniff.model.SpeedResult;
import com.tencent.qqlive.networksniff.callback.DiagnosisCallback;
import com.lanvenex.video.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网络诊断Activity
 */
public class TestProcedureActivity extends Activity implements View.OnClickListener, NetDiagnosisController.DiagnosisListener {

    /**
     * True while a diagnosis is in progress; onClick flips it and finishDiagnosis clears it.
     */
    private boolean running;

    private Button startButton;
    private ProgressBar progressBar;
    private EditText domainInput;
    private TextView resultText;

    private Procedure procedure;
    /**
     * Appended to by controller callbacks and read by the handler; it is never cleared, so text
     * from successive runs accumulates.
     */
    private StringBuilder output = new StringBuilder();

    /**
     * Created on the thread that builds the activity, normally the main thread, so messages are
     * handled where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    resultText.setText(output.toString());
                    break;
                case 1:
                    showResult();
                    finishDiagnosis();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initController();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued refresh and finish messages so none of them touches the views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        startButton = (Button) findViewById(R.id.btn);
        startButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.INVISIBLE);
        domainInput = (EditText) findViewById(R.id.domainName);
        domainInput.clearFocus();
        resultText = (TextView) findViewById(R.id.text);
    }

    /**
     * 初始化诊断控制类
     */
    private void initController() {
        NetDiagnosisController.getInstance().setListener(this);
        // Fixed test configuration: two internet hosts, null trace-route hosts, and a server
        // config that is answered synchronously.
        DiagnosisCallback sniffCallback = new DiagnosisCallback() {
            @Override
            public List<String> getInternetHosts() {
                List<String> list = new ArrayList<>(2);
                list.add("www.qq.com");
                list.add("www.bing.com");
                return list;
            }

            @Override
            public List<String> getTraceRouteHosts() {
                return null;
            }

            @Override
            public void requestServerConfig(DiagnosisCallback.DiagnosisConfigSetter callback) {
                List<String> inetHosts = new ArrayList<>(2);
                inetHosts.add("14.215.177.37");
                inetHosts.add("14.215.177.38");
                List<String> cdnHosts = new ArrayList<>(2);
                cdnHosts.add("http://cdn-test.example/speedtest/random4000x4000.jpg");
                cdnHosts.add("http://cdn-test.example/speedtest/random3000x3000.jpg");
                // setConfig runs inside requestServerConfig, so the three config-stage tasks are
                // submitted on the thread that delivered the internet ping result; the arguments
                // are the DNS key, the server ping hosts and the speed-test URLs.
                callback.setConfig("203.0.113.10", inetHosts, cdnHosts);
            }
        };
        NetDiagnosisController.getInstance().setCallback(sniffCallback);
    }

    @Override
    public void onClick(View v) {
        if (!running) {
            progressBar.setVisibility(View.VISIBLE);
            startButton.setText("停止诊断");
            domainInput.setInputType(InputType.TYPE_NULL);
            // The first steps run synchronously here before returning: network-info collection and
            // the signal task.
            NetDiagnosisController.getInstance().startProcedure();
        } else {
            // Stopping finishes the run synchronously and posts message 1; the toggle below sets
            // running to false before that message is handled.
            NetDiagnosisController.getInstance().stopProcedure();
        }
        // When a run ends on its own, finishDiagnosis has already set running to false, so the
        // next click starts a new run.
        running = !running;
    }

    @Override
    public void onPingGatewayFinished(boolean netLive) {
        output.append("\n\n").append("检查网关连通性测试结果:").append(netLive).append("\n");
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onPingInternetFinished(HashMap<String, Boolean> results) {
        output.append("\n\n").append("检查互联网连通性测试结果:").append("\n");
        // HashMap iteration order, so hosts may print in any order.
        for (HashMap.Entry<String, Boolean> entry : results.entrySet()) {
            output.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onPingServerFinished(HashMap<String, Boolean> result) {

    }

    /**
     * Not part of DiagnosisListener; prints each URL's maximum and average speed with a Mb/s
     * label, or a single failure line when the map is empty.
     */
    public void onSpeedTestFinished(HashMap<String, SpeedResult> result) {
        output.append("\n\n").append("检查CDN下载速度测试结果:").append("\n");
        if (result.size() > 0) {
            for (HashMap.Entry<String, SpeedResult> entry : result.entrySet()) {
                SpeedResult srt = entry.getValue();
                output.append(entry.getKey()).append(":")
                        .append("最大下载速度 ").append(srt.getMaxSpeed()).append("Mb/s ")
                        .append("平均速度 ").append(srt.getAverageSpeed()).append("Mb/s")
                        .append("\n");
            }
        } else {
            output.append("检查CDN下载速度测试失败").append("\n");
        }
        handler.sendEmptyMessage(0);
    }

    public void onSpeedProgressChanged() {

    }

    @Override
    public void onProcedureFinished(Procedure procedure) {
        // Keeps the Procedure for showResult and leaves all view work to the handler through
        // message 1.
        this.procedure = procedure;
        handler.sendEmptyMessage(1);
    }

    /**
     * 显示测试结果
     */
    private void showResult() {
        DiagnosisNetworkInfo networkInfo = procedure.getNetworkInfo();
        // Both early returns skip the rest of the summary; finishDiagnosis still runs afterwards
        // from the handler.
        if (networkInfo == null) {
            return;
        }
        if (!networkInfo.isConnected()) {
            output.append(getString(R.string.isConnected)).append("false").append("\n");
            return;
        }

        output.append(getString(R.string.isConnected)).append("true").append("\n");
        output.append(getString(R.string.internetType)).append(networkInfo.getInternetType()).append("\n");
        // The Wi-Fi-only fields are printed only when the type string is exactly "wifi".
        if ("wifi".equals(networkInfo.getInternetType())) {
            output.append(getString(R.string.wifi_name)).append(networkInfo.getWifiName()).append("\n");
            output.append(getString(R.string.netmask)).append(networkInfo.getNetmask()).append("\n");
            output.append(getString(R.string.serverAddress)).append(networkInfo.getServerAddress()).append("\n");
        }
        output.append(getString(R.string.localIp)).append(networkInfo.getIp()).append("\n");
        output.append(getString(R.string.localDns)).append(networkInfo.getDnsServers()).append("\n");
        output.append(getString(R.string.gateway)).append(networkInfo.getGateway()).append("\n");
        output.append(getString(R.string.signal_strength)).append(networkInfo.getSignalStrength()).append("\n");
        output.append(getString(R.string.usedVpn)).append(networkInfo.isUsedVpn()).append("\n");
        // The proxy line is left out when the proxy is null or empty.
        if (networkInfo.getProxy() != null && !networkInfo.getProxy().isEmpty()) output
                .append(getString(R.string.proxy)).append(networkInfo.getProxy()).append("\n");
        output.append(getString(R.string.mtu)).append(networkInfo.getMtu()).append("\n");
        // Reads the DNS key and net DNS from the DiagnosisResult that case 8 stored.
        output.append("DNS key :").append(procedure.getDiagnosisResult().getDnsKey()).append("\n");
        output.append("net DNS :").append(procedure.getDiagnosisResult().getNetDns()).append("\n");
        resultText.setText(output.toString());
    }

    /**
     * 结束检测
     */
    private void finishDiagnosis() {
        progressBar.setVisibility(View.GONE);
        startButton.setText("开始诊断");
        // Restores the text input that onClick disabled with TYPE_NULL.
        domainInput.setInputType(InputType.TYPE_CLASS_TEXT);
        output.append("\n").append("网络诊断结束……").append("\n");
        resultText.setText(output.toString());
        running = false;
    }
}
