/*
 * Base for the app's activities that ties lifecycle callbacks to app-wide foreground tracking,
 * page path recording, statistics and player state. The static isActive flag is shared by all
 * instances: onStop clears it when the app is no longer in the foreground, onStart and onResume
 * then see it false and report the return, and onResume sets it back. A UUID frame key made in
 * onCreate links the path entry added there to the jump-out info recorded in onStop and the
 * removal in onBackPressed. Key dispatch runs the subclass hook, the menu shortcut dialog, partner
 * and easter-egg checks, then the default handling.
 */
package com.lanvenex.video.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.iflytek.xiri.scene.Scene;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.hippy.TvHippyActivity;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.ProcessUtils;
import com.lanvenex.voice.scene.VoiceScene;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.utils.eastereggs.EasterEggsHelper;
import com.tencent.qqlivetv.externalApk.DownloadApkService;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.hover.HoverManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.monitor.FpsReporter;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.lang.reflect.Method;
import java.util.UUID;

public abstract class BaseActivity extends TvBaseBackActivity
{
    /** tag for debug/logging */
    private static final String TAG = "BaseActivity";

    private static final String ACTION = "_action";
    private static final String COMMAND = "_command";

    private Scene mScene;
    private VoiceScene mVoiceScene;

    protected Button mRefreshButton;
    protected Button mSettingButton;
    protected TextView mTextView;
    protected TextView mExtraTextView;

    protected View mNetWorkErrorTips;
    protected View mLoadingProgressBar;
    protected View mBackgroudView;
    private int delayTime = 0;
    public boolean isLaunchOnSelf = false;

    /**
     * volatile so that another thread calling isForeground sees the latest value written by
     * onResume or onPause.
     */
    private volatile boolean mIsForeground = true;

    protected String mJumpOutInfo;
    private EasterEggsHelper mEasterEggsHelper;

    /**
     * Static, so it tracks the whole process rather than one activity; onStop sets it false and
     * onResume sets it true.
     */
    public static boolean isActive = true;
    /**
     * Created only when onCreate gets a non-null intent; otherwise it stays null and is passed as
     * null to addJumpOutInfo and removePath.
     */
    private String framekey;

    private boolean isShowStatusbar = false;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addBackground();
        if (TvBaseHelper.isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mEasterEggsHelper = new EasterEggsHelper();
        addActivityPath(getIntent());
    }

