/*
 * Runs a stepwise network diagnosis and draws its progress as a chain of four nodes (TV, route,
 * internet, server) joined by three lines, each line having a small status tip icon. startDetect
 * registers this activity as the callback of the shared BackgroundDetector, gives it the hosts to
 * probe and starts it. The detector then reports each stage through onBegin, the onPing...Finished
 * methods and onFinished. Each of these moves its view work onto the main thread and either
 * advances the chain or marks the failing line with the set*State and updateLineState helpers. The
 * retryMode flag written by those callbacks decides what the right button does. Usage statistics
 * are sent once on creation and again when the diagnosis ends, and finish detaches and stops the
 * detector.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.networksniff.BackgroundDetector;
import com.tencent.qqlive.networksniff.NetworkSniffer;
import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.callback.DiagnosisStepListener;
import com.tencent.qqlive.networksniff.model.DiagnosisResult;
import com.tencent.qqlive.networksniff.model.DiagnosisNetworkInfo;
import com.tencent.qqlive.networksniff.model.Procedure;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.widget.NetworkSniffLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class NetworkSniffActivity extends BaseActivity implements View.OnClickListener, NetworkSniffer.SniffListener
{
    /**
     * Decides what the right button does: true restarts detection, false opens the speed test
     * screen. It starts true, every failure branch that sets it sets it back to true, and it
     * becomes false only on a server success or when onFinished sees resultCode 1.
     */
    private boolean retryMode = true;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread. It
     * is used only to delay the icon pop-in animations in the set*State helpers.
     */
    private Handler handler = null;

    /**
     * Order matters here: views must be looked up before startDetect touches them, and the handler
     * must exist before a detector callback can reach setRouteState(true) and friends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this, "activity_network_sniff"));

        initViews();
        handler = new Handler();

        // Detection starts as soon as the screen is created; the user does not have to press
        // anything.
        startDetect();

        // The optional "entrance" extra is copied into the statistics properties so the "show"
        // event carries where the screen was opened from. Without the extra, the properties stay
        // empty.
        Properties prop = new Properties();
        if (getIntent() != null && getIntent().hasExtra("entrance"))
        {
            prop.put("entrance", getIntent().getStringExtra("entrance"));
        }
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(UniformStatConstants.Page.PAGE_NETWORK_DIAGNOSIS_ACTIVIEY.pageName, null, null, null, null, null, "HomePage_NetworkDiagnosisPage_loadfinished");
        StatUtil.setUniformStatData(data, prop, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(data);
    }

    /**
     * View references filled by initViews. Each node has three layers: a background icon shown
     * while unreached, and a circle plus a main icon shown once reached. Each link has a line view
     * and a tip icon.
     */
    private ImageView tvBgIcon;
    private ImageView routeBgIcon;
    private ImageView internetBgIcon;
    private ImageView serverBgIcon;
    private ImageView tvCircleIcon;
    private ImageView routeCircleIcon;
    private ImageView internetCircleIcon;
    private ImageView serverCircleIcon;
    private ImageView tvIcon;
    private ImageView routeIcon;
    private ImageView internetIcon;
    private ImageView serverIcon;
    private NetworkSniffLineView tvRouteLine;
    private NetworkSniffLineView routeInternetLine;
    private NetworkSniffLineView internetServerLine;
    private ImageView tvRouteTip;
    private ImageView routeInternetTip;
    private ImageView internetServerTip;
    private TextView tipText;
    private Button leftButton;
    private Button rightButton;
    private LinearLayout buttonLayout;

    /**
     * Resolves every view by its resource name through ResourceHelper rather than generated R ids.
     * Any later method that touches these fields assumes this has already run.
     */
    private void initViews()
    {
        TVUtils.setBackground(this,findViewById(ResourceHelper.getIdResId(this, "bg_layout")));

        tipText = (TextView)findViewById(ResourceHelper.getIdResId(this, "network_tip_text"));

        tvBgIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_tv_bg"));
        tvCircleIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_tv_circle"));
        tvIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_tv_icon"));

        routeBgIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_route_bg"));
        routeCircleIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_route_circle"));
        routeIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_route_icon"));

        internetBgIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_internet_bg"));
        internetCircleIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_internet_circle"));
        internetIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_internet_icon"));

        serverBgIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_server_bg"));
        serverCircleIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_server_circle"));
        serverIcon = (ImageView)findViewById(ResourceHelper.getIdResId(this, "icon_server_icon"));

        tvRouteLine = (NetworkSniffLineView)findViewById(ResourceHelper.getIdResId(this, "line_tv_route"));
        routeInternetLine = (NetworkSniffLineView)findViewById(ResourceHelper.getIdResId(this, "line_route_internet"));
        internetServerLine = (NetworkSniffLineView)findViewById(ResourceHelper.getIdResId(this, "line_internet_server"));

        tvRouteTip = (ImageView)findViewById(ResourceHelper.getIdResId(this, "line_tv_route_tip"));
        routeInternetTip = (ImageView)findViewById(ResourceHelper.getIdResId(this, "line_route_internet_tip"));
        internetServerTip = (ImageView)findViewById(ResourceHelper.getIdResId(this, "line_internet_server_tip"));

        leftButton = (Button)findViewById(ResourceHelper.getIdResId(this, "network_btn_left"));
        rightButton = (Button)findViewById(ResourceHelper.getIdResId(this, "network_btn_right"));
        buttonLayout = (LinearLayout)findViewById(ResourceHelper.getIdResId(this, "network_btn_layout"));

        // Both buttons share this activity as listener, and onClick tells them apart by id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Also used for retry, so besides starting the detector it resets the whole picture to the
     * initial state. In that state only the TV node is lit, the TV-route line is shown as
     * connecting, the other lines and tips are hidden and the buttons are hidden.
     */
    private void startDetect(){
        TvLog2.info("NetworkSniffActivity", "startNetworkDetect");
        // Registers this activity to receive the detector's stage callbacks. finish clears this
        // registration again.
        BackgroundDetector.getInstance().setDetectorCallback(this);
        // Routes the detector's log output into the app log under a separate tag from this
        // activity's own messages.
        BackgroundDetector.getInstance().setLogger(new DiagnosisLogger()
        {
            @Override
            public void debug(String message)
            {
                TvLog2.debug("NetworkSniff", message);
            }

            @Override
            public void info(String message)
            {
                TvLog2.info("NetworkSniff", message);
            }
        });
        // Despite its type name, this object is used purely as configuration: two fixed public
        // hosts for the internet stage, the app's video domain for the server stage, and the local
        // and gateway hosts left as given. It is handed to the detector before start so the
        // settings are in place when probing begins.
        DiagnosisStepListener config = new DiagnosisStepListener();
        config.internetHosts = new ArrayList<String>();
        config.internetHosts.add("www.google.com");
        config.internetHosts.add("www.qq.com");
        config.serverHosts = new ArrayList<String>();
        config.serverHosts.add(GlobalCompileConfig.getVideoDomain());
        config.localHost = "";
        config.gatewayHost = null;
        BackgroundDetector.getInstance().setStepListener(config);
        BackgroundDetector.getInstance().start(getApplicationContext());

        // The TV node needs no probe to be drawn as reached. Resetting the other three nodes to
        // unreached clears any fill-after animations left from a previous run.
        setTvState(true);
        setRouteState(false);
        setInternetState(false);
        setServerState(false);

        // Line states used by updateLineState: 1 means connecting, 0 means hidden. So only the
        // first link shows activity while the local and gateway checks run.
        updateLineState(tvRouteLine, tvRouteTip, 1);
        updateLineState(routeInternetLine, routeInternetTip, 0);
        updateLineState(internetServerLine, internetServerTip, 0);

        // INVISIBLE rather than GONE keeps the layout size stable while the buttons come and go.
        buttonLayout.setVisibility(View.INVISIBLE);
        tipText.setText(ResourceHelper.getStringResId(this, "network_sniff_local_detecting"));
    }

    /**
     * super.finish runs first, then the detector is detached from this activity and stopped.
     * Because the detector is a shared singleton, leaving the callback set would keep delivering
     * results to a finished activity.
     */
    @Override
    public void finish()
    {
        super.finish();
        BackgroundDetector.getInstance().setDetectorCallback(null);
        BackgroundDetector.getInstance().setLogger(null);
        BackgroundDetector.getInstance().stop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Ids are compared against names resolved at click time, matching how initViews looked the
     * buttons up.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == ResourceHelper.getIdResId(this, "network_btn_left"))
            finish();
        else if (v.getId() == ResourceHelper.getIdResId(this, "network_btn_right"))
        {
            // In retry mode the same activity re-runs startDetect, which re-registers callbacks
            // and resets every node and line. Otherwise a successful diagnosis leads on to the
            // speed test screen.
            if (retryMode) {
                startDetect();
            } else {
                FrameManager.getInstance().startActivity(this, new Intent(this, NetworkSpeedActivity.class));
            }
        }
    }

    /**
     * Reports whether detection could begin. 0 keeps the "detecting" state, 1 shows the no-network
     * message, and any other value shows the generic exception message. Both failure cases turn
     * the TV-route line to error and offer retry.
     */
    @Override
    public void onBegin(int state)
    {
        TvLog2.debug("NetworkSniffActivity", "onBegin.state=" + state);
        // Every callback posts its view changes through runOnUiThread, because views may only be
        // changed on the main thread whatever thread the detector calls from. The state parameter
        // is read inside the runnable, so it must stay effectively final.
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (state == 0) {
                    buttonLayout.setVisibility(View.INVISIBLE);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_local_detecting"));
                } else if (state == 1) {
                    updateLineState(tvRouteLine, tvRouteTip, 3);
                    tvRouteTip.setVisibility(View.INVISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_nonetwork"));
                } else {
                    updateLineState(tvRouteLine, tvRouteTip, 3);
                    tvRouteTip.setVisibility(View.INVISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_exception"));
                }
            }
        });
    }

    /**
     * Result of the local check, drawn on the TV-route link because no separate local link exists.
     * A failure here uses the same gateway-failure text as a gateway failure.
     */
    @Override
    public void onPingLocalFinished(int state)
    {
        TvLog2.debug("NetworkSniffActivity", "onPingLocalFinished:state=" + state);
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (state == 0) {
                    // Local check passed; the gateway result updates the view
                } else if (state == 1) {
                    // State 3 paints the line with the error drawable and shows the error tip
                    // icon.
                    updateLineState(tvRouteLine, tvRouteTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_fail_gateway"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                } else {
                    updateLineState(tvRouteLine, tvRouteTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_exception"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                }
            }
        });
    }

    /**
     * Gateway result. Success lights the route node, marks the TV-route line as connected and
     * starts the route-internet line connecting, which is how the chain advances by one link.
     */
    @Override
    public void onPingGatewayFinished(int state)
    {
        TvLog2.debug("NetworkSniffActivity", "onPingGatewayFinished.");
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The order is: node animation, finished line set to 2 (connected with success
                // tip), next line set to 1 (connecting), then the text for the next stage.
                if (state == 0) {
                    setRouteState(true);
                    updateLineState(tvRouteLine, tvRouteTip, 2);
                    updateLineState(routeInternetLine, routeInternetTip, 1);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_inter_detecting"));
                } else if (state == 1) {
                    updateLineState(tvRouteLine, tvRouteTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_fail_gateway"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                } else {
                    updateLineState(tvRouteLine, tvRouteTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_exception"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                }
            }
        });
    }

    /**
     * Internet result, handled like the gateway stage but one link further along. Success lights
     * the internet node, completes route-internet and starts internet-server connecting. The
     * per-host result map is not read here.
     */
    @Override
    public void onPingInternetFinished(int state, HashMap<String, Boolean> map)
    {
        TvLog2.debug("NetworkSniffActivity", "onPingInternetFinished.");
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // For example, after a gateway success followed by this success, the TV-route and
                // route-internet lines both show success tips and only internet-server is still
                // connecting.
                if (state == 0) {
                    setInternetState(true);
                    updateLineState(routeInternetLine, routeInternetTip, 2);
                    updateLineState(internetServerLine, internetServerTip, 1);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_server_detecting"));
                } else if (state == 1){
                    updateLineState(routeInternetLine, routeInternetTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_fail_internet"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                } else {
                    updateLineState(routeInternetLine, routeInternetTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_exception"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                }
            }
        });
    }

    /**
     * Server result, the last probe stage. Only its success branch sets retryMode to false and
     * labels the right button for the speed test. Every other outcome keeps the retry label.
     */
    @Override
    public void onPingServerFinished(int state, HashMap<String, Boolean> format)
    {
        TvLog2.debug("NetworkSniffActivity", "onPingServerFinished.state=" + state);
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // At this point all four nodes are lit and all three lines are connected, so the
                // buttons are revealed and the text reports success.
                if (state == 0) {
                    setServerState(true);
                    updateLineState(internetServerLine, internetServerTip, 2);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this,"network_sniff_detect_succ"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.network_speed_btn_text));
                    retryMode = false;
                } else if (state == 1) {
                    updateLineState(internetServerLine, internetServerTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_fail_server"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                } else {
                    updateLineState(internetServerLine, internetServerTip, 3);
                    tipText.setText(ResourceHelper.getStringResId(NetworkSniffActivity.this, "network_sniff_detect_exception"));
                    buttonLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                }
            }
        });
    }

    /**
     * Final summary of the run. It first fixes the button mode from resultCode, then sends a
     * detailed network-detect report and a uniform "end" statistic. Returns at once on null
     * without touching the UI.
     */
    @Override
    public void onFinished(final Procedure procedure)
    {
        TvLog2.debug("NetworkSniffActivity", "onFinished.");
        if (procedure == null)
            return;
        // Only the button update goes to the UI thread. The reporting below runs on the thread
        // that delivered the callback, so it may complete before the posted runnable runs.
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                buttonLayout.setVisibility(View.VISIBLE);
                // resultCode 1 is the only code treated as success here, matching the "server"
                // value sent in the statistics below. Any other code keeps or restores retry mode.
                if (procedure.resultCode == 1) {
                    rightButton.setText(getString(R.string.network_speed_btn_text));
                    retryMode = false;
                } else {
                   rightButton.setText(getString(R.string.player_error_page_retry_text));
                    retryMode = true;
                }
            }
        });

        String everRecognized = procedure.getNetworkInfo().isEverRecognized() ? "1" : "0";
        DiagnosisNetworkInfo networkInfo;
        // These two fields fall back to empty strings and are filled only when network info is
        // present.
        String localIp = "";
        String usingNet = "";
        if((networkInfo = procedure.getNetworkInfo()) != null) {
            localIp = networkInfo.getIp();
            usingNet = networkInfo.getInternetType();
        }

        String dns = "";

        // Stays empty unless the procedure carries a diagnosis result.
        String errorMsg = "";
        DiagnosisResult result = procedure.getDiagnosisResult();
        if (result != null)
            errorMsg = result.getErrorMsg();

        // Numeric fields such as signal level, link speed, result code and start and end times are
        // turned into strings by concatenation, because the report takes only strings.
        StatUtil.reportNetworkDetect(
                this,
                procedure.getNetworkInfo().getInternetType(),
                everRecognized,
                procedure.getNetworkInfo().getWifiName(),
                procedure.getNetworkInfo().getBssid(),
                procedure.getNetworkInfo().getMacAddress(),
                procedure.getNetworkInfo().getGateway(),
                procedure.getNetworkInfo().getDnsServers(),
                procedure.getNetworkInfo().getSignalLevel() + "",
                procedure.getNetworkInfo().getLinkSpeed() + "",
                localIp,
                usingNet,
                errorMsg,
                "" + procedure.resultCode,
                procedure.getDetail(),
                "" + procedure.getEndTime(),
                procedure.getStartTime() + "",
                dns);

        // Rebuilt here rather than kept from onCreate, so the "end" event carries the same
        // optional entrance value as the "show" event.
        Properties prop = new Properties();
        if (getIntent() != null && getIntent().hasExtra("entrance"))
        {
            prop.put("entrance", getIntent().getStringExtra("entrance"));
        }
        // Maps resultCode to a short label: 3 to "route", 2 to "internet", 1 to "server", 7 to
        // "exception". Any other code, for example 0 or 5, keeps the default "wlan".
        String result2 = "wlan";

        if(procedure.resultCode == 3){
            result2 = "route";
        }else if(procedure.resultCode == 2){
            result2 = "internet";
        }else if(procedure.resultCode == 1){
            result2 = "server";
        }else if(procedure.resultCode == 7){
            result2 = "exception";
        }

        prop.put("result", result2);
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(UniformStatConstants.Page.PAGE_NETWORK_DIAGNOSIS_ACTIVIEY.pageName, null, null, null, null, null, "HomePage_NetworkDiagnosisPage_finished");
        StatUtil.setUniformStatData(data, prop, PathRecorder.getInstance().getPathInfo(), "end", "");
        StatUtil.reportUAStream(data);
    }

    /**
     * Step progress is only logged. The picture moves forward solely on the per-stage finished
     * callbacks.
     */
    @Override
    public void onProcess(int step)
    {
        TvLog2.debug("NetworkSniffActivity", "onProcess.onProcess=" + step);
    }

    /**
     * The TV node is switched without animation, since it is drawn as reached at the very start of
     * each run.
     */
    private void setTvState(boolean connected)
    {
        if(connected){
            tvBgIcon.setVisibility(View.INVISIBLE);
            tvCircleIcon.setVisibility(View.VISIBLE);
            tvIcon.setVisibility(View.VISIBLE);
        }else{
            tvBgIcon.setVisibility(View.VISIBLE);
            tvCircleIcon.setVisibility(View.INVISIBLE);
            tvIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reached: the background fades out over 800 ms, and fill-after keeps it at zero alpha. The
     * circle grows from its centre over 500 ms. After a 300 ms delay the main icon grows for 500
     * ms, so it finishes at 300 + 500 = 800 ms, together with the fade. Unreached: instant reset.
     */
    private void setRouteState(boolean connected)
    {
        if(connected){
            // Fill-after keeps the background transparent while its visibility stays VISIBLE. Only
            // clearAnimation in the reset branch undoes this.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(800);
            animation.setFillAfter(true);
            routeBgIcon.startAnimation(animation);

            routeCircleIcon.setVisibility(View.VISIBLE);
            // Scale 0 to 1 on both axes, pivoting at 0.5 of the view's own size, so the circle
            // grows out from its centre.
            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(500);
            scaleAnim.setFillAfter(true);
            routeCircleIcon.startAnimation(scaleAnim);

            // The delay staggers the icon behind the circle. The posted runnable is not cancelled
            // by a later reset, so if a retry happens within 300 ms the icon can still appear
            // afterwards.
            handler.postDelayed(new Runnable(){
                public void run(){
                    routeIcon.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnim.setDuration(500);
                    scaleAnim.setFillAfter(true);
                    routeIcon.startAnimation(scaleAnim);
                }
            }, 300);

        }else{
            // Clearing first is required: fill-after animations keep their final transform, so
            // without this a retried run would still show the faded background and the scaled-in
            // icons no matter what visibility is set.
            routeBgIcon.clearAnimation();
            routeCircleIcon.clearAnimation();
            routeIcon.clearAnimation();
            routeBgIcon.setVisibility(View.VISIBLE);
            routeCircleIcon.setVisibility(View.INVISIBLE);
            routeIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same reveal-or-reset sequence and timing as setRouteState, applied to the internet node's
     * three layers.
     */
    private void setInternetState(boolean connected)
    {
        if(connected){
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(800);
            animation.setFillAfter(true);
            internetBgIcon.startAnimation(animation);

            internetCircleIcon.setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(500);
            scaleAnim.setFillAfter(true);
            internetCircleIcon.startAnimation(scaleAnim);

            handler.postDelayed(new Runnable(){
                public void run(){
                    internetIcon.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnim.setDuration(500);
                    scaleAnim.setFillAfter(true);
                    internetIcon.startAnimation(scaleAnim);
                }
            }, 300);

        }else{
            internetBgIcon.clearAnimation();
            internetCircleIcon.clearAnimation();
            internetIcon.clearAnimation();
            internetBgIcon.setVisibility(View.VISIBLE);
            internetCircleIcon.setVisibility(View.INVISIBLE);
            internetIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same reveal-or-reset sequence and timing as setRouteState, applied to the server node's
     * three layers. It is reached only when the whole chain succeeds.
     */
    private void setServerState(boolean connected)
    {
        if(connected){
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(800);
            animation.setFillAfter(true);
            serverBgIcon.startAnimation(animation);

            serverCircleIcon.setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(500);
            scaleAnim.setFillAfter(true);
            serverCircleIcon.startAnimation(scaleAnim);

            handler.postDelayed(new Runnable(){
                public void run(){
                    serverIcon.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnim.setDuration(500);
                    scaleAnim.setFillAfter(true);
                    serverIcon.startAnimation(scaleAnim);
                }
            }, 300);

        }else{
            serverBgIcon.clearAnimation();
            serverCircleIcon.clearAnimation();
            serverIcon.clearAnimation();
            serverBgIcon.setVisibility(View.VISIBLE);
            serverCircleIcon.setVisibility(View.INVISIBLE);
            serverIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drives one link. 0 hides both the line and the tip. 1 shows the line with the connecting
     * drawable and hides the tip. 2 shows the connected drawable with the success tip. 3 shows the
     * error drawable with the error tip. The line's drawable and numeric state are passed on to
     * setSniffState together.
     */
    private void updateLineState(NetworkSniffLineView lineView, ImageView lineTip, int state)
    {
        // Missing views make this a no-op rather than a crash.
        if(lineView == null || lineTip == null)
            return;

        switch (state)
        {
            // Visibility is changed only when it differs, so repeated calls with the same state
            // leave the views untouched.
            case 0:
                if(lineView.getVisibility() == View.VISIBLE)
                    lineView.setVisibility(View.INVISIBLE);
                if(lineTip.getVisibility() == View.VISIBLE)
                    lineTip.setVisibility(View.INVISIBLE);
                break;
            // The tip is hidden while connecting, so a success or error icon from an earlier run
            // does not linger on a link that is being probed again.
            case 1:
                if(lineView.getVisibility() == View.INVISIBLE)
                    lineView.setVisibility(View.VISIBLE);
                lineView.setSniffState(ResourceHelper.getDrawableResId(this, "network_sniff_line_connecting"), 1);

                if(lineTip.getVisibility() == View.VISIBLE)
                    lineTip.setVisibility(View.INVISIBLE);
                break;
            // The tip is both made visible and given its success image, because the same ImageView
            // also serves as the error tip.
            case 2:
                if(lineView.getVisibility() == View.INVISIBLE)
                    lineView.setVisibility(View.VISIBLE);
                lineView.setSniffState(ResourceHelper.getDrawableResId(this, "network_sniff_line_connected"), 2);

                if(lineTip.getVisibility() == View.INVISIBLE)
                    lineTip.setVisibility(View.VISIBLE);
                lineTip.setImageResource(ResourceHelper.getDrawableResId(this, "network_sniff_succ_icon"));
                break;
            // Mirrors state 2 with error resources. Callers such as onBegin may hide the tip again
            // right after.
            case 3:
                if(lineView.getVisibility() == View.INVISIBLE)
                    lineView.setVisibility(View.VISIBLE);
                lineView.setSniffState(ResourceHelper.getDrawableResId(this, "network_sniff_line_err"), 3);

                if(lineTip.getVisibility() == View.INVISIBLE)
                    lineTip.setVisibility(View.VISIBLE);
                lineTip.setImageResource(ResourceHelper.getDrawableResId(this, "network_sniff_err_icon"));
                break;
            // Unknown state values are ignored and leave the link as it was.
            default:break;
        }
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    protected String getPathName() {
        return "NetworkSniffActivity";
    }
}
