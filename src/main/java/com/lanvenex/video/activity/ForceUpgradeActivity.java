/*
 * Shows an upgrade dialog whose layout and button actions depend on three inputs: the intent's
 * "extra_force" type, the value DeviceHelper.isDisabled() returns, and a storage-shortage reason.
 * onCreate reads those inputs, then bindViews finds the views, setupLayoutByMode makes one of
 * three areas visible (default, force or progress) and wires its buttons, and bindDialogContent
 * fills the title, version and message lines. Clicks hand the work to the UpgradeManager
 * singleton, which installs, updates, reports status codes and exits the app. onActivityResult
 * reacts to request codes 1 and 2 by switching to the clear-space layout or resuming the upgrade
 * layout. positiveButton and negativeButton are assigned only inside the show*Area methods, so
 * every setup* method that touches them must run after one of those.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.framemgr.ActivityState;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.upgrade.UpgradePreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceUpgradeActivity extends BaseActivity {

    private static final String TAG = "ForceUpgradeActivity";

    private LinearLayout backgroundLayout;
    private LinearLayout defaultArea;
    private LinearLayout forceArea;
    private LinearLayout progressArea;
    private TextView downloadProgressText;

    private TextView titleView;
    private TextView versionView;
    public static final String INTENT_CLEAR_SPACE_REASON = "clear_space_reason";
    public static final int DOWNLOAD_NO_SPACE = 1;
    public static final int INSTALL_NO_SPACE = 2;
    private Button positiveButton;
    private Button negativeButton;

    private TVImageView logoImage;
    private LinearLayout messageArea;
    private ScrollView messageScrollView;

    /**
     * Reference screen resolution for the button sizes below; adjustButtonSize scales
     * buttonDefaultWidth and buttonDefaultHeight by the real screen size divided by these.
     */
    private final float defaultWidth = 1920f;
    private final float defaultHeight = 1080f;
    /**
     * Button size in pixels at the 1920x1080 reference; the actual size is derived per screen in
     * adjustButtonSize.
     */
    private final int buttonDefaultWidth = 320;
    private final int buttonDefaultHeight = 112;

    /**
     * Cached by adjustButtonSize the first time it runs; zero in either field means the display
     * metrics have not been read yet.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;

    /**
     * Only the values 1 and 3 are treated specially (forced flows, back key blocked); any other
     * value, including the default 0, takes the optional-upgrade path.
     */
    private int forceType = 0;// 用于区分强制升级和非强制升级
    /**
     * 0 means no shortage; otherwise DOWNLOAD_NO_SPACE or INSTALL_NO_SPACE. Set in onCreate and
     * onActivityResult, and reset to 0 after a successful clear for install.
     */
    private int clearSpaceReason = 0;
    private boolean pushUpgrade = false;
    /**
     * Holds DeviceHelper.isDisabled(). True selects setupInstallMode and makes the positive
     * handlers call installApk; false selects setupNormalMode and hands off to tryUpdateApk.
     */
    private boolean deviceSupportsInstall = false;

    /**
     * Reports status 401 and saves the "dialog" entrance before acting, then either installs
     * directly or lets UpgradeManager try the update; a tips click event is reported only for
     * push-triggered upgrades.
     */
    private View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UpgradeManager.getInstance()
                    .reportUpgradeStatus(401, "user trigger install button.",
                            "dialog", -1);
            UpgradeManager.getInstance().saveUpgradeEntrance("dialog");

            if (deviceSupportsInstall) {
                installApk();
            } else {
                UpgradeManager.getInstance().tryUpdateApk(ForceUpgradeActivity.this);
            }

            if (pushUpgrade) {
                reportTipsEvent("click");
            }
        }
    };

    /**
     * Finishes this dialog first, which dispatches AS_FINISH through the overridden finish, and
     * only then asks UpgradeManager to exit the app.
     */
    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TvLog2.info(TAG, "DefaultForcePositiveClick  notifyExitApp");
            finish();
            UpgradeManager.getInstance().notifyExitApp();
        }
    };

    /**
     * When installing is supported, a click acts only if the upgrade has finished (install) or
     * failed (report 405, finish and exit the app); in any other state the click does nothing and
     * the dialog stays.
     */
    private View.OnClickListener forcePositiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!deviceSupportsInstall) {
                UpgradeManager.getInstance().tryUpdateApk(ForceUpgradeActivity.this);
            } else {
                if (UpgradeManager.getInstance().isUpgradeFinished()) {
                    UpgradeManager.getInstance()
                            .reportUpgradeStatus(401,
                                    "user trigger install force_button.", "dialog", -1);
                    UpgradeManager.getInstance().saveUpgradeEntrance("dialog");
                    installApk();
                } else if (UpgradeManager.getInstance().isUpgradeFailed()) {
                    UpgradeManager.getInstance()
                            .reportUpgradeStatus(405,
                                    "user trigger install failed.", "dialog", -1);
                    finish();
                    UpgradeManager.getInstance().notifyExitApp();
                }
            }
        }
    };

    /**
     * Shows only the "upgrade_clear_cache_failed" toast; it does not start any clearing itself.
     */
    private View.OnClickListener clearCacheClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TvBaseHelper.showToast(getString(
                    ResourceHelper.getStringResId(ForceUpgradeActivity.this, "upgrade_clear_cache_failed")));
        }
    };

    /**
     * Closes the dialog and then reports status 402.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            UpgradeManager.getInstance()
                    .reportUpgradeStatus(402, "user cancel the install  click",
                            "dialog", -1);
        }
    };

    /**
     * Overrides no methods. It is registered with setForceUpgradeListener on several layout paths
     * and removed again in onDestroy.
     */
    private UpgradeManager.ForceUpgradeListener upgradeListener = new UpgradeManager.ForceUpgradeListener() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_upgrade_dialog);
        // Must be set before setupLayoutByMode, which branches on it.
        deviceSupportsInstall = DeviceHelper.isDisabled();
        forceType = getIntent().getIntExtra("extra_force", 0);
        pushUpgrade = getIntent().getBooleanExtra("extra_push_upgrade", false);

        // The storage-failed extra takes precedence. Otherwise the install directory is checked
        // only when forceType is not 3, so a type 3 dialog with no extra always starts with reason
        // 0 and never with INSTALL_NO_SPACE here.
        if (getIntent().getBooleanExtra("extra_check_storage_failed", false)) {
            clearSpaceReason = DOWNLOAD_NO_SPACE;
        } else if (forceType != 3 && !UpgradeManager.getInstance()
                .checkApkDirAvailable(false)) {
            clearSpaceReason = INSTALL_NO_SPACE;
        }

        // bindViews must run first because the area and content methods use the views it finds;
        // setupLayoutByMode then assigns the buttons that the later focus and click logic relies
        // on.
        bindViews();
        setupLayoutByMode();
        bindDialogContent();

        // Reports creation under this activity's key and task id; onResume, onStop, finish and
        // onDestroy send the matching later states.
        UpgradeManager.getInstance()
                .disPatchActivityStatus(getUkey(), ActivityState.AS_CREATE.ordinal(), getTaskId());
    }

    private void bindViews() {
        backgroundLayout = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "bg_dialog"));
        logoImage = (TVImageView) findViewById(ResourceHelper.getIdResId(this, "dialog_logo"));
        titleView = (TextView) findViewById(ResourceHelper.getIdResId(this, "title"));
        versionView = (TextView) findViewById(ResourceHelper.getIdResId(this, "version"));
        messageArea = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "dialog_msg_area"));
        messageScrollView = (ScrollView) findViewById(ResourceHelper.getIdResId(this, "dialog_msg_scrollview"));
        defaultArea = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "dialog_default_area"));
        forceArea = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "dialog_force_area"));
        progressArea = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "dialog_progress_area"));
    }

    /**
     * Fills the logo, title, version and message rows. Values come from the "upgrade_dialog_info"
     * config and from UpgradePreference, and missing values leave the layout defaults in place.
     */
    private void bindDialogContent() {
        {
            // Expected JSON has "need_show" plus optional "start_time" and "end_time" in
            // yyyy-MM-dd form; an empty config skips the whole block, leaving the default logo.
            String dialogConfig = ConfigManager.getInstance().getStringOrDefault("upgrade_dialog_info", "");
            TvLog2.info(TAG, "dialogConfig  = " + dialogConfig);
            logoImage.setDefaultImageResId(R.drawable.upgrade_dialog_default_logo);
            if (!TextUtils.isEmpty(dialogConfig)) {
                try {
                    JSONObject obj = new JSONObject(dialogConfig);
                    boolean isShow = obj.optBoolean("need_show");

                    if (isShow) {
                        String startTime = obj.optString("start_time");
                        String endTime = obj.optString("end_time");
                        // Each date parses to midnight of that day in the device's default time
                        // zone; a parse failure is printed and leaves the value at 0.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        long startTimeLong = 0;
                        long endTimeLong = 0;
                        try {
                            startTimeLong = df.parse(startTime).getTime();
                            endTimeLong = df.parse(endTime).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        TvLog2.info(TAG, "startTime  = " + startTimeLong + "endTime = " + endTimeLong
                                + "currentTime = " + TimeAlign.getInstance().getAlignedTime());
                        // The date window applies only when at least one bound parsed. Example: if
                        // only start_time parses, end stays 0, so any positive aligned time is
                        // greater than 0 and isShow becomes false.
                        if (startTimeLong > 0 || endTimeLong > 0) {
                            long timeNow = TimeAlign.getInstance().getAlignedTime();
                            isShow = !(timeNow < startTimeLong || timeNow > endTimeLong);
                        }
                    }

                    if (isShow) {
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(imageUrl)) {
                            logoImage.setImageUrl(imageUrl, GlobalManager.getInstance().getImageLoader());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The app name is formatted into the title string resource.
        final String upgrade_dialog_title = getString(R.string.upgrade_dialog_title, getString(R.string.app_name));
        titleView.setText(upgrade_dialog_title);

        // The version line is set only when a new version name has been stored; otherwise
        // versionView keeps its layout text.
        if (!TextUtils.isEmpty(UpgradePreference.getInstance().getValue("new_version_name", ""))) {
            final String upgrade_version_text = getString(R.string.upgrade_version_prefix, UpgradePreference.getInstance()
                    .getValue("new_version_name", ""));
            versionView.setText(upgrade_version_text);
        }

        String message = UpgradePreference.getInstance().getValue("new_version_desc", "");

        // With no description there are no message rows, and the scroll view's focusability stays
        // as the layout defines it.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Each newline-separated line becomes its own inflated row in messageArea, so blank lines
        // produce empty rows.
        String[] strs = message.split("\n");
        if (strs != null && strs.length > 0) {
            // 上下按键逻辑：  大于5行 或者 字数大于90个字，需要支持滚动，同时焦点设置到下方按钮
            if (strs.length > 5 || message.length() > 90) {
                messageScrollView.setFocusable(true);
                try {
                    if (forceType == 3) {
                        messageScrollView.setNextFocusDownId(ResourceHelper.getIdResId(this, "force_button"));
                    } else {
                        messageScrollView.setNextFocusDownId(ResourceHelper.getIdResId(this, "positiveButton"));
                    }
                } catch (Exception e) {
                }
            } else {
                messageScrollView.setFocusable(false);
            }

            for (String s : strs) {
                LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
                        ResourceHelper.getLayoutResId(this, "single_upgrade_message_view"), null);
                TextView textView = (TextView) view.findViewById(ResourceHelper.getIdResId(this, "text"));
                textView.setText(s);
                messageArea.addView(view);
            }
        }
    }

    /**
     * The device check made in onCreate picks the flow; the two flows differ only in where the
     * listener is registered and in how optional types handle a space shortage.
     */
    private void setupLayoutByMode() {
        if (!deviceSupportsInstall) {
            setupNormalMode();
        } else {
            setupInstallMode();
        }
    }

    /**
     * 无法自动安装的设备的处理流程
     */
    private void setupNormalMode() {
        // Type 1 with enough space shows the default area with upgrade and exit-app buttons; with
        // a shortage, only the force area's clear button is shown.
        if (forceType == 1) {
            if (clearSpaceReason == 0) {
                showDefaultArea();
                setupPositiveAndExit();

                if (pushUpgrade) {
                    reportTipsEvent("show");
                }
            } else {
                showForceArea();
                setupClearCacheButton();
            }
        } else if (forceType == 3) {
            // For type 3 only DOWNLOAD_NO_SPACE leads to the clear button. Otherwise the
            // "extra_show_downloading_progress" extra chooses between the progress text and the
            // force button, and the listener is registered in both cases.
            if (clearSpaceReason == DOWNLOAD_NO_SPACE) {
                showForceArea();
                setupClearCacheButton();
            } else {
                if (getIntent().getBooleanExtra("extra_show_downloading_progress", false)) {
                    showProgressArea();
                    showDownloadProgress();
                } else {
                    showForceAreaWithButton();
                    setupForceButton();
                }
                UpgradeManager.getInstance().setForceUpgradeListener(upgradeListener);
            }
        } else {
            // Optional types are set up only when there is no shortage; otherwise no area
            // visibility or button is changed here.
            if (clearSpaceReason == 0) {
                showDefaultArea();
                setupDefaultButtons();
            }
        }
    }

    /**
     * 能自动安装的设备的处理流程
     */
    private void setupInstallMode() {
        // Same decisions as setupNormalMode, except that type 1 also registers the listener, and
        // optional types with a shortage get the default area with clear and cancel buttons.
        if (forceType == 1) {
            if (clearSpaceReason == 0) {
                showDefaultArea();
                setupPositiveAndExit();

                UpgradeManager.getInstance().setForceUpgradeListener(upgradeListener);

                if (pushUpgrade) {
                    reportTipsEvent("show");
                }
            } else {
                showForceArea();
                setupClearCacheButton();
            }
        } else if (forceType == 3) {
            if (clearSpaceReason == DOWNLOAD_NO_SPACE) {
                showForceArea();
                setupClearCacheButton();
            } else {
                if (getIntent().getBooleanExtra("extra_show_downloading_progress", false)) {
                    showProgressArea();
                    showDownloadProgress();
                } else {
                    showForceAreaWithButton();
                    setupForceButton();
                }
                UpgradeManager.getInstance().setForceUpgradeListener(upgradeListener);
            }
        } else {
            if (clearSpaceReason == 0) {
                showDefaultArea();
                setupDefaultButtons();
            } else {
                showDefaultArea();
                setupClearCacheAndCancel();
            }
        }
    }

    /**
     * Button texts come from the intent extras when present and fall back to string resources; the
     * positive button takes initial focus.
     */
    private void setupDefaultButtons() {
        final String upgrade_dialog_btn_upgrade = getIntent().getStringExtra("extra_button_positive_text");
        if (!TextUtils.isEmpty(upgrade_dialog_btn_upgrade)) {
            positiveButton.setText(upgrade_dialog_btn_upgrade);
        } else {
            positiveButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_btn_upgrade"));
        }
        positiveButton.setOnClickListener(positiveClickListener);
        positiveButton.requestFocus();

        final String upgrade_dialog_btn_cancel = getIntent().getStringExtra("extra_button_nagetive_text");
        if (!TextUtils.isEmpty(upgrade_dialog_btn_cancel)) {
            negativeButton.setText(upgrade_dialog_btn_cancel);
        } else {
            negativeButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_btn_cancel"));
        }
        negativeButton.setOnClickListener(cancelClickListener);

        UpgradeManager.getInstance().setForceUpgradeListener(upgradeListener);
    }

    /**
     * Only positiveButton is changed because the force area shows a single button; negativeButton
     * keeps whatever it held.
     */
    private void setupClearCacheButton() {
        positiveButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_clear_button"));
        positiveButton.setOnClickListener(clearCacheClickListener);
    }

    private void setupClearCacheAndCancel() {
        positiveButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_clear_button"));
        positiveButton.setOnClickListener(clearCacheClickListener);
        negativeButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_btn_cancel"));
        negativeButton.setOnClickListener(cancelClickListener);
    }

    /**
     * The negative button becomes an exit-app button, so in this layout declining ends the app
     * instead of just closing the dialog.
     */
    private void setupPositiveAndExit() {
        final String upgrade_dialog_btn_upgrade = getIntent().getStringExtra("extra_button_positive_text");
        if (!TextUtils.isEmpty(upgrade_dialog_btn_upgrade)) {
            positiveButton.setText(upgrade_dialog_btn_upgrade);
        } else {
            positiveButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_btn_upgrade"));
        }
        negativeButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_btn_exitapp"));
        negativeButton.setOnClickListener(exitClickListener);

        positiveButton.setOnClickListener(positiveClickListener);
        positiveButton.requestFocus();
    }

    /**
     * Only forceType 1 and 3 get the click handler and focus here. For other types the button keeps
     * whatever listener it already had.
     */
    private void setupForceButton() {
        final String upgrade_dialog_btn_upgrade = getIntent().getStringExtra("extra_button_positive_text");
        if (!TextUtils.isEmpty(upgrade_dialog_btn_upgrade)) {
            positiveButton.setText(upgrade_dialog_btn_upgrade);
        } else {
            positiveButton.setText(ResourceHelper.getStringResId(this, "upgrade_dialog_btn_upgrade"));
        }

        if (forceType == 3 || forceType == 1) {
            positiveButton.requestFocus();
            positiveButton.setOnClickListener(forcePositiveClickListener);
        }
    }

    /**
     * Sets only the initial text, either the positive-text extra or the downloading string
     * formatted with "0%". The null check covers calls made before showProgressArea has found the
     * view.
     */
    private void showDownloadProgress() {
        String unit = "%";
        final String upgrade_dialog_btn_upgrade = getIntent().getStringExtra("extra_button_positive_text");
        if (downloadProgressText != null) {
            if (!TextUtils.isEmpty(upgrade_dialog_btn_upgrade)) {
                downloadProgressText.setText(upgrade_dialog_btn_upgrade);
            } else {
                downloadProgressText.setText(
                        getString(ResourceHelper.getStringResId(this, "upgrade_dialog_downloading"), "0" + unit));
            }
        }
    }

    /**
     * Repoints positiveButton at force_button, so later setup calls configure that button;
     * negativeButton is not touched.
     */
    private void showForceArea() {
        forceArea.setVisibility(View.VISIBLE);
        defaultArea.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);

        positiveButton = (Button) findViewById(ResourceHelper.getIdResId(this, "force_button"));
        adjustButtonSize(positiveButton);
    }

    /**
     * Example on a 1280x720 screen: width (320*1280)/1920 gives 213 and height (112*720)/1080
     * gives 74, each truncated to int. If the button has no LayoutParams, new LinearLayout params
     * are created; a null button is skipped.
     */
    private void adjustButtonSize(Button button) {
        if (screenHeight == 0 || screenWidth == 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }
        if (null != button) {
            LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            int buttonWidth = (int) (buttonDefaultWidth * screenWidth / defaultWidth);
            int buttonHeight = (int) (buttonDefaultHeight * screenHeight / defaultHeight);
            if (buttonLayoutParams == null) {
                buttonLayoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            } else {
                buttonLayoutParams.width = buttonWidth;
                buttonLayoutParams.height = buttonHeight;
            }
            button.setLayoutParams(buttonLayoutParams);
        }
    }

    /**
     * Both buttons are looked up again each time, so any listener or text set before this call
     * stays on the default-area buttons only.
     */
    private void showDefaultArea() {
        defaultArea.setVisibility(View.VISIBLE);
        forceArea.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);

        positiveButton = (Button) findViewById(ResourceHelper.getIdResId(this, "positiveButton"));
        negativeButton = (Button) findViewById(ResourceHelper.getIdResId(this, "negativeButton"));

        adjustButtonSize(positiveButton);
        adjustButtonSize(negativeButton);
    }

    /**
     * Shows the force area and points positiveButton at force_button, sized the same way as in
     * showForceArea.
     */
    private void showForceAreaWithButton() {
        forceArea.setVisibility(View.VISIBLE);
        defaultArea.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);

        positiveButton = (Button) findViewById(ResourceHelper.getIdResId(this, "force_button"));
        adjustButtonSize(positiveButton);
    }

    /**
     * Leaves positiveButton unchanged, so it stays null when the dialog opens straight into the
     * progress area.
     */
    private void showProgressArea() {
        progressArea.setVisibility(View.VISIBLE);
        defaultArea.setVisibility(View.GONE);
        forceArea.setVisibility(View.GONE);

        downloadProgressText = (TextView) findViewById(ResourceHelper.getIdResId(this, "download_progress_text"));
    }

    /**
     * The resume state is dispatched before super.onResume.
     */
    @Override
    protected void onResume() {
        UpgradeManager.getInstance()
                .disPatchActivityStatus(getUkey(), ActivityState.AS_ONRESUME.ordinal(), getTaskId());
        super.onResume();
    }

    /**
     * The background is hidden only when UpgradeManager reports that the install started;
     * onWindowFocusChanged shows it again when the window regains focus.
     */
    public void installApk() {
        if (UpgradeManager.getInstance().installApk("dialog")) {
            if (backgroundLayout != null) {
                // 安装开始后隐藏对话框背景
                backgroundLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // When focus returns, for example after an install screen closes, the dialog is shown
        // again and the positive button refocused if it exists and is visible.
        if (hasFocus) {
            if (null != backgroundLayout) {
                try {
                    // 窗口重新获得焦点时恢复显示对话框
                    backgroundLayout.setVisibility(View.VISIBLE);
                    if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
                        positiveButton.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries the install result. A missing INSTALL_RESULT extra reads as 0,
        // which leads to the generic failure toast.
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                int errcode = data.getExtras().getInt("android.intent.extra.INSTALL_RESULT");
                TvLog2.error(TAG, "system failed to install  errorCode = " + errcode);
                UpgradeManager.getInstance()
                        .reportUpgradeStatus(502,
                                "system failed to install, errorCode: " + errcode, "dialog", -1);
                // 错误码 -4 和 -11 按空间不足处理
                if (errcode == -4 || errcode == -11) {
                    clearSpaceReason = INSTALL_NO_SPACE;
                    if (forceType == 1 || forceType == 3) {
                        showForceArea();
                        setupClearCacheButton();
                    } else {
                        showDefaultArea();
                        setupClearCacheAndCancel();
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                } else {
                    // 安装失败的错误提示
                    final String upgrade_install_failed = getString(
                            ResourceHelper.getStringResId(ForceUpgradeActivity.this, "upgrade_install_failed"),
                            "" + errcode);
                    TvBaseHelper.showToast(upgrade_install_failed);
                    // Only type 1 closes on other install errors; type 3 and optional types keep
                    // the dialog open after the toast.
                    if (forceType == 1) {
                        finish();
                    }
                }
            }
        } else if (requestCode == 2) {
            if (data != null && data.getExtras() != null) {
                int state = data.getExtras().getInt("clear_space_state");
                TvLog2.info(TAG,
                        "REQUEST_CODE_CLEAN state = " + state + "mClearSpaceReason = " + clearSpaceReason);
                if (state == 4097) {
                    // After a download shortage the space is checked again. If it is available the
                    // download restarts; if not, a toast is shown and every type except 3 closes.
                    if (clearSpaceReason == DOWNLOAD_NO_SPACE) {
                        if (UpgradeManager.getInstance().checkApkDirAvailable(false)) {
                            restartDownload();
                        } else {
                            TvBaseHelper.showToast(getString(ResourceHelper.getStringResId(ForceUpgradeActivity.this,
                                    "upgrade_clear_cache_failed")));
                            if (forceType != 3) {
                                finish();
                            }
                        }
                    } else if (clearSpaceReason == INSTALL_NO_SPACE) {
                        // The reason is reset before resumeAfterClear so that later code sees no
                        // pending shortage.
                        clearSpaceReason = 0;
                        resumeAfterClear();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The listener is registered before startDownloadApk so that it is in place when the download
     * begins.
     */
    private void restartDownload() {
        showProgressArea();
        showDownloadProgress();
        UpgradeManager.getInstance().setForceUpgradeListener(upgradeListener);
        UpgradeManager.getInstance().startDownloadApk();
    }

    /**
     * Forced types return to the force button and report a tips show for push upgrades; other
     * types return to the default upgrade and cancel buttons.
     */
    private void resumeAfterClear() {
        if (forceType == 1 || forceType == 3) {
            showForceAreaWithButton();
            setupForceButton();

            UpgradeManager.getInstance().setForceUpgradeListener(upgradeListener);

            if (pushUpgrade) {
                reportTipsEvent("show");
            }
        } else {
            showDefaultArea();
            setupDefaultButtons();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forced types swallow the back and search keys so the dialog cannot be dismissed with
        // them; for other types, back reports 403 and then falls through to the default handling.
        if (forceType == 3 || forceType == 1) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UpgradeManager.getInstance()
                    .reportUpgradeStatus(403,
                            "user cancel the install  back by back button.", "dialog", -1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // The stop state is dispatched before super.onStop.
        UpgradeManager.getInstance().disPatchActivityStatus(getUkey(), ActivityState.AS_STOP.ordinal(), getTaskId());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener registered during setup. AS_FINISH is dispatched here as well as in
        // finish, so closing through finish sends it twice.
        super.onDestroy();
        UpgradeManager.getInstance().setForceUpgradeListener(null);
        UpgradeManager.getInstance()
                .disPatchActivityStatus(getUkey(), ActivityState.AS_FINISH.ordinal(), getTaskId());
    }

    /**
     * 上报 tips 升级弹窗事件
     * pushAction: show, click
     */
    private void reportTipsEvent(String pushAction) {
        // The empty Properties is replaced at once by the result of
        // ReportParams.buildReportParams.
        Properties info = new Properties();
        info = ReportParams.buildReportParams();
        info.setProperty("page", "tips");
        info.setProperty("module", "tips");
        info.setProperty("date", MsgAppUtils.getCurrentTimeString());
        info.setProperty("action", pushAction);

        // "show" and "click" choose the event name, the isAuto flag and the stream; any other
        // action builds the parameters but reports nothing.
        if (TextUtils.equals("show", pushAction)) {
            info.setProperty("event_name", "tips_upgrade_show");
            info.setProperty("isAuto", "true");
            StatHelper.reportEvent(this, "pushservices_auto_uastream", info);
        } else if (TextUtils.equals("click", pushAction)) {
            info.setProperty("event_name", "tips_upgrade_click");
            info.setProperty("isAuto", "false");
            StatHelper.reportEvent(this, "pushservices_manual_uastream", info);
        }
    }

    @Override
    public void finish() {
        // The intent is marked with "remove_context_activity" before the finish state is
        // dispatched and the activity closes.
        getIntent().putExtra("remove_context_activity", true);

        UpgradeManager.getInstance()
                .disPatchActivityStatus(getUkey(), ActivityState.AS_FINISH.ordinal(), getTaskId());
        super.finish();
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    protected String getPathName() {
        return "ForceUpgradeActivity";
    }
}
