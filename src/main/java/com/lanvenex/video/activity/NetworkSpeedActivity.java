/*
 * Runs a network speed test and shows its progress and result on a dial gauge, a speed readout,
 * tip texts and a progress bar. onCreate wires the views, then startSpeedCheck either shows a
 * no-network tip or starts a SpeedManager that calls back through onProgressUpdate, onSpeedResult
 * and sendErrorMsg. Progress callbacks are throttled by a Handler timer, and updateSpeed maps a
 * speed onto a dial angle. The needSniff flag, set on failure, decides whether the right button
 * opens NetworkSniffActivity or reruns the test. Page show and test end are both reported through
 * StatUtil with the optional "entrance" intent extra.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.perftest.SpeedManager;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.widget.NetworkSpeedView;

import java.util.Properties;

public class NetworkSpeedActivity extends BaseActivity implements View.OnClickListener, SpeedManager.SpeedListener {

    private NetworkSpeedView speedView;
    private TextView speedValueText;
    private TextView tipColorText;
    private LinearLayout buttonLayout;

    private TextView tipText;
    private ProgressBar progressBar;
    private Button leftButton;
    private Button rightButton;
    /**
     * Created lazily on the first test that finds a network, reused for retries, and released in
     * onDestroy.
     */
    private SpeedManager speedTester = null;
    /**
     * Set once the test fails; while true the right button opens the sniff page instead of
     * retesting, and nothing here sets it back to false.
     */
    private boolean needSniff = false;
    private Handler handler = null;

    // 仪表盘各段对应的速度上限（MB/s）
    private double[] speedLevels = {0.5, 4, 20, 100};
    /**
     * True for throttleInterval milliseconds after a progress update is drawn; progress callbacks
     * arriving in that window are dropped.
     */
    private boolean isThrottled = false;
    private int throttleInterval = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by resource name at run time rather than through the R class.
        this.setContentView(ResourceHelper.getLayoutResId(this, "activity_network_speed"));

        initViews();
        // The handler must exist before startSpeedCheck, because onProgressUpdate drops every
        // update while it is null.
        handler = new Handler();
        startSpeedCheck();

        // Reports the page "show" event, carrying the "entrance" extra only when the launching
        // intent has one.
        Properties pro = new Properties();
        if (getIntent() != null && getIntent().hasExtra("entrance")) {
            pro.put("entrance", getIntent().getStringExtra("entrance"));
        }
        UniformStatData baseData = StatUtil.getInitedStatData();
        baseData.setElementInfo(UniformStatConstants.Page.PAGE_NETWORK_SPEED_ACTIVIEY.pageName, null, null, null, null, null, "HomePage_NetworkSpeedPage_loadfinished");
        StatUtil.setUniformStatData(baseData, pro, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(baseData);
    }

    private void initViews() {
        View backgroundView = findViewById(ResourceHelper.getIdResId(this, "bg_layout"));
        TVUtils.setBackground(this, backgroundView);
        speedView = (NetworkSpeedView) findViewById(ResourceHelper.getIdResId(this, "network_speed"));
        speedValueText = (TextView) findViewById(ResourceHelper.getIdResId(this, "network_speed_value"));
        tipColorText = (TextView) findViewById(ResourceHelper.getIdResId(this, "network_speed_tip_color"));
        tipText = (TextView) findViewById(ResourceHelper.getIdResId(this, "network_speed_tip"));
        progressBar = (ProgressBar) findViewById(ResourceHelper.getIdResId(this, "network_speed_progressbar"));
        buttonLayout = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "network_speed_btn_layout"));
        leftButton = (Button) findViewById(ResourceHelper.getIdResId(this, "network_speed_btn_left"));
        rightButton = (Button) findViewById(ResourceHelper.getIdResId(this, "network_speed_btn_right"));

        // The dial is drawn as a 354 dp square with a 90 dp arc width.
        int arcHeight = DensityUtils.dpToPx(354.0f);
        int arcWidth = DensityUtils.dpToPx(90.0f);
        speedView.init(arcHeight, arcHeight, arcWidth, ResourceHelper.getColorResId(this, "ui_color_white_50"));
        tipColorText.setVisibility(View.GONE);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Resets the readout and dial to zero first, so a retry starts from an empty gauge.
     */
    private void startSpeedCheck() {
        if (speedValueText != null) {
            speedValueText.setText("0.0");
        }
        if (speedView != null) {
            speedView.updateAngle(0f, false);
        }

        // With no network the test is skipped and the buttons are shown at once, so the user can
        // leave or retry.
        if (!isNetworkAvailable()) {
            if (tipText != null) {
                tipText.setText(getString(R.string.network_speed_no_network));
            }
            if (tipColorText != null) {
                tipColorText.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (buttonLayout != null) {
                buttonLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (tipText != null) {
            tipText.setText(getString(R.string.network_speed_checking));
        }
        if (tipColorText != null) {
            tipColorText.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        // Buttons stay hidden while the test runs; onSpeedResult or a type 0 error shows them
        // again.
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.INVISIBLE);
        }

        if (speedTester == null) {
            speedTester = new SpeedManager(this);
        }

        speedTester.startSpeedTest(this);
    }

    @Override
    protected void onDestroy() {
        if (speedTester != null) {
            speedTester.release();
        }
        super.onDestroy();
    }

    @Override
    protected String getPathName() {
        return "NetworkSpeedActivity";
    }

    @Override
    protected String getExtras() {
        return "";
    }

    @Override
    public void onClick(View view) {
        // Button ids are compared with ids resolved by name, matching how initViews found the
        // buttons.
        if (view.getId() == ResourceHelper.getIdResId(this, "network_speed_btn_left")) {
            finish();
        } else if (view.getId() == ResourceHelper.getIdResId(this, "network_speed_btn_right")) {
            if (needSniff) {
                Intent intent = new Intent(NetworkSpeedActivity.this, NetworkSniffActivity.class);
                startActivity(intent);
            } else {
                startSpeedCheck();
            }
        }
    }

    @Override
    public void sendErrorMsg(final String msg, int type) {
        switch (type) {
            case 0:
                Handler initErrorHandler = new Handler(getMainLooper());
                initErrorHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        needSniff = true;
                        TvLog2.error("NetworkSpeedActivity", msg);
                        tipText.setText(getString(R.string.network_speed_tips_error, msg));
                        tipColorText.setVisibility(View.GONE);
                        progressBar.setVisibility(View.INVISIBLE);
                        buttonLayout.setVisibility(View.VISIBLE);
                        speedView.stopShake();
                        rightButton.setText(getString(R.string.network_speed_check_network));
                    }
                });
                break;
            case 1:
                Handler startedErrorHandler = new Handler(getMainLooper());
                startedErrorHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TvLog2.error("NetworkSpeedActivity", msg + ",type=" + 1);
                    }
                });
                break;
            case 3:
                Handler pingErrorHandler = new Handler(getMainLooper());
                pingErrorHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TvLog2.error("NetworkSpeedActivity", msg + ",type=" + 3);
                    }

                });
                break;
        }
    }

    @Override
    public void onSpeedResult(double avgSpeed, double jitter, double lostRate) {
        // The readout uses avgSpeed divided by 1024; for example 5120 gives 5.0, which falls in
        // the 1080p band below.
        double speed = avgSpeed / 1024;
        // Results of 500 or more get a definition suggestion, where 500 / 1024 ≈ 0.49 lands in the
        // 270p band; positive results below 500 are called too slow; zero or negative counts as a
        // failure and arms needSniff.
        if (avgSpeed >= 500) {
            String tipStr;
            String colorStr;

            tipStr = getString(R.string.network_speed_def_suggestion);
            updateSpeed(speed, false);
            if (speed >= 9) {
                colorStr = getString(R.string.play_definition_title_4k);
            } else if (speed >= 4) {
                colorStr = getString(R.string.play_definition_title_1080p);
            } else if (speed >= 3) {
                colorStr = getString(R.string.play_definition_title_720p);
            } else if (speed >= 1.5) {
                colorStr = getString(R.string.play_definition_title_480p);
            } else {
                colorStr = getString(R.string.play_definition_title_270p);
            }
            tipText.setText(tipStr);
            tipColorText.setText(colorStr);
            tipColorText.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.player_error_page_retry_text);
        } else if (avgSpeed > 0) {
            String tipStr = getString(R.string.network_speed_tips_too_slow);
            tipText.setText(tipStr);
            tipColorText.setVisibility(View.GONE);
            speedView.stopShake();
        } else {
            String tipStr = getString(R.string.network_speed_check_fail);
            tipText.setText(tipStr);
            tipColorText.setVisibility(View.GONE);
            speedView.stopShake();
            rightButton.setText(getString(R.string.network_speed_check_network));
            needSniff = true;
        }
        progressBar.setVisibility(View.INVISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        // Reports the "end" event with the speed formatted to one decimal, the same value the
        // readout would show below 100.
        Properties pro = new Properties();
        if (getIntent() != null && getIntent().hasExtra("entrance")) {
            pro.put("entrance", getIntent().getStringExtra("entrance"));
        }
        pro.put("speed", String.format("%.1f", speed));
        UniformStatData baseData = StatUtil.getInitedStatData();
        baseData.setElementInfo(UniformStatConstants.Page.PAGE_NETWORK_SPEED_ACTIVIEY.pageName, null, null, null, null, null, "HomePage_NetworkSpeedPage_finished");
        StatUtil.setUniformStatData(baseData, pro, PathRecorder.getInstance().getPathInfo(), "end", "");
        StatUtil.reportUAStream(baseData);
    }

    @Override
    public void onProgressUpdate(final int progress, final double avgSpeed) {
        TvLog2.debug("NetworkSpeedActivity", "onProgressUpdate.progress=" + progress + ",speed=" + avgSpeed);
        // 限制刷新频率，每个间隔内只更新一次
        if (isThrottled || handler == null) {
            return;
        }
        isThrottled = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isThrottled = false;
            }
        }, throttleInterval);
        updateSpeed(avgSpeed / 1024, true);
        // The progress bar is only moved while visible and for values in 0..100.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE
                && progress >= 0 && progress <= 100) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Clamps the speed to 999, then finds the first level in speedLevels at or above it and
     * interpolates inside that band, with each of the 4 bands spanning 45 degrees. For example,
     * speed 10 stops at level 20: percent = (10 - 4) / (20 - 4) = 0.375, so the angle is (2 +
     * 0.375) * 180 / 4 ≈ 106.9. Speed 0.25 gives 22.5 degrees, and a speed above 100 leaves i
     * equal to len, giving 190.
     */
    private void updateSpeed(final double cspeed, final boolean fromProgress) {
        double speed = cspeed;
        TvLog2.debug("NetworkSpeedActivity", "updateSpeed.speed=" + speed);
        // Negative speeds are ignored, leaving the dial and readout unchanged.
        if (speed < 0.0) {
            return;
        }
        if (speed > 999) {
            speed = 999;
        }
        // 按所在速度区间线性换算为仪表盘角度，超出最高档时取190度
        int i, len = speedLevels.length;
        double speedAngle = 0;
        for (i = 0; i < len; i++) {
            if (!(speedLevels[i] >= speed)) {
                continue;
            }
            double percent;
            if (i == 0) {
                percent = speed / speedLevels[i];
            } else {
                percent = (speed - speedLevels[i - 1]) / (speedLevels[i] - speedLevels[i - 1]);
            }
            speedAngle = ((double) (i) + percent) * 180 / len;
            break;
        }
        final float calcAngle = (float) ((i >= len) ? 190 : speedAngle);
        final double sspeed = speed;
        // Posted to the UI thread because progress callbacks may arrive from the tester's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                speedView.updateAngle(calcAngle, fromProgress);
                String str = String.format("%.1f", sspeed);
                // Above 100 the readout drops the decimal and rounds half up, so 123.6 shows as
                // 124.
                if (sspeed > 100) {
                    str = Integer.toString((int) Math.floor(sspeed + 0.5));
                }
                speedValueText.setText(str);
            }
        });
    }
}
