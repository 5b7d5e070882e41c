/*
 * Shows an about screen for a TV app: it inflates a layout found by name, fills the description
 * and logos from a JSON config entry, shows the installed version and registers with the default
 * EventBus. Upgrade state lives in the UpgradeManager singleton. This activity reads the new
 * version name from it, asks it to start a check, and receives results as TitleHolder (version
 * name) and CountHolder (download progress) events on the main thread. Those handlers and the
 * version row's click all go through one UpgradeDialog field, which is replaced rather than
 * stacked. Row clicks also send statistics through StatUtil, and the EventBus registration ends
 * when the progress dialog is dismissed or the activity is destroyed.
 */
package com.lanvenex.video.activity.self;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.viewmodels.event.CountHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleHolder;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutUsActivity extends TVActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Serves as both the log tag and the value getPathName reports for this screen.
     */
    private static final String TAG = "AboutUsActivity";

    private TextView appDescriptionText;
    private RelativeLayout versionInfoContainer;
    private TextView versionInfoText;
    private TextView versionContentText;
    private TextView versionStatusText;
    private Button softwareInfoButton;
    private Button userLicenceButton;
    private NetworkImageView licenceLogoImage;
    private NetworkImageView brandLogoImage;
    private RelativeLayout logoContainer;
    private ImageView versionArrowImage;
    private ImageView softwareArrowImage;
    private ImageView agreementArrowImage;
    private View blankView;
    private FrameLayout versionInfoFrame;
    private RelativeLayout softwareInfoContainer;
    private RelativeLayout userLicenceContainer;
    private UpgradeDialog upgradeDialog;
    private FocusScaleAnimation focusAnimation;
    // 为 true 时才显示下载进度
    private boolean isUpgradeInProgress;

    /**
     * Holds a version name taken from a TitleHolder event when UpgradeManager had none yet; the
     * version row's click falls back to it. It starts empty, so TextUtils.isEmpty treats it as no
     * version.
     */
    private String pendingNewVersion = "";

    /**
     * When true, autoCheckNewVersion returns at once, the version row's click skips all upgrade
     * handling and the version arrow stays hidden; ensureStatusBar resets it to false.
     */
    private boolean isHideUpdateOnAboutPage;
    /**
     * Reset and logged in ensureStatusBar, then set to true by a click on the version row.
     */
    private boolean isShowingAboutMenuFragment;
    /**
     * Read from TvBaseHelper during ensureStatusBar and written to the init log.
     */
    private String upgradeStrategyTag;

    public static final String IS_MAMUAL = "mamual";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String POSITVE_BUTTON_TEXT = "positive_button_text";
    public static final String NEGATIVE_BUTTON_TEXT = "negative_button_text";

    /**
     * Mirrors whether the status label shows the new-version text. Together with
     * isApkUpgradeAvailable it decides between showing the upgrade prompt and starting a fresh
     * check.
     */
    private boolean hasNewVersion;

    /**
     * Attached to each dialog prepared by showDownloadProgress. Dismissing that dialog unregisters
     * the activity from EventBus, so later version and progress events no longer reach it.
     */
    private final DialogInterface.OnDismissListener onDismissListener =
            dialog -> unregisterEventBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViews, because every view id is looked up inside this layout.
        setContentView(ResourceHelper.getLayoutResId(this, "activity_about_us"));
        findViews();

        ensureStatusBar();
    }

    /**
     * Registration comes first so that events posted by a check started in autoCheckNewVersion can
     * reach the handlers. The header and version row are bound before any upgrade prompt is shown.
     */
    private void ensureStatusBar() {
        registerEventBus();
        isHideUpdateOnAboutPage = false;
        isShowingAboutMenuFragment = false;
        upgradeStrategyTag = TvBaseHelper.getUpgradeStrategyTag();
        TvLog2.info(TAG, "AboutUsActivity init mStrUpgradeTag : " + upgradeStrategyTag + " isHideUpdateOnAboutPage : " + isHideUpdateOnAboutPage
                + " isShowingAboutMenuFragment : " + isShowingAboutMenuFragment);

        loadAboutDescription(); // 关于我们head模块
        bindVersionInfo(); // 版本信息

        // If UpgradeManager already knows a newer version name, hasNewVersion becomes true.
        // autoCheckNewVersion below then shows the prompt instead of starting a new check.
        if (!TextUtils.isEmpty(UpgradeManager.getInstance().getNewVersionName())) {
            updateNewVersionStatus(true);
        }

        // The automatic check runs only when DeviceHelper.isDisabled() returns true.
        if (DeviceHelper.isDisabled()) {
            autoCheckNewVersion();
        }
    }

    /**
     * Views are touched only when the flag changes. Because the field starts false, a first call
     * with false changes nothing on screen. A call with true sets the text and makes the label
     * visible, and repeating true does no more view work.
     */
    private void updateNewVersionStatus(boolean hasNewVersion) {
        if (this.hasNewVersion != hasNewVersion) {
            versionStatusText.setText(hasNewVersion ? QQLiveApplication.getAppContext().getString(R.string.aboutus_has_new_version) : "");
            versionStatusText.setVisibility(hasNewVersion ? View.VISIBLE : View.INVISIBLE);
        }
        this.hasNewVersion = hasNewVersion;
    }

    /**
     * Caches the views and wires the three clickable rows (version, software info, user licence)
     * to this activity's focus and click handlers.
     */
    private void findViews() {
        appDescriptionText = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_app_description"));
        versionInfoContainer = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this, "rl_version_info_container"));
        versionInfoText = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_version_info"));
        versionContentText = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_version_content"));
        versionStatusText = (TextView) findViewById(ResourceHelper.getIdResId(this, "tv_version_status"));
        softwareInfoButton = (Button) findViewById(ResourceHelper.getIdResId(this, "btn_software_info"));
        userLicenceButton = (Button) findViewById(ResourceHelper.getIdResId(this, "btn_user_licence"));
        licenceLogoImage = (NetworkImageView) findViewById(ResourceHelper.getIdResId(this, "iv_licence_logo"));
        brandLogoImage = (NetworkImageView) findViewById(ResourceHelper.getIdResId(this, "iv_tencent_logo"));
        versionArrowImage = (ImageView) findViewById(ResourceHelper.getIdResId(this, "iv_version_arrow_right"));
        softwareArrowImage = (ImageView) findViewById(ResourceHelper.getIdResId(this, "iv_software_arrow_right"));
        agreementArrowImage = (ImageView) findViewById(ResourceHelper.getIdResId(this, "iv_agreement_arrow_right"));
        logoContainer = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this, "rl_logo_container"));
        blankView = findViewById(ResourceHelper.getIdResId(this, "view_blank"));
        versionInfoFrame = (FrameLayout) findViewById(ResourceHelper.getIdResId(this, "fm_version_info"));
        softwareInfoContainer = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this, "rl_software_info"));
        userLicenceContainer = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this, "rl_user_licence"));

        versionInfoFrame.setOnFocusChangeListener(this);
        softwareInfoContainer.setOnFocusChangeListener(this);
        userLicenceContainer.setOnFocusChangeListener(this);
        versionInfoFrame.setOnClickListener(this);
        softwareInfoContainer.setOnClickListener(this);
        userLicenceContainer.setOnClickListener(this);
    }

    /**
     * Delegates to UpgradeManager.checkAPK. Callers pair it with hasNewVersion before offering an
     * immediate upgrade.
     */
    private boolean isApkUpgradeAvailable() {
        return UpgradeManager.getInstance().checkAPK();
    }

    /**
     * A dialog that is still showing is dismissed first so prompts never stack. A new
     * UpgradeDialog is always built, and it gets no dismiss listener here.
     */
    private void showUpgradeDialog(String title, String message, String positiveButtonText, String negativeButtonText) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }

        upgradeDialog = new UpgradeDialog(this);
        upgradeDialog.setTitle(title);
        upgradeDialog.setContent(message);
        upgradeDialog.setPositiveText(positiveButtonText);
        upgradeDialog.setNegativeText(negativeButtonText);
        upgradeDialog.show();
    }

    /**
     * 显示升级进度
     */
    private void showDownloadProgress(int progress) {
        // Reuses the current dialog, which may be an upgrade prompt, or builds one. The title,
        // cancel text and loading mode are applied only when it is not yet showing, so repeated
        // progress events just update the percentage.
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeDialog(this);
        }

        // Set on every call, so however this dialog is dismissed, the activity is unregistered
        // from EventBus.
        upgradeDialog.setOnDismissListener(onDismissListener);
        if (!upgradeDialog.isShowing()) {
            upgradeDialog.setTitle(QQLiveApplication.getAppContext().getString(R.string.aboutus_update_downloading));
            upgradeDialog.setNegativeText(QQLiveApplication.getAppContext().getString(R.string.aboutus_update_cancel));
            upgradeDialog.show();
            upgradeDialog.setLoading(true);
        }

        upgradeDialog.setProgress(progress);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the MENU key's ACTION_DOWN is taken: it opens the shortcut dialog and is consumed.
        // The matching ACTION_UP and all other keys go through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            Zshortcut.getInstance().initIfNeed();
            Zshortcut.getInstance().showDialogForce(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets isUpgradeInProgress so that later progress events show the download dialog. With a
     * known new version and an available APK, it reports the tips and shows the prompt. Otherwise
     * it asks UpgradeManager for a check whose outcome arrives as events. Either branch is
     * reported as an "about_auto" check.
     */
    private void autoCheckNewVersion() {
        if (isHideUpdateOnAboutPage) {
            return;
        }
        isUpgradeInProgress = true;
        TvLog2.info(TAG, "AboutUsActivity::autoCheckNewVersion");

        if (hasNewVersion && isApkUpgradeAvailable()) {
            String newVersionName = getNewVersionName2();
            reportUpgradeTips(newVersionName);
            String message = String.format(QQLiveApplication.getAppContext().getString(R.string.aboutus_new_version_avaliable),
                    newVersionName);
            showUpgradeDialog(QQLiveApplication.getAppContext().getString(R.string.aboutus_update_title),
                    message,
                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_now),
                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_later));
        } else {
            startUpgradeCheck();
        }
        reportUpgradeChecked("about_auto");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUpgradeNewVersion(TitleHolder rightPageHolder) {
        String newVersion = getNewVersionName2();
        if (rightPageHolder != null && TextUtils.isEmpty(newVersion)) {
            newVersion = rightPageHolder.title;
            pendingNewVersion = rightPageHolder.title;
        }

        if (!TextUtils.isEmpty(newVersion)) {
            updateNewVersionStatus(true);

            TvLog2.debug(TAG, "onGetUpgradeNewVersion newVersion:" + newVersion);

            String message = String.format(QQLiveApplication.getAppContext().getString(R.string.aboutus_new_version_avaliable),
                    newVersion);
            showUpgradeDialog(QQLiveApplication.getAppContext().getString(R.string.aboutus_update_title),
                    message,
                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_now),
                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_later));
        } else {
            TvLog2.debug(TAG, "onGetUpgradeNewVersion newVersion is null ignore:");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUpgradeProgress(CountHolder info) {
        if (info == null) {
            return;
        }

        if (info.count < 100) {
            if (isUpgradeInProgress) {
                showDownloadProgress(info.count);
            }
        } else {
            if (upgradeDialog != null) {
                upgradeDialog.setLoading(false);
                if (isUpgradeInProgress) {
                    upgradeDialog.dismiss();
                }
            }

            String newVersion = getNewVersionName2();
            String message = String.format(QQLiveApplication.getAppContext().getString(R.string.aboutus_new_version_avaliable),
                    newVersion);
            showUpgradeDialog(QQLiveApplication.getAppContext().getString(R.string.aboutus_update_title),
                    message,
                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_now),
                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_later));
        }
    }

    /**
     * Guarded because greenrobot EventBus throws if the same subscriber registers twice.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Guarded so that onDismissListener and onDestroy may both call it, in either order.
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private String getNewVersionName2() {
        return UpgradeManager.getInstance().getNewVersionName();
    }

    /**
     * Returns nothing. This class learns about versions and progress only through its EventBus
     * handlers.
     */
    private void startUpgradeCheck() {
        UpgradeManager.getInstance().getUpgradeForJni();
    }
    /**
     * Parses the "about_app_description" config as JSON with three string keys. getString throws
     * on a missing key, so values read before the error stay set and the rest stay empty. The
     * brand logo is always visible, with a built-in image as default and on error. The logo row is
     * shown only if either URL is non-empty, and the description view only for non-empty text.
     */
    private void loadAboutDescription() {
        String appDescription = "";
        String licenseLogoUrl = "";
        String brandLogoUrl = "";
        String config = ConfigManager.getInstance().getStringOrDefault("about_app_description", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject root = new JSONObject(config);
                appDescription = root.getString("app_description");
                licenseLogoUrl = root.getString("license_logo_url");
                brandLogoUrl = root.getString("tencent_logo_url");
                TvLog2.info(TAG, "getAboutHeadDescription mAppDescription : " + appDescription + " mLicenseLogoUrl : " + licenseLogoUrl + " mBrandLogoUrl : " + brandLogoUrl);
            } catch (JSONException e) {
                TvLog2.error(TAG, "Json Error : " + e);
            }
        } else {
            TvLog2.info(TAG, "getAboutHeadDescription, config.empty()");
        }


        if (!TextUtils.isEmpty(brandLogoUrl) || !TextUtils.isEmpty(licenseLogoUrl)) {
            logoContainer.setVisibility(View.VISIBLE);
        }

        brandLogoImage.setVisibility(View.VISIBLE);
        brandLogoImage.setErrorImageResId(R.drawable.video_about_tencent_video_logo);
        brandLogoImage.setDefaultImageResId(R.drawable.video_about_tencent_video_logo);

        if (!TextUtils.isEmpty(brandLogoUrl)) {
            brandLogoImage.setImageUrl(brandLogoUrl, GlobalManager.getInstance().getImageLoader());
        }

        if (!TextUtils.isEmpty(appDescription)) {
            appDescriptionText.setVisibility(View.VISIBLE);
            // setTextAlignment exists only from API 17 (JELLY_BEAN_MR1), hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                appDescriptionText.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
            }
            appDescriptionText.setText(appDescription);
        }
    }


    /**
     * Gives the version row initial focus so D-pad navigation starts there. Its text is the
     * installed version name from AppUtils.
     */
    private void bindVersionInfo() {
        versionInfoFrame.setVisibility(View.VISIBLE);
        versionInfoFrame.requestFocus();
        versionContentText.setText(AppUtils.getVersionName(this));
        if (!isHideUpdateOnAboutPage) {
            versionArrowImage.setVisibility(View.VISIBLE);
        }
        softwareInfoContainer.setVisibility(View.VISIBLE);
        softwareArrowImage.setVisibility(View.VISIBLE);
    }


    /**
     * Creates the animation once and reuses it, passing each focus change through at a 1.1 scale.
     */
    private void applyFocusScale(View view, boolean hasFocus) {
        if (focusAnimation == null) {
            focusAnimation = new FocusScaleAnimation(false);
        }
        focusAnimation.setScale(1.1f);
        focusAnimation.onItemFocused(view, hasFocus);
    }

    @Override
    protected String getExtras() {
        return "";
    }

    @Override
    protected String getPathName() {
        return TAG;
    }

    @Override
    protected void createStatusBar(){}

    /**
     * Dispatches on view id. The software row opens SoftwareInfoActivity through FrameManager. The
     * licence row starts a FrameManager action with the agreement URL and replace_domain set to
     * false.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_version_info:
                if (!isHideUpdateOnAboutPage) {
                    isShowingAboutMenuFragment = true;
                    // When a new version and its APK are ready, the prompt uses the manager's name
                    // or pendingNewVersion. If both are empty, nothing is shown and no tips are
                    // sent. Otherwise a check starts and later progress will be displayed. The
                    // "about_manual" check is reported even when update handling is hidden.
                    if (hasNewVersion && isApkUpgradeAvailable()) {
                        String newVersion = getNewVersionName2();
                        if (TextUtils.isEmpty(newVersion)) {
                            newVersion = pendingNewVersion;
                        }
                        if (!TextUtils.isEmpty(newVersion)) {
                            reportUpgradeTips(newVersion);
                            String message = String.format(QQLiveApplication.getAppContext().getString(R.string.aboutus_new_version_avaliable), newVersion);
                            showUpgradeDialog(QQLiveApplication.getAppContext().getString(R.string.aboutus_update_title), message,
                                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_now),
                                    QQLiveApplication.getAppContext().getString(R.string.aboutus_update_later));

                        }
                    } else {
                        startUpgradeCheck();
                        isUpgradeInProgress = true;
                    }
                }
                reportUpgradeChecked("about_manual");
                break;
            case R.id.rl_software_info:
                reportSoftwareInfoClick();
                Intent intent = new Intent(AboutUsActivity.this, SoftwareInfoActivity.class);
                FrameManager.getInstance().startActivity(this, intent);
                break;
            case R.id.rl_user_licence:
                ActionValueMap params = new ActionValueMap();
                params.put("actionurl", TvBaseHelper.getAgreementUrl());
                params.put("replace_domain", false);
                FrameManager.getInstance().startAction(this, 28,
                        params);
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters after super.onDestroy. This does nothing harmful if a dismissed progress dialog
     * already did it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterEventBus();
    }

    /**
     * Reports the current and target version names to the upgrade-tips statistic. Properties is a
     * Hashtable, so both values must be non-null.
     */
    private void reportUpgradeTips(String newVersionName) {
        Properties properties = new Properties();

        properties.put("current_version", AppUtils.getVersionName(this));
        properties.put("target_version", newVersionName);

        StatUtil.reportUpgradeShowTips(properties);
    }

    /**
     * Sends two records: a custom "sw_info_clicked" event, then a UA stream entry filled with
     * fixed module and section names plus the current path info.
     */
    private void reportSoftwareInfoClick() {
        StatUtil.reportCustomEvent("sw_info_clicked", null);

        final String sModule = "PERSONLAPAGE";
        final String sSection = "MyAboutSoftware";
        final String sPos = "";
        final String sSubPos = "";
        final String sPic = "";
        final String sExtra = "";
        final String sThrd = "sw_info_clicked";

        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(sModule, sSection, sPos, sSubPos, sPic, sExtra, sThrd);
        StatUtil.setUniformStatData(data, null, PathRecorder.getInstance().getPathInfo(), "click", "SOFTWARE_INFO_PAGE");

        StatUtil.reportUAStream(data);
    }

    /**
     * whichItem names the entrance ("about_auto" or "about_manual" from the callers here) and goes
     * only into the custom event's properties. The UA stream entry gets fixed module, section and
     * position values.
     */
    private void reportUpgradeChecked(String whichItem) {
        final String sModule = "PERSONLAPAGE";
        final String sSection = "UserInfo";
        final String sPos = "About";
        final String sSubPos = "";
        final String sPic = "";
        final String sExtra = "";
        final String sThrd = "upgrade_checked";

        Properties properties = new Properties();
        properties.put("entrance", whichItem);

        UniformStatData data = StatUtil.getInitedStatData();
        StatUtil.reportCustomEvent(sThrd, properties);

        data.setElementInfo(sModule, sSection, sPos, sSubPos, sPic, sExtra, sThrd);
        StatUtil.setUniformStatData(data, null, PathRecorder.getInstance().getPathInfo(), "click", "upgrade");

        StatUtil.reportUAStream(data);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.common_view_bg_normal);
        } else {
            view.setBackgroundResource(R.drawable.common_view_bg_gray);
        }
        applyFocusScale(view, hasFocus);
    }
}