    private void addActivityPath(Intent intent) {
        if (intent != null) {
            framekey = UUID.randomUUID().toString();
            // TvHippyActivity instances still get a frame key but no path entry from here.
            if (!(this instanceof TvHippyActivity)) {
                PathRecorder.getInstance().addPath(framekey, getPathName(), PathType.ACTIVITY, getExtras());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.debug(TAG, "onResume");
        mIsForeground = true;
        // Runs only on the first resume after onStop marked the app as backgrounded, so the
        // foreground report is sent once per return.
        if (!isActive) {
            isActive = true;
            TvLog2.info(getClass().getSimpleName(), "App active from background, the local time is " + System.currentTimeMillis());
            StatUtil.reportAppGoForeground();
        }
        StatHelper.onResume(this);
        StatHelper.setPageId(getClass().getSimpleName(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TvLog2.debug(TAG, "onPause");
        mIsForeground = false;
        StatHelper.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isActive is still false here because onStart runs before onResume, so this branch sees
        // the same return before onResume resets the flag.
        if (!isActive) {
            StatUtil.recordKillBySystemFlag(true);
            try {
                TVKFactoryManager.getPlayManager().appToFront();
            } catch (Throwable th) {
                ThrowableExtension.printStackTrace(th);
            }
        }
        // The proxy is looked up by name and checkAuthTimeout is invoked as a static method, hence
        // the null target; any lookup or call failure is only logged, so the activity starts
        // either way.
        if (CommonCfgUtils.isThirdAccountLoginFree()) {
            try {
                TvLog2.info(TAG, "TencentThirdClient checkAuthTimeout");
                Class clazz = Class.forName("com.tencent.qqlivetv.utils.TencentThirdProxy");
                Method mth = clazz.getMethod("checkAuthTimeout", Context.class);
                mth.invoke(null, BaseActivity.this);
            } catch (Exception e) {
                TvLog2.info(TAG, "TencentThirdClient checkAuthTimeout err, " + e.getMessage());
            }
        }
    }

    @Override
    public boolean onSearchRequested()
    {
        TvLog2.debug(TAG, "onSearchRequested");
        // Any throwable from the platform search request is logged and reported as not handled.
        try {
            return super.onSearchRequested();
        } catch (Throwable t) {
            TvLog2.error(TAG, t.getMessage());
            return false;
        }
    }

    /**
     * The cast is unchecked: a wrong type argument fails with ClassCastException at the caller's
     * assignment, not here.
     */
    protected <T> T getView(int id)
    {
        return (T)findViewById(id);
    }

    public int getDelayTime()
    {
        return delayTime;
    }

    public void setDelayTime(int value)
    {
        delayTime = value;
    }

    public int getActionId()
    {
        return 0;
    }

    @Override
    protected void onStop() {
        // Every stop sets RESULT_OK with the starting intent as the result.
        setResult(RESULT_OK,getIntent());
        super.onStop();
        // 判断后台；
        if (!isAppOnForeground(getApplicationContext())) {
            if (ProcessUtils.isMainProcess()) {
                FrameManager.getInstance().setAppForeGround(false);
            }
            isActive = false;
            TvLog2.info(getClass().getSimpleName(), "App back to background, the local time is " + System.currentTimeMillis());
            StatUtil.reportAppGoBackground();
            StatUtil.recordKillBySystemFlag(false);
            // Terminates when the quit type is "yes", or when it is "auto" on a device of level 2
            // whose message strategy tag is not "service"; termination happens only in the main
            // process.
            if ("yes".equals(TvBaseHelper.getBackgroundQuitType())
                    || ("auto".equals(TvBaseHelper.getBackgroundQuitType())
                        && AndroidNDKSyncHelper.getDevLevel() == 2 && !"service".equals(TvBaseHelper.getMessageStrategyTag()))) {
                TvLog2.info(getClass().getSimpleName(), "512M devices, on background terminate app.");
                if (ProcessUtils.isMainProcess()) {
                    FrameManager.getInstance().terminateApp();
                }
            }

            TvLog2.info(TAG, "onStop, on background appToBack");
            // The player manager is told the app went to the background even when termination was
            // requested; any throwable is printed and swallowed.
            try {
                TVKFactoryManager.getPlayManager().appToBack();
            } catch (Throwable th) {
                ThrowableExtension.printStackTrace(th);
            }
        }
        // Runs on every stop, not only when the app goes to the background, recording mJumpOutInfo
        // against this activity's frame key.
        PathRecorder.getInstance().addJumpOutInfo(framekey,  mJumpOutInfo, getExtras());
    }

    @Override
    public void finish() {
        TvLog2.debug(TAG, "finish: isFinishing = [" + isFinishing() + "]," + " className = [" + getClass().getName() + "], pathName = [" + getPathName() + "]");
        super.finish();
    }

    /**
     * Both abstract values feed PathRecorder entries, and getPathName also appears in the finish
     * log.
     */
    protected abstract String getExtras();

    protected abstract String getPathName();

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    protected void showLoadingProgress()
    {
        if (mLoadingProgressBar != null) mLoadingProgressBar.setVisibility(View.VISIBLE);
        if (mBackgroudView != null) mBackgroudView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingProgress()
    {
        if (mLoadingProgressBar != null) mLoadingProgressBar.setVisibility(View.GONE);
        if (mBackgroudView != null) mBackgroudView.setVisibility(View.GONE);
    }

    protected void showNetWorkErrorTips(boolean bctikShow)
    {
        if (mNetWorkErrorTips != null) mNetWorkErrorTips.setVisibility(View.VISIBLE);
        if (mTextView != null) mTextView.setVisibility(View.VISIBLE);
        // When bctikShow is true the extra text view is left as it was; checkNetWork passes false,
        // so there it is shown.
        if (!bctikShow && mExtraTextView != null) {
            mExtraTextView.setVisibility(View.VISIBLE);
        }
        if (mRefreshButton != null) {
            mRefreshButton.setVisibility(View.VISIBLE);
            // Focus moves to the refresh button so a remote user can retry at once; clicking calls
            // reLoad, which does nothing unless a subclass overrides it.
            mRefreshButton.requestFocus();
            mRefreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reLoad();
                }
            });
        }
        // The setting button is handed to the partner info object instead of being shown here;
        // hideNetWorkErrorTips hides it directly.
        PartnerFactory.createPartnerInfo().onViewAttached(mSettingButton, this);
    }

    protected void reLoad() {

    }

    protected void hideNetWorkErrorTips() {
        if (mNetWorkErrorTips != null)mNetWorkErrorTips.setVisibility(View.GONE);
        if (mTextView != null) mTextView.setVisibility(View.GONE);
        if (mExtraTextView != null) mExtraTextView.setVisibility(View.GONE);
        if (mRefreshButton != null) mRefreshButton.setVisibility(View.GONE);
        if (mSettingButton != null) mSettingButton.setVisibility(View.GONE);
    }

    protected void checkNetWork() {
        if (!isNetworkAvailable()) {
            showNetWorkErrorTips(false);
        } else {
            hideNetWorkErrorTips();
        }
    }

    /**
     * Online only when an active network exists, reports available and is CONNECTED; a missing
     * ConnectivityManager counts as offline.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        return networkinfo != null && networkinfo.isAvailable() && networkinfo.getState() == NetworkInfo.State.CONNECTED;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // FPS browsing starts on every key event, including those a subclass intercepts next.
        FpsReporter.getInstance().startBrowse(getClass().getSimpleName());
        // A true result from the subclass hook stops all further handling, including super.
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        if (isSupportZDialog()) {
            // Only a menu key-down opens the shortcut dialog, and not while detail playback is
            // running; the event still continues to the default dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && !WindowPlayerManager.isDetailPlaying()) {
                TvLog2.debug(TAG, "dispatchKeyEvent:zsc-");
                Zshortcut.getInstance().initIfNeed();
                Zshortcut.getInstance().showDialogForce(this);
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_TV) {
            // The partner info is enabled only when this runs in the main process.
            PartnerFactory.createPartnerInfo().setEnabled(ProcessUtils.isMainProcess());
        }

        // Easter-egg key sequences are tracked only outside detail playback, and the event goes on
        // to super regardless.
        if (mEasterEggsHelper != null && !WindowPlayerManager.isDetailPlaying()) {
            mEasterEggsHelper.checkKeySequence(event);
            mEasterEggsHelper.tryLaunchEasterEgg(this, event);
        }
        return super.dispatchKeyEvent(event);
    }

    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Whether the menu key opens the Zshortcut dialog.
     * @return true to open it on the menu key, false otherwise
     */
    protected boolean isSupportZDialog() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev)
    {
        return super.dispatchTrackballEvent(ev);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // While hover is disabled, hover moves are consumed with a toast, so views never receive
        // them.
        if (MotionEvent.ACTION_HOVER_MOVE == ev.getAction()
                && !HoverManager.getInstance().isHoverEnabled()) {
            HoverManager.getInstance().showHoverToast();
            return true;
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    protected void updateEasterEggsHelper(int type) {
        if (mEasterEggsHelper != null) {
            mEasterEggsHelper.setSequenceType(type);
        }
    }
    /**
     * A qq login gets open API credentials and an empty login cookie; other unexpired logins get a
     * vuserid and vusession cookie; an expired login also gets an empty cookie. setLoginCookie is
     * called in every case with a non-null userInfo.
     */
    protected void setPlayerCookie(TVKUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String cookie = "";
        StringBuilder sessionSB = new StringBuilder();
        if (AccountProxy.isLoginNotExpired()) {
            TvLog2.info(TAG, "videoPlayerStart kt login:" + AccountProxy.getKtLogin());
            if (TextUtils.equals("qq", AccountProxy.getKtLogin())) {
                userInfo.setOpenApi(
                        AccountProxy.getOpenID(),
                        AccountProxy.getAccessToken(),
                        AppConstants.OPEN_APP_ID, "qzone");
            } else {
                cookie = "vuserid=" + AccountProxy.getVuserid() + ";vusession="
                        + AccountProxy.getVuSession() + ";main_login=vu";

                // the session value is kept out of the log
                TvLog2.info(TAG, "videoPlayerStart cookie: vuserid=" + AccountProxy.getVuserid());
                sessionSB.append(cookie);
            }
        }else{
            TvLog2.error(TAG,"Account status error, accountInfo:"+ AccountProxy.getAccount2String());
        }
        userInfo.setLoginCookie(sessionSB.toString());
    }
    /**
     * onSaveInstanceState writes mDefSwitchLogin only while this flag is on.
     */
    protected boolean mIsDefSwitchLogin = false;
    protected String mDefSwitchLogin = null;
    public void setDefSwitchLoginInfo(String def) {
        mIsDefSwitchLogin = true;
        mDefSwitchLogin = def;
    }

    public void clearDefSwitchLoginInfo() {
        mIsDefSwitchLogin = false;
        // Cleared to an empty string rather than back to the initial null.
        mDefSwitchLogin = "";
    }
    /**
     * Only mVipDef is written to the saved state; mDefBeforeSwitchVipDef is not.
     */
    protected boolean mIsVipDefPay = false;
    protected String mVipDef = "";
    protected String mDefBeforeSwitchVipDef = "";
    public void setVipDefSwitchInfo(String vipDef, String defBeforeSwitchVipDef) {
        mIsVipDefPay = true;
        mVipDef = vipDef;
        mDefBeforeSwitchVipDef = defBeforeSwitchVipDef;
    }
    public void clearVipDefSwitchInfo() {
        mIsVipDefPay = false;
        mVipDef = "";
        mDefBeforeSwitchVipDef = "";
    }

    protected BaseWindowPlayer mBasePlayerFragment = null;
    public void setBasePlayerFragment(BaseWindowPlayer player) {
        mBasePlayerFragment = player;
        TvLog2.info(TAG, "### setBasePlayerFragment:" + mBasePlayerFragment);
    }

    public boolean isForeground() {
        return mIsForeground;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player fragment receives every result first; the switch then routes request code
        // 10092 to DownloadApkService.
        if (mBasePlayerFragment != null) {
            mBasePlayerFragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 10092:
                DownloadApkService.onActivityForResult(this, requestCode, resultCode, data);
                break;
        }
    }

    public boolean isFocusStatusbar() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mIsDefSwitchLogin) {
            outState.putString("defswitchlogin", mDefSwitchLogin);
            TvLog2.info(TAG, "### onSaveInstanceState:" + mDefSwitchLogin);
        }
        if (mIsVipDefPay) {
            outState.putString("vipDef", mVipDef);
            TvLog2.info(TAG, "### onSaveInstanceState:" + mIsVipDefPay);
        }
        super.onSaveInstanceState(outState);
    }

    protected String getFramekey() {
        return framekey;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK,getIntent());
        // Removing the path entry on back keeps the recorder from holding this page after the user
        // leaves it.
        PathRecorder.getInstance().removePath(framekey);
        super.onBackPressed();
    }
}
