/*
 * Diagnostic screen that lists device, build and plugin details, shows a feedback QR code, and
 * offers buttons to switch the server environment, the small-window playback mode, the hippy
 * environment and other debug pages. onCreate wires the views, starts two background tasks (QR
 * bitmap and client-IP lookup) that hand their results back through messageHandler, builds the
 * info list, and selects the environment entry that matches the stored server environment.
 * currentEnv and savedEnv index the parallel versionIcons, versionLayouts and versionTexts arrays.
 * An environment switch persists the choice, broadcasts it inside this package, logs out if the
 * environment changed while logged in, and kills the process after two seconds.
 */
package com.lanvenex.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.lanvenex.tencent.volley.toolbox.HurlStackSslSocketFactory;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.locale.CountryCodeSwitchActivity;
import com.lanvenex.video.h5.H5DataLogic;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.DeviceHelper.SERVER_ENV;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.hippy.intent.HippyEnv;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.NetworkUtils;
import com.lanvenex.video.util.QRCodeUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlive.utils.log.LogUploadManager;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.record.WanIpInfoManager;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.plugincenter.proxy.PluginHelper;
import com.tencent.qqlivetv.qacov.upload.CovUploadHelper;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class EasterEggsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also returned by getPathName, so it serves as both the log tag and the page path name.
     */
    private static final String TAG = "EasterEggsActivity";
    /**
     * Action broadcast after an environment switch; setPackage keeps it inside this app's package.
     */
    private static final String ACTION_SWITCH_ENV = "com.lanvenex.message.center.SWITCH_ENV";
    /**
     * Extra key for that broadcast: true for the test and pre-release switches, false for release.
     */
    private static final String MESSAGE_ENV = "test_env";

    /**
     * Built once when the class initializes, so the scheme and domain are fixed from then on; the
     * query string is left empty because fetchIpInfo sends every parameter in a POST form body.
     */
    private static final String cfgUrl = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/cfg/get_cfg?";

    private ImageView qrCodeView;
    private Button playerCheckButton;
    private Button h5CheckButton;
    private Button qacovUploadButton;
    private Button hippyCheckButton;
    private Button tinyPlayButton;
    private Button noTinyPlayButton;
    private LinearLayout infoContainer;
    private RelativeLayout buttonContainer;
    private Button countryCodeButton;

    /**
     * Parallel arrays indexed by environment slot: 0 test, 1 pre-release, 2 release, 3 proxy.
     * initServerEnv only ever selects 0 to 2; slot 3 is a button that opens proxy settings.
     */
    private ImageView versionIcons[] = new ImageView[4];
    private RelativeLayout versionLayouts[] = new RelativeLayout[4];
    private TextView versionTexts[] = new TextView[4];
    private SERVER_ENV serverEnv;
    /**
     * Stays -1 until initServerEnv runs; the environment click handlers return early while it is
     * -1.
     */
    private int currentEnv = -1;
    /**
     * Snapshot of currentEnv taken at start-up; restartApp and onDestroy compare the two to decide
     * whether to log out.
     */
    private int savedEnv = -1;

    /**
     * Filled by loadInfoList in onCreate; parseIpInfo later inserts the IP row from a pool thread.
     */
    private List<EggInfo> eggInfos = null;
    /**
     * One title/content pair, rendered by fillInfoItem into one row of infoContainer.
     */
    public class EggInfo {
        String title;
        String content;

        public EggInfo(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Message codes handled by messageHandler; they move background results onto the thread that
     * created the handler.
     */
    private static final int MSG_REFRESH_INFO_LIST = 5001;
    private static final int MSG_UPDATE_QR = 5002;
    private static final int MSG_UPLOAD_LOG_COMPLETED = 5003;
    /**
     * Created during activity construction with no looper argument, so it binds to that thread's
     * looper and its callbacks may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // The message also carries the IP string as obj, but the refresh re-reads eggInfos
                // instead.
                case MSG_REFRESH_INFO_LIST:
                    refreshInfoList();
                    break;
                case MSG_UPDATE_QR:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // A null bitmap is only logged; it is still passed to the view, which clears
                    // the image, and the log upload is still queued.
                    if (bitmap == null) {
                        TvLog2.error(TAG, "MSG_UPDATE_QR:bitmap=null");
                    }
                    qrCodeView.setImageBitmap(bitmap);
                    // Queued after the QR code is set, so the log upload runs after the code is on
                    // screen.
                    sendEmptyMessage(MSG_UPLOAD_LOG_COMPLETED);//上传日志（二维码已显示）
                    break;
                case MSG_UPLOAD_LOG_COMPLETED:
                    LogUploadManager.getInstance().doUploadLogWithType(getApplicationContext(), true, 102, 0, null, true);
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvLog2.info(TAG, "onCreate");
        Zshortcut.getInstance().dismissDialog();
        // The layout is looked up by name through ResourceHelper, not through R ids.
        setContentView(ResourceHelper.getLayoutResId(this, "activity_easter_eggs"));
        TVUtils.setBackground(this, findViewById(ResourceHelper.getIdResId(this, "bg_layout")));
        WanIpInfoManager.printWanIpInfo();
        // initViews must run first: initServerEnv and the handler callbacks dereference the views
        // it looks up.
        initViews();
        createQrCode();
        requestIpInfo();
        loadInfoList();
        initServerEnv();
        initEasterEggsHelper();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Safe to repeat on every resume because refreshInfoList refills existing rows before it
        // inflates new ones.
        super.onResume();
        // 刷新信息列表
        refreshInfoList();
    }

    /**
     * Looks up every view by resource name. The version layouts are stored in the same slot order
     * that initServerEnv and onClick use.
     */
    protected void initViews() {
        qrCodeView = (ImageView) findViewById(ResourceHelper.getIdResId(this, "iv_qr_code"));
        buttonContainer = (RelativeLayout)findViewById(ResourceHelper.getIdResId(this,"rl_btns"));
        versionLayouts[0] = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this,"rl_btn_test"));
        versionLayouts[1] = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this,"rl_btn_pre_release"));
        versionLayouts[2] = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this,"rl_btn_release"));
        versionLayouts[3] = (RelativeLayout) findViewById(ResourceHelper.getIdResId(this,"rl_btn_proxy"));
        playerCheckButton = (Button) findViewById(ResourceHelper.getIdResId(this, "rl_btn_player_check"));
        h5CheckButton = (Button) findViewById(ResourceHelper.getIdResId(this, "rl_btn_h5_check"));
        qacovUploadButton = (Button) findViewById(ResourceHelper.getIdResId(this, "rl_btn_qacov_upload"));
        hippyCheckButton = (Button) findViewById(ResourceHelper.getIdResId(this, "rl_btn_hippy_check"));
        tinyPlayButton = (Button)findViewById(ResourceHelper.getIdResId(this,"tinyplay"));
        noTinyPlayButton = (Button)findViewById(ResourceHelper.getIdResId(this,"noTinyplay"));
        countryCodeButton = (Button)findViewById(ResourceHelper.getIdResId(this,"rl_btn_contrycode_switch"));
        // Sets the hippy button label from the current hippy mode before the button is shown.
        updateHippyButton();
        // Only the four environment layouts receive the shared click listener here; the individual
        // buttons are wired below.
        for (int i = 0; i < versionLayouts.length; i++) {
            versionLayouts[i].setOnClickListener(this);
        }
        versionIcons[0] = (ImageView)versionLayouts[0].findViewById(ResourceHelper.getIdResId(this,"iv_test"));
        versionIcons[1] = (ImageView)versionLayouts[1].findViewById(ResourceHelper.getIdResId(this,"iv_pre_release"));
        versionIcons[2] = (ImageView)versionLayouts[2].findViewById(ResourceHelper.getIdResId(this,"iv_release"));
        versionIcons[3] = (ImageView)versionLayouts[3].findViewById(ResourceHelper.getIdResId(this,"iv_proxy"));
        versionTexts[0] = (TextView) versionLayouts[0].findViewById(ResourceHelper.getIdResId(this,"tv_test"));
        versionTexts[1] = (TextView) versionLayouts[1].findViewById(ResourceHelper.getIdResId(this,"tv_pre_release"));
        versionTexts[2] = (TextView) versionLayouts[2].findViewById(ResourceHelper.getIdResId(this,"tv_release"));
        versionTexts[3] = (TextView) versionLayouts[3].findViewById(ResourceHelper.getIdResId(this,"tv_proxy"));
        infoContainer = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "ll_infos"));


        playerCheckButton.setVisibility(View.VISIBLE);
        playerCheckButton.requestFocus();
        playerCheckButton.setOnClickListener(this);
        h5CheckButton.setVisibility(View.VISIBLE);
        h5CheckButton.setOnClickListener(this);
        qacovUploadButton.setVisibility(View.VISIBLE);
        qacovUploadButton.setOnClickListener(this);
        hippyCheckButton.setVisibility(View.VISIBLE);
        hippyCheckButton.setOnClickListener(this);
        tinyPlayButton.setOnClickListener(this);
        noTinyPlayButton.setOnClickListener(this);
        countryCodeButton.setVisibility(View.VISIBLE);
        countryCodeButton.setOnClickListener(this);
        // Orange (0xFFFF6A00) marks the mode that is active now, and white marks the other one.
        // Both are read from isSupportDetailTinyPlay at setup time.
        if(AndroidNDKSyncHelper.isSupportDetailTinyPlay()){
            tinyPlayButton.setTextColor(0xFFFF6A00);
            noTinyPlayButton.setTextColor(0xFFFFFFFF);
        }else{
            tinyPlayButton.setTextColor(0xFFFFFFFF);
            noTinyPlayButton.setTextColor(0xFFFF6A00);
        }
        // A focused button turns white. On blur, the listener reads the mode again, so the orange
        // marker follows the stored setting.
        tinyPlayButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tinyPlayButton.setTextColor(0xFFFFFFFF);
            }else {
                tinyPlayButton.setTextColor(AndroidNDKSyncHelper.isSupportDetailTinyPlay() ? 0xFFFF6A00 : 0xFFFFFFFF);
            }
        });
        noTinyPlayButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                noTinyPlayButton.setTextColor(0xFFFFFFFF);
            }else {
                noTinyPlayButton.setTextColor(!AndroidNDKSyncHelper.isSupportDetailTinyPlay() ? 0xFFFF6A00 : 0xFFFFFFFF);
            }
        });
    }

    /**
     * Maps the stored server environment to a slot. Release maps to 2 and hides the environment
     * buttons and most debug buttons, pre-release maps to 1, and any other value maps to 0 (test).
     * savedEnv is copied only after currentEnv is final.
     */
    private void initServerEnv() {
        serverEnv = DeviceHelper.getServerEnv();
        if(serverEnv == SERVER_ENV.SERVER_ENV_RELEASE){
            currentEnv = 2;
            // highlightVersion first clears the entry at currentEnv, so currentEnv must already be
            // a valid slot; here it clears and then re-marks the same entry.
            highlightVersion(currentEnv);
            buttonContainer.setVisibility(View.GONE);
            // Pulls the info list up to a 20dp top margin in place of the hidden button row.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) infoContainer.getLayoutParams();
            if (lp != null) {
                lp.topMargin = DensityUtils.dpToPx(20.0F);
            }
            qacovUploadButton.setVisibility(View.GONE);
            hippyCheckButton.setVisibility(View.GONE);
            tinyPlayButton.setVisibility(View.GONE);
            noTinyPlayButton.setVisibility(View.GONE);
            countryCodeButton.setVisibility(View.GONE);
        } else if(serverEnv == SERVER_ENV.SERVER_ENV_PRERELEASE){
            currentEnv = 1;
            highlightVersion(currentEnv);
            versionLayouts[currentEnv].requestFocus();
        } else {
            currentEnv = 0;
            highlightVersion(currentEnv);
            versionLayouts[currentEnv].requestFocus();
        }
        savedEnv = currentEnv;
    }

    /**
     * Reuses child row i when one exists and inflates a row only past the current child count. For
     * example, with 10 rows shown and an IP entry inserted at index 1, rows 0 to 9 are refilled
     * with contents shifted down by one, and an 11th row is inflated and appended.
     */
    private void refreshInfoList() {
        // A single 50dp-high params object is built per refresh and passed to every row added in
        // this pass.
        LinearLayout.LayoutParams infoContainerParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50.0F));
        for (int i = 0; i < eggInfos.size(); i++) {
            LayoutInflater inflater = getLayoutInflater();
            EggInfo info = eggInfos.get(i);
            View view = infoContainer.getChildAt(i);
            if (view == null) {
                view = inflater.inflate(ResourceHelper.getLayoutResId(this, "item_eggs_info_list"), null);
                fillInfoItem(view, info);
                infoContainer.addView(view, infoContainerParam);
            } else {
                fillInfoItem(view, info);
            }
        }
    }

    /**
     * Looks up the row's title and content TextViews by name and copies the entry's strings into
     * them.
     */
    private void fillInfoItem(View view, EggInfo info) {
        TextView titleTv = (TextView) view.findViewById(ResourceHelper.getIdResId(this, "tv_item_title"));
        TextView contentTv = (TextView) view.findViewById(ResourceHelper.getIdResId(this, "tv_item_content"));
        titleTv.setText(info.title);
        contentTv.setText(info.content);
    }

    /**
     * Finds the clicked view by comparing its id with ids resolved by name, checked in sequence.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceHelper.getIdResId(this,"rl_btn_pre_release")){
            // Ignores the click before initServerEnv has run, or when pre-release is already
            // selected.
            if(currentEnv == -1 || currentEnv == 1){
                return;
            }
            switchServerEnv(this, SERVER_ENV.SERVER_ENV_PRERELEASE);
            // highlightVersion updates currentEnv before restartApp runs; without that, savedEnv
            // would still equal currentEnv and the account would not be logged out.
            highlightVersion(1);
            Intent intent = new Intent(ACTION_SWITCH_ENV);
            intent.putExtra(MESSAGE_ENV, true);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            ToastTipsNew.getInstance().showCenterIfEnabled("已切换预发布环境，2s后重启生效");
            // clearAccount is true, so an environment switch logs out a logged-in account when the
            // slot differs from the start-up slot.
            restartApp(true);
        } else if(v.getId() == ResourceHelper.getIdResId(this,"rl_btn_release")){
            if(currentEnv == -1 || currentEnv == 2){
                return;
            }
            switchServerEnv(this, SERVER_ENV.SERVER_ENV_RELEASE);
            highlightVersion(2);
            Intent intent = new Intent(ACTION_SWITCH_ENV);
            intent.putExtra(MESSAGE_ENV, false);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            ToastTipsNew.getInstance().showCenterIfEnabled("已切换正式环境，2s后重启生效");
            restartApp(true);
        } else if(v.getId() == ResourceHelper.getIdResId(this,"rl_btn_test")){
            if(currentEnv == -1 || currentEnv == 0){
                return;
            }
            switchServerEnv(this, SERVER_ENV.SERVER_ENV_TEST);
            highlightVersion(0);
            Intent intent = new Intent(ACTION_SWITCH_ENV);
            intent.putExtra(MESSAGE_ENV, true);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            ToastTipsNew.getInstance().showCenterIfEnabled("已切换测试环境，2s后重启生效");
            restartApp(true);
        } else if (v.getId() == ResourceHelper.getIdResId(this, "rl_btn_player_check")) {
            FrameManager.getInstance().startActivity(this, new Intent(this, PlayerTestActivity.class));
        } else if(v.getId() == ResourceHelper.getIdResId(this, "rl_btn_h5_check")) {
            // Uses the built-in autodata page when the h5_test_url config is empty. Otherwise it
            // reads "url" from the config JSON, where optString yields an empty string if the key
            // is missing. On a parse error the initial value is kept and the page is still opened
            // with it.
            String h5_url = "";
            String config = ConfigManager.getInstance().getString("h5_test_url");
            TvLog2.info(TAG, "parse h5_test_url  config = " + config);
            if (TextUtils.isEmpty(config)) {
                h5_url = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/pay/tpl?proj=pay&page=autodata";
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(config);
                    h5_url = jsonObj.optString("url");
                } catch (JSONException e) {
                    TvLog2.error(TAG, "parse h5_test_url error, err msg= " + e.toString()+ ", config = " + config);
                }
            }
            H5Helper.startH5Page(this, H5DataLogic.normalizeH5Url(h5_url), true);
        } else if(v.getId() == ResourceHelper.getIdResId(this, "rl_btn_qacov_upload")) {
            TvLog2.debug(TAG, "COV UPLOAD Dialog show.");
            CovUploadHelper.showUploadDialog(this);
        } else if(v.getId() == ResourceHelper.getIdResId(this, "rl_btn_hippy_check")) {
            // Toggles the hippy environment first, then refreshes the label so it shows the new
            // mode.
            HippyEnv.changeHippyEnv();
            updateHippyButton();
        } else if (v.getId() == ResourceHelper.getIdResId(this, "rl_btn_proxy")) {
            // Clears the is_scan_h5 flag before opening the proxy settings page.
            TvBaseHelper.setBoolForKeyAsync("is_scan_h5", false);
            FrameManager.getInstance().startActivity(this, new Intent(this, ProxySettingActivity.class));
        } else if(v.getId() == ResourceHelper.getIdResId(this,"tinyplay")){
            //当前是小窗  则return
            if(AndroidNDKSyncHelper.isSupportDetailTinyPlay()){
                ToastTipsNew.getInstance().showCenterIfEnabled("已经是小窗不需要切换");
                return ;
            }
            // Saves the new flag asynchronously. restartApp(false) restarts without touching the
            // account, because the server environment has not changed.
            TvBaseHelper.setBoolForKeyAsync("IS_SUPPORT_DETAILTINY", true);
            ToastTipsNew.getInstance().showCenterIfEnabled("已切换成小窗，2s后重启生效");
            restartApp(false);
        } else if(v.getId() == ResourceHelper.getIdResId(this,"noTinyplay")){
            //当前是非小窗   则return
            if(!AndroidNDKSyncHelper.isSupportDetailTinyPlay()){
                ToastTipsNew.getInstance().showCenterIfEnabled("已经是非小窗不需要切换");
                return ;
            }
            // Mirror of the small-window branch: stores false and restarts without clearing the
            // account.
            TvBaseHelper.setBoolForKeyAsync("IS_SUPPORT_DETAILTINY", false);
            ToastTipsNew.getInstance().showCenterIfEnabled("已切换成非小窗，2s后重启生效");
            restartApp(false);
        }else if (v.getId() == ResourceHelper.getIdResId(this, "rl_btn_contrycode_switch")) {
            FrameManager.getInstance().startActivity(this, new Intent(this, CountryCodeSwitchActivity.class));
        }
    }

    /**
     * 延时2s重启app
     * @param clearAccount 环境变化时是否需要清账号
     */
    private void restartApp(boolean clearAccount) {
        // Logs out only when all three hold: the caller asks for it, the slot differs from the one
        // at start-up, and a user is logged in. For example, starting on test (savedEnv 0) and
        // picking release sets currentEnv to 2, so a logged-in account is logged out.
        if (clearAccount && savedEnv != currentEnv && AccountProxy.isLogin()) {
            AccountProxy.logout();
        }
        // After 2000 ms on the main thread, finishes every activity through FrameManager and then
        // kills this process, so the new settings load at the next launch.
        ThreadPoolManager.postToMainDelayed(() -> {
            FrameManager.getInstance().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 2000L);
    }

    /**
     * The null check lets this run safely before the button has been looked up.
     */
    private void updateHippyButton() {
        if (hippyCheckButton != null) {
            if(HippyEnv.isHippyDebug()){
                hippyCheckButton.setText(getString(R.string.egg_hippy_test_env));
            } else {
                hippyCheckButton.setText(getString(R.string.egg_hippy_release_env));
            }
        }
    }

    /**
     * Unmarks the entry at the old currentEnv (icon hidden, text white), stores id in currentEnv,
     * and then marks the new entry with its icon and selector text colors. Both the old currentEnv
     * and id must be slots from 0 to 3.
     */
    private void highlightVersion(int id) {
        versionIcons[currentEnv].setVisibility(View.INVISIBLE);
        versionTexts[currentEnv].setTextColor(getResources().getColor(ResourceHelper.getColorResId(this, "ui_color_white_100")));
        currentEnv = id;
        versionIcons[currentEnv].setVisibility(View.VISIBLE);
        versionTexts[currentEnv].setTextColor(getResources().getColorStateList(ResourceHelper.getDrawableResId(this,"sel_egg_version_text_bg")));
    }

    /**
     * 生成二维码图片
     */
    private void createQrCode() {
        TvLog2.debug(TAG, "createQRcodeImage");
        // Bitmap generation runs on a pool thread; the result returns through MSG_UPDATE_QR.
        ThreadPoolManager.execute2(new QrCodeTask(this));
    }

    /**
     * 加载彩蛋相关信息列表
     */
    private void loadInfoList() {
        eggInfos = buildInfoList();
    }
    /**
     * Builds the rows in a fixed order. Model, board, MAC, GUID, open id and start time are added
     * only when their values pass their checks. Screen size, platform, ad channel and SDK version
     * are added unconditionally. Each plugin version is added only when its lookup succeeds and
     * returns a non-empty value.
     */
    protected List<EggInfo> buildInfoList() {
       List<EggInfo> eggInfoList = new ArrayList<EggInfo>();
       String model = Build.MODEL;
       if (!TextUtils.isEmpty(model)) {
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_model")), model));
       }
       String board = Build.BOARD;
       if (!TextUtils.isEmpty(board)) {
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_board")), board));
       }
       String mac = getMacAddress();
       if (!TextUtils.isEmpty(mac)) {
           eggInfoList.add(new EggInfo( getResources().getString(ResourceHelper.getStringResId(this, "egg_mac")), mac));
       }

       String guid = TvBaseHelper.getGUID();
       if (!TextUtils.isEmpty(guid)) {
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_guid")), guid));
       }
       String openId = AccountProxy.getOpenID();
       if (!TextUtils.isEmpty(openId)) {
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_open_id")), openId));
       }
       // The parentheses and commas make this string non-empty in every case, so the check below
       // always adds the row.
       String verCode = AppUtils.getVersionName(this) + "(" + TvBaseHelper.getAppVersionCode() + "," + TvBaseHelper.getPt() + "," + String.valueOf(DeviceHelper.getChannelId()) + ")";
       if (!TextUtils.isEmpty(verCode)) {
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_ver_name")), verCode));
       }

       // Uses the default display's metrics for the pixel width and height, shown as "width *
       // height".
       DisplayMetrics dm = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(dm);
       int screenWidth = dm.widthPixels;
       int screenHeight = dm.heightPixels;

       eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_dpi")), screenWidth + " * " + screenHeight));
       String mStartTime = AppInitHelper.getInstance().getAppStartTime();
       if (DateUtils.isAfterDefault(mStartTime)) {
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_start_time")), mStartTime));

       }
       eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_platform")), TVKSDKMgr.getPlatform()));
       eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_adchid")), TVKSDKMgr.getAdChid()));
       eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_sdk_media_player_ver")), TVKSDKMgr.getSdkVersion()));

       // This variable is reused for each plugin lookup in turn. It starts as null, so a failed
       // first lookup leaves nothing to show.
       String version = null;
       try {
           version = PluginHelper.getPluginVersionCode("mediaplayerp2p");
       } catch (Throwable e) {
           TvLog2.error(TAG, "get DownloadFacade version  error, err msg= " + e.getMessage());
       }
       if (!TextUtils.isEmpty(version)) {
           String upgradedMark = "";
           if (PluginLoader.isLoadPlugin("mediaplayerp2p")) {
               // The suffix is added when PluginLoader reports the plugin as loaded.
               upgradedMark = "-----upgraded";
           }
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_download_version")), version + upgradedMark));
       }
       try {
           // Each later catch resets version to null, so a failed lookup cannot show the previous
           // plugin's version under this title.
           version = PluginHelper.getPluginVersionCode("mediaplayercore");
       } catch (Exception e) {
           TvLog2.error(TAG, "get playerCore version  error, err msg= " + e.getMessage());
           version = null;
       }
       if (!TextUtils.isEmpty(version)) {
           String upgradedMark = "";
           if (PluginLoader.isLoadPlugin("mediaplayercore")) {
               upgradedMark = "-----upgraded";
           }
           // The only row whose title is a literal string rather than a string resource.
           eggInfoList.add(new EggInfo("PlayerCore:", version + upgradedMark));
       }

       try {
           version = PluginHelper.getPluginVersionCode("mediaplayerckey");
       } catch (Exception e) {
           TvLog2.error(TAG, "get playerCkey version  error, err msg= " + e.getMessage());
           version = null;
       }
       if (!TextUtils.isEmpty(version)) {
           String upgradedMark = "";
           if (PluginLoader.isLoadPlugin("mediaplayerckey")) {
               upgradedMark = "-----upgraded";
           }
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_mediaplayerckey_version")), version + upgradedMark));
       }

       try {
           version = PluginHelper.getPluginVersionCode("ultimatefix");
       } catch (Throwable e) {
           TvLog2.error(TAG, "get UltimateFix version  error, err msg= " + e.getMessage());
           version = null;
       }
       if (!TextUtils.isEmpty(version)) {
           String upgradedMark = "";
           if (PluginLoader.isLoadPlugin("ultimatefix")) {
               upgradedMark = "-----upgraded";
           }
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "ultimateFix_version")), version + upgradedMark));
       }


       String clearspaceVer = null;
       try {
           // Uses the downloaded APK's version name for this entry, unlike the plugin version
           // codes above.
           clearspaceVer = PluginHelper.getDLApkVersionName("clearspace"); //加入clearSpace的版本信息
       } catch (Throwable e) {
           TvLog2.error(TAG, "get clearSpace version  error, err msg= " + e.getMessage());
       }
       if (!TextUtils.isEmpty(clearspaceVer)) {
           String upgradedMark = "";
           if (PluginLoader.isLoadPlugin("clearspace")) {
               upgradedMark = "-----upgraded";
           }
           eggInfoList.add(new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "clearspace_version")), clearspaceVer + upgradedMark));
       }
       return eggInfoList;
   }

    /**
     * An empty result becomes "UnKnown", and the uppercase step then turns it into "UNKNOWN"; a
     * real value such as "ab:cd" becomes "AB:CD". The second emptiness check can never fail at
     * that point.
     */
    private String getMacAddress() {
        String macAddr = NetworkUtils.getMacAddress(this);
        macAddr = TextUtils.isEmpty(macAddr) ? "UnKnown" : macAddr;
        return !TextUtils.isEmpty(macAddr) ? macAddr.toUpperCase(Locale.getDefault()) : macAddr;

    }


    private void requestIpInfo() {
        ThreadPoolManager.execute2(new IpInfoTask(this));
    }

    /**
     * Runs on the pool thread that started IpInfoTask. It expects {"data":{"need_client_ip":...}};
     * a missing key or malformed JSON throws, is logged, and no refresh is sent. With a non-empty
     * IP, the row goes to index 1 when the list has more than one entry and is appended otherwise.
     * The refresh is posted even when the IP is empty.
     */
    private void parseIpInfo(String data) {
        String ipData = null;
        if(!TextUtils.isEmpty(data)){
            try {
                JSONObject json = new JSONObject(data);
                JSONObject jsonData = json.getJSONObject("data");
                ipData = jsonData.getString("need_client_ip");
                if(!TextUtils.isEmpty(ipData)) {
                    EggInfo info = new EggInfo(getResources().getString(ResourceHelper.getStringResId(this, "egg_ip")), ipData);
                    if (eggInfos.size() > 1) {
                        eggInfos.add(1, info);
                    } else {
                        eggInfos.add(info);
                    }
                }
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_REFRESH_INFO_LIST, ipData));
            }catch(Exception e){
                TvLog2.error(TAG,"Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Blocking request that must run off the main thread. It posts the form to cfgUrl and returns
     * the body for a 2xx response, or null on any other status or an IOException.
     */
    private static String fetchIpInfo() {
        StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 3, "Getcfg", 1, 0, "req=EasterEggsActivity");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The SSL socket factory comes from HurlStackSslSocketFactory; the hostname verifier hands
        // each check to the platform's default HttpsURLConnection verifier.
        builder.sslSocketFactory(HurlStackSslSocketFactory.getSslSocketFactory());
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }
        });
        OkHttpClient client = builder.build();
        FormBody formBody = new FormBody.Builder()
                .add("search", "Jurassic Park")
                .add("guid", TvBaseHelper.getGUID())
                .add("user_info", "{}")
                .add("cfg_names", "not_cfg_service")
                .add("format", "json")
                .add("protocol_version", "1")
                .add("version", "0")
                .add("Q-UA", DeviceHelper.getQuaParam(true))
                .add("need_client_ip", "1")
                .build();
        Request request = new Request.Builder()
                .url(cfgUrl)
                .post(formBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                TvLog2.error(TAG, "getIpInfo:response=" + response.toString());
            }
        } catch (IOException e) {
            TvLog2.error(TAG, "getIpInfo:" + e.toString());
        }
        return null;
    }

    /**
     * Static class holding only a weak reference, so a queued task does not keep a finished
     * activity in memory.
     */
    private static final class IpInfoTask implements Runnable {

        final WeakReference<EasterEggsActivity> activityRef;

        IpInfoTask(EasterEggsActivity context) {
            this.activityRef = new WeakReference<EasterEggsActivity>(context);
        }

        @Override
        public void run() {
            // The fetch happens before the reference is read, so the request still completes even
            // if the activity has been collected; only the parsing is skipped.
            String data = fetchIpInfo();
            EasterEggsActivity activity = activityRef.get();
            if (activity != null) {
                activity.parseIpInfo(data);
            }
        }

    }

    /**
     * Static class with a weak reference, like IpInfoTask, but it checks the activity before doing
     * any work.
     */
    private static final class QrCodeTask implements Runnable {

        final WeakReference<EasterEggsActivity> activityRef;

        QrCodeTask(EasterEggsActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            TvLog2.debug(TAG, "createQRcodeImage in runnable");
            EasterEggsActivity activity = activityRef.get();
            if (activity != null) {
                // Square bitmap 642dp on each side with a 22dp margin, encoding the feedback URL
                // from FeedbackUtils.
                final Bitmap bitmap = QRCodeUtils.createQrBitmapWithMargin(DensityUtils.dpToPx(642.0F),
                        DensityUtils.dpToPx(642.0F), DensityUtils.dpToPx(22.0F), FeedbackUtils.buildFeedbackUrl());
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(MSG_UPDATE_QR, bitmap));
            }
        }

    }

    private void initEasterEggsHelper() {
        updateEasterEggsHelper(2);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is delivered a new intent while the buttons are hidden (the release
        // layout), it reveals the environment row and most debug buttons, keeps the player check
        // hidden, and focuses the current environment. The small-window buttons stay hidden.
        if (buttonContainer.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) infoContainer.getLayoutParams();
            if (lp != null) {
                lp.topMargin = DensityUtils.dpToPx(20.0F);
            }
            buttonContainer.setVisibility(View.VISIBLE);
            playerCheckButton.setVisibility(View.GONE);
            versionLayouts[currentEnv].requestFocus();
            qacovUploadButton.setVisibility(View.VISIBLE);
            hippyCheckButton.setVisibility(View.VISIBLE);
            countryCodeButton.setVisibility(View.VISIBLE);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Applies the same rule as restartApp when the screen is destroyed: a changed environment
        // plus a logged-in account leads to a logout.
        if (savedEnv != currentEnv && AccountProxy.isLogin()) {
            AccountProxy.logout();
        }
        super.onDestroy();
    }

    /**
     * Stores the environment as its enum name and its ordinal in GlobalCompileConfig, so the
     * ordinal depends on SERVER_ENV's declaration order. It then stops the download proxy
     * subprocess on the UI thread.
     */
    private void switchServerEnv(Context context, SERVER_ENV serverEnv) {
        DeviceHelper.setServerEnv(serverEnv.toString());
        GlobalCompileConfig.mSverEnv = serverEnv.ordinal();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TVKTencentDownloadProxy.killSubProcess();
            }
        });
    }

    /**
     * Returns null, so this page supplies no extras string to BaseActivity.
     */
    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    protected String getPathName() {
        return TAG;
    }
}
