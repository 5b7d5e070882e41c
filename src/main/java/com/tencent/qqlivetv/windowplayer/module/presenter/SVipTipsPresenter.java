/*
 * Shows VIP and paid-definition tips over the window player. Each tip is limited by a time stored
 * in the "vip_tips_time" preferences and by the openid that last saw a tip. onEnter clears the
 * per-session flags and registers player events. A "played" event, or a later window switch whose
 * second item is true, runs tryShowVipTips, which shows a centered ToastTipsNew toast when
 * TipsFrequencyUtils allows. showVipTip posts showRunable one second later to walk the tip methods
 * in priority order. Each method checks its stored time and mIsSameUser, shows text through
 * showPayTipsString, stores the new time and sets the flag the runnable reads to stop.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.preauth.PreAuthManager;
import com.tencent.qqlivetv.preauth.PreAuthUtils;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.PayStatusUtils;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.SVipTipsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SVipTipsPresenter extends ModulePresenter<SVipTipsView> {
    /**
     * Preference key for the uhd pay-definition tip in showDefTips; its value is the show time in
     * epoch seconds, written as a string and parsed back with Long.valueOf.
     */
    private static final String LAST_4K_DEF_TIME = "def_pay_4k_conf_lasttime";

    /**
     * Same seconds-as-string format as LAST_4K_DEF_TIME, used when the definition is "hdr10".
     */
    private static final String LAST_HDR_DEF_TIME = "def_pay_hdr_conf_lasttime";
    private static final String TAG = "SVipTipsPresenter";
    /**
     * Zero means the one-time notice has not been checked in this instance.
     * checkAndShowDefPayNoticeToast replaces it with the stored "def_pay_svip" value (default 1)
     * and sets it to 1 after showing, so once it is nonzero no further check runs.
     */
    private int mDefPaySvipToastFlg = 0;
    /**
     * The tip flags record which tips this session already showed; showRunable skips a tip whose
     * flag is set and returns right after a call that sets one.
     */
    private boolean mIsFrom4kTips = false;
    private boolean mIsFromHdrTips = false;
    private boolean mVipInAdvanceTips = false;
    private boolean mDobyPicTips = false;
    private boolean mDobyAudioTips = false;
    private boolean mVipDefTips = false;
    private boolean mVipDefTips4k = false;
    private boolean mVipNoAdTips = false;
    private boolean mVipNoticeTips = false;
    private boolean mVipSubsidiaryTips = false;
    private boolean mVipSubsidiaryNoAdTips = false;
    /**
     * Event flags gate the picture, audio and definition tips in showRunable: those tips are tried
     * only while the matching flag is true. resetData clears them together with the tip flags.
     */
    private boolean mDobyPicEvent = false;
    private boolean mDobyAudioEvent = false;
    private boolean mVipDefEvent = false;
    /**
     * Set in showRunable before any tip method runs: true when the current openid equals the
     * stored LAST_SVIP_SKIP_OPENID. Every time check shows its tip when the period has passed or
     * when this flag is false.
     */
    private boolean mIsSameUser = false;
    /**
     * Becomes true on "played" and is cleared by resetData, so a window switch re-runs
     * tryShowVipTips only after playback has started in this session.
     */
    private boolean mIsPlaying = false;
    /**
     * Definition name compared with "uhd", "hdr10" and "fhd". With the initial empty value,
     * showDefTips returns false and the fhd and uhd definition tips write nothing.
     */
    private String mDef = "";
    /**
     * Opened from the application context when the presenter is built; several tip methods reopen
     * the same file before reading. Values are either epoch seconds or DateUtils.formatDateTime
     * strings, and each key must keep the format its reader expects.
     */
    private SharedPreferences sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);

    public SVipTipsPresenter(String moduleName, ModuleStub moduleStub) {
        super(moduleName, moduleStub);
    }

    @Override
    public SVipTipsView onCreateView(ModuleStub moduleStub) {
        // The layout name must be set before inflate so the stub inflates the tips layout; the
        // result is cast to SVipTipsView.
        moduleStub.setLayoutResName("mediaplayer_module_svip_tips_view");
        mView = (SVipTipsView) moduleStub.inflate();
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr,
            MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);
        // Clears the shown and event flags on every entry, after super.onEnter.
        // mVipSubsidiaryNoAdTips, mIsSameUser, mDef and mDefPaySvipToastFlg are not reset and keep
        // their values across entries.
        resetData();
        // onEvent acts only on "played" and "interSwitchPlayerWindow"; the other registered names
        // reach it and fall through to a null result.
        ArrayList<String> eventList = new ArrayList<>();
        eventList.add("prepared");
        eventList.add("stop");
        eventList.add("interSwitchPlayerWindow");
        eventList.add("pay_def_switch_notice");
        eventList.add("tie_toast_showed");
        eventList.add("played");
        eventList.add("dolby_audio_vip_play_notice");
        getEventBus().registerEvents(eventList, this);
    }

    @Override
    protected void onClearMemory() {
    }

    private void resetData() {
        this.mIsFrom4kTips = false;
        this.mIsFromHdrTips = false;
        this.mDobyAudioTips = false;
        this.mVipInAdvanceTips = false;
        this.mDobyPicTips = false;
        this.mVipDefTips = false;
        this.mVipDefTips4k = false;
        this.mVipNoAdTips = false;
        this.mVipNoticeTips = false;
        this.mVipSubsidiaryTips = false;
        this.mDobyPicEvent = false;
        this.mDobyAudioEvent = false;
        this.mVipDefEvent = false;
        this.mIsPlaying = false;
    }

    @Override
    public void onPlayStateUpdate(int playState) {
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent=" + event.getName());
        if (TextUtils.equals(event.getName(), "interSwitchPlayerWindow")) {
            // The second event item is cast to Boolean, so the event must carry at least two items
            // with a Boolean at index 1. A true value re-tries the toast only after "played" has
            // set mIsPlaying.
            if (((Boolean) event.getItems().get(1)).booleanValue() && this.mIsPlaying) {
                tryShowVipTips();
            }
        } else if (TextUtils.equals(event.getName(), "played")) {
            // Set before the call so that later window switches in this session may re-try the
            // toast.
            this.mIsPlaying = true;
            tryShowVipTips();
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        // reset() checks mView for null itself, so onExit also works when no view was inflated.
        reset();
        removeView();
    }

    private void reset() {
        if (this.mView != null) {
            this.mView.reset();
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType targetWindowType) {
        super.doSwitchWindows(targetWindowType);
        // Relayout happens only while the tips view is on screen, using mIsFull as it stands after
        // super.doSwitchWindows returns.
        if (isShowing() && this.mView != null) {
            this.mView.applyLayout(this.mIsFull);
        }
    }

    @Override
    public void notifyEventBus(String event, Object... params) {
    }

    /**
     * Returns true only when a tip was shown, which lets showRunable stop there. The key depends
     * on def: "uhd" needs a uhd pay definition in the current video, "hdr10" has its own key, and
     * any other value yields an empty key and false.
     */
    private boolean showDefTips(String def) {
        String lastShowTimeKey;
        if (this.mMediaPlayerMgr == null) {
            return false;
        }
        TVMediaPlayerVideoInfo videoInfo = this.mMediaPlayerMgr.getCurrentVideoInfo();
        String defKey = "";
        if (TextUtils.equals(def, "uhd")) {
            if (videoInfo != null && videoInfo.isUhdPayDef()) {
                lastShowTimeKey = LAST_4K_DEF_TIME;
            } else {
                return false;
            }
        } else if (TextUtils.equals(def, "hdr10")) {
            lastShowTimeKey = LAST_HDR_DEF_TIME;
        } else {
            lastShowTimeKey = defKey;
        }
        // Repeats the manager check and rejects the empty key from the fallback branch.
        if (this.mMediaPlayerMgr == null || TextUtils.isEmpty(lastShowTimeKey)) {
            return false;
        }
        TvLog2.info(TAG, "### from  definition = " + def);
        // The stored value is seconds as a string. A value Long.valueOf cannot parse throws
        // NumberFormatException, and a missing key parses as "0".
        long lastPayConfTime = Long.valueOf(this.sharedPreference.getString(lastShowTimeKey, "0")).longValue();
        // Both sides are epoch seconds: the current milliseconds are divided by 1000 to match the
        // stored format.
        boolean isInOneDay = DateUtils.isSameDaySeconds(System.currentTimeMillis() / 1000, lastPayConfTime);
        // The log multiplies the stored seconds by 1000 because SimpleDateFormat formats
        // milliseconds.
        TvLog2.info(TAG, "### from 4k isInOneDay = " + isInOneDay + ", lastShowTime:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(lastPayConfTime * 1000)));
        // Suppressed only when the tip was shown today to the same account; a different openid
        // sees it again on the same day.
        if (isInOneDay && this.mIsSameUser) {
            return false;
        }
        // The def_pay_confirm_msg resource is formatted with the definition's display title as its
        // single argument.
        showPayTipsString(QQLiveApplication.getAppContext().getResources().getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "def_pay_confirm_msg"), new Object[]{PlayDefinitionUtils.getDefinitionTitle(def)}));
        SharedPreferences.Editor editor = this.sharedPreference.edit();
        // Time and openid are saved with apply, which writes asynchronously, after the tip was
        // requested.
        editor.putString(lastShowTimeKey, "" + (System.currentTimeMillis() / 1000));
        editor.putString("LAST_SVIP_SKIP_OPENID", AccountProxy.getOpenID());
        editor.apply();
        // Marks which definition produced the tip; showRunable skips showDefTips only when both
        // marks are set.
        if (TextUtils.equals(def, "uhd")) {
            this.mIsFrom4kTips = true;
        } else if (TextUtils.equals(def, "hdr10")) {
            this.mIsFromHdrTips = true;
        }
        return true;
    }

    /**
     * Runs only for videos that need login and whose collection's first video has VIP pay status
     * while the main video does not. The nested check repeats the outer null tests.
     */
    private void showVipInAdvance() {
        if (this.mMediaPlayerMgr != null && this.mMediaPlayerMgr.getCurrentVideoInfo() != null && this.mMediaPlayerMgr.getCurrentVideoInfo().isNeedLogin()) {
            TVMediaPlayerVideoInfo videoInfo = this.mMediaPlayerMgr.getCurrentVideoInfo();
            if (videoInfo != null && videoInfo.getCurrentCollection() != null && videoInfo.getCurrentCollection().videos != null && videoInfo.getCurrentCollection().videos.size() > 0 && videoInfo.getCurrentCollection().mainVideo != null && videoInfo.getCurrentCollection().videos.get(0).getPayStatus() == PayStatusUtils.PAY_STATUS_VIP && videoInfo.getCurrentCollection().mainVideo.getPayStatus() != PayStatusUtils.PAY_STATUS_VIP) {
                this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
                // "0" marks never shown and counts as more than a week. Any other value must be a
                // DateUtils.formatDateTime string, the same format written below, because
                // isAfterSixDays compares it with the formatted current time.
                String lastShowTime = this.sharedPreference.getString("LAST_SVIP_IN_ADVANCE_TIME", "0");
                boolean isMoreThanOneWeek = true;
                if (!"0".equals(lastShowTime)) {
                    isMoreThanOneWeek = DateUtils.isAfterSixDays(DateUtils.formatDateTime(System.currentTimeMillis()), lastShowTime);
                }
                TvLog2.info(TAG, "### showVipInAdvance isMoreThanOneWeek = " + isMoreThanOneWeek + ", lastShowTime:" + lastShowTime);
                // Shows when six days have passed since the stored time or when the account
                // differs from the stored openid; both the time and the openid are then
                // overwritten.
                if (isMoreThanOneWeek || !this.mIsSameUser) {
                    showPayTipsString("您是尊贵的VIP，正在观看VIP专享内容");
                    SharedPreferences.Editor editor = this.sharedPreference.edit();
                    editor.putString("LAST_SVIP_IN_ADVANCE_TIME", DateUtils.formatDateTime(System.currentTimeMillis()));
                    editor.putString("LAST_SVIP_SKIP_OPENID", AccountProxy.getOpenID());
                    editor.apply();
                    this.mVipInAdvanceTips = true;
                }
            }
        }
    }

    /**
     * Daily tip with seconds stored under LAST_DOLY_TIME. It sets mDobyPicTips when shown but does
     * not store the openid, so the stored openid stays as another tip left it.
     */
    public void showDolyToast() {
        this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
        long lastDolyTime = Long.valueOf(this.sharedPreference.getString("LAST_DOLY_TIME", "0")).longValue();
        boolean isInOneDay = DateUtils.isSameDaySeconds(System.currentTimeMillis() / 1000, lastDolyTime);
        TvLog2.info(TAG, "### showDolyToast isInOneDay = " + isInOneDay + ", lastShowTime:" + lastDolyTime);
        if (!isInOneDay || !this.mIsSameUser) {
            showPayTipsString("您是尊贵的VIP，正在尊享杜比特权");
            SharedPreferences.Editor editor = this.sharedPreference.edit();
            editor.putString("LAST_DOLY_TIME", "" + (System.currentTimeMillis() / 1000));
            editor.apply();
            this.mDobyPicTips = true;
        }
    }

    /**
     * Weekly tip for the fhd definition under def_pay_svip_1080_conf_lasttime, with the same "0"
     * sentinel and formatted-date comparison as showVipInAdvance.
     */
    private void showVipDefTips() {
        this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
        String lastShowTime = this.sharedPreference.getString("def_pay_svip_1080_conf_lasttime", "0");
        boolean isMoreThanOneWeek = true;
        if (!"0".equals(lastShowTime)) {
            isMoreThanOneWeek = DateUtils.isAfterSixDays(DateUtils.formatDateTime(System.currentTimeMillis()), lastShowTime);
        }
        TvLog2.info(TAG, "### showVipDefTips isMoreThanOneWeek1080 = " + isMoreThanOneWeek + ", lastShowTime:" + lastShowTime);
        if (isMoreThanOneWeek || !this.mIsSameUser) {
            SharedPreferences.Editor editor = this.sharedPreference.edit();
            // The editor is applied only inside this branch. When mDef is not "fhd", nothing is
            // written and the flag stays false even though the week has passed.
            if (TextUtils.equals(this.mDef, "fhd")) {
                String defTitle = PlayDefinitionUtils.getDefinitionTitle("fhd");
                // The time is recorded and the flag set before the text is shown.
                editor.putString("def_pay_svip_1080_conf_lasttime", DateUtils.formatDateTime(System.currentTimeMillis()));
                this.mVipDefTips = true;
                showPayTipsString(QQLiveApplication.getAppContext().getResources().getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "def_pay_confirm_msg"), new Object[]{defTitle}));
                editor.putString("LAST_SVIP_SKIP_OPENID", AccountProxy.getOpenID());
                editor.apply();
            }
        }
    }

    /**
     * Same flow as showVipDefTips for "uhd", with its own key and the same rule that nothing is
     * written unless mDef matches.
     */
    private void showVipDefTips4k() {
        this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
        String lastShowTime = this.sharedPreference.getString("def_pay_svip_4k_conf_lasttime", "0");
        boolean isMoreThanOneWeek = true;
        if (!"0".equals(lastShowTime)) {
            isMoreThanOneWeek = DateUtils.isAfterSixDays(DateUtils.formatDateTime(System.currentTimeMillis()), lastShowTime);
        }
        TvLog2.info(TAG, "### showVipDefTips4k isMoreThanOneWeek = " + isMoreThanOneWeek + ", lastShowTime:" + lastShowTime);
        if (isMoreThanOneWeek || !this.mIsSameUser) {
            SharedPreferences.Editor editor = this.sharedPreference.edit();
            if (TextUtils.equals(this.mDef, "uhd")) {
                String defTitle = PlayDefinitionUtils.getDefinitionTitle("uhd");
                editor.putString("def_pay_svip_4k_conf_lasttime", DateUtils.formatDateTime(System.currentTimeMillis()));
                this.mVipDefTips4k = true;
                showPayTipsString(QQLiveApplication.getAppContext().getResources().getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "def_pay_confirm_msg"), new Object[]{defTitle}));
                editor.putString("LAST_SVIP_SKIP_OPENID", AccountProxy.getOpenID());
                editor.apply();
            }
        }
    }

    /**
     * Weekly tip with no content condition, stored under LAST_SVIP_SKIP_AD_TIME in formatted-date
     * form. For a VIP account it is the last tip tried before the shared notice.
     */
    public void showVipSkipAdToast() {
        this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
        String lastShowTime = this.sharedPreference.getString("LAST_SVIP_SKIP_AD_TIME", "0");
        boolean isMoreThanOneWeek = true;
        if (!"0".equals(lastShowTime)) {
            isMoreThanOneWeek = DateUtils.isAfterSixDays(DateUtils.formatDateTime(System.currentTimeMillis()), lastShowTime);
        }
        TvLog2.info(TAG, "### showVipSkipAdToast isMoreThanOneWeek = " + isMoreThanOneWeek + ", lastShowTime:" + lastShowTime);
        if (isMoreThanOneWeek || !this.mIsSameUser) {
            showPayTipsString(QQLiveApplication.getAppContext().getResources().getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "svip_skip_ad_tips")));
            SharedPreferences.Editor editor = this.sharedPreference.edit();
            editor.putString("LAST_SVIP_SKIP_AD_TIME", DateUtils.formatDateTime(System.currentTimeMillis()));
            editor.putString("LAST_SVIP_SKIP_OPENID", AccountProxy.getOpenID());
            editor.apply();
            this.mVipNoAdTips = true;
        }
    }

    /**
     * Same precondition as showVipInAdvance without the pay-status test, followed by a ten-minute
     * check on LAST_VIP_SUBSIDIARY_IN_ADVANCE_TIME. The result is only logged and
     * mVipSubsidiaryTips is not set, so showRunable goes on to its next step.
     */
    private void showVipSubsidiaryTips() {
        if (this.mMediaPlayerMgr != null && this.mMediaPlayerMgr.getCurrentVideoInfo() != null && this.mMediaPlayerMgr.getCurrentVideoInfo().isNeedLogin()) {
            TVMediaPlayerVideoInfo videoInfo = this.mMediaPlayerMgr.getCurrentVideoInfo();
            if (videoInfo != null && videoInfo.getCurrentCollection() != null && videoInfo.getCurrentCollection().videos != null && videoInfo.getCurrentCollection().videos.size() > 0 && videoInfo.getCurrentCollection().mainVideo != null) {
                boolean isMoreThanOneWeek = true;
                this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
                String lastShowTime = this.sharedPreference.getString("LAST_VIP_SUBSIDIARY_IN_ADVANCE_TIME", "0");
                if (!"0".equals(lastShowTime)) {
                    isMoreThanOneWeek = DateUtils.isAfterTenMinutes(DateUtils.formatDateTime(System.currentTimeMillis()), lastShowTime);
                }
                TvLog2.info(TAG, "### showVipSubsidiaryTips isMoreThanOneWeek = " + isMoreThanOneWeek + ", lastShowTime:" + lastShowTime);
            }
        }
    }

    /**
     * Mirrors showVipSubsidiaryTips with the key LAST_VIP_SUBSIDIARY_NO_AD_TIME; its check result
     * is likewise only logged.
     */
    private void showVipSubsidiaryNoAdTips() {
        if (this.mMediaPlayerMgr != null && this.mMediaPlayerMgr.getCurrentVideoInfo() != null && this.mMediaPlayerMgr.getCurrentVideoInfo().isNeedLogin()) {
            TVMediaPlayerVideoInfo videoInfo = this.mMediaPlayerMgr.getCurrentVideoInfo();
            if (videoInfo != null && videoInfo.getCurrentCollection() != null && videoInfo.getCurrentCollection().videos != null && videoInfo.getCurrentCollection().videos.size() > 0 && videoInfo.getCurrentCollection().mainVideo != null) {
                boolean isMoreThanOneWeek = true;
                this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
                String lastShowTime = this.sharedPreference.getString("LAST_VIP_SUBSIDIARY_NO_AD_TIME", "0");
                if (!"0".equals(lastShowTime)) {
                    isMoreThanOneWeek = DateUtils.isAfterTenMinutes(DateUtils.formatDateTime(System.currentTimeMillis()), lastShowTime);
                }
                TvLog2.info(TAG, "### showVipSubsidiaryNoAdTips isMoreThanOneWeek = " + isMoreThanOneWeek + ", lastShowTime:" + lastShowTime);
            }
        }
    }

    /**
     * One-time notice, tried only in full screen while PlayDefinitionUtils.isVipFeatureEnabled()
     * holds. Example: field 0 and stored "def_pay_svip" 0 shows the notice and stores 1
     * asynchronously; a stored 1 sets the field to 1, and no later call passes the first test.
     */
    private void checkAndShowDefPayNoticeToast() {
        if (PlayDefinitionUtils.isVipFeatureEnabled() && this.mDefPaySvipToastFlg == 0 && this.mIsFull) {
            this.mDefPaySvipToastFlg = DeviceHelper.getInt("def_pay_svip", 1);
            if (this.mDefPaySvipToastFlg == 0) {
                this.mDefPaySvipToastFlg = 1;
                TvBaseHelper.setIntegerForKeyAsync("def_pay_svip", 1);
                showPayTipsString(QQLiveApplication.getAppContext().getResources().getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "def_pay_notice_msg")));
                this.mVipNoticeTips = true;
            }
        }
    }

    /**
     * Removing the pending runnable before posting means that repeated calls within one second
     * collapse into a single run, one second after the last call.
     */
    private void showVipTip() {
        createView();
        ThreadPoolManager.removeFromMain(this.showRunable);
        ThreadPoolManager.postToMainDelayed(this.showRunable, 1000L);
    }

    /**
     * Without a view nothing is shown, yet callers still write their time and set their flag. With
     * a view, ToastTipsNew is disabled and its current toast cancelled so the two do not overlap.
     * The tips view is then shown for the current screen mode and set to hide after a delay.
     */
    private void showPayTipsString(String tipsText) {
        if (this.mView != null) {
            this.mView.setTips(tipsText);
            ToastTipsNew.getInstance().setEnabled(false);
            ToastTipsNew.getInstance().cancelCurrent();
            this.mView.show(this.mIsFull);
            this.mView.hideAfterDelay(true);
        }
    }

    private Runnable mShowTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (SVipTipsPresenter.this.mIsAlive && !SVipTipsPresenter.hasShowedTieToast()) {
                TVMediaPlayerVideoInfo videoInfo = SVipTipsPresenter.this.getVideoInfo();
                if (videoInfo == null) {
                    return;
                }
                videoInfo.getDefinition();
            }
        }
    };

    /**
     * Full screen only. The centered toast needs both a VIP account and a video that needs login;
     * any other case logs and returns.
     */
    private void tryShowVipTips() {
        if (!this.mIsFull) {
            return;
        }
        if (this.mMediaPlayerMgr == null || this.mMediaPlayerMgr.getCurrentVideoInfo() == null) {
            TvLog2.info(TAG, "tryShowVipTips: null play data");
            return;
        }
        TVMediaPlayerVideoInfo videoInfo = this.mMediaPlayerMgr.getCurrentVideoInfo();
        // isLive holds isLiveScene(). In that branch the tip also requires videoInfo.isLive();
        // otherwise it requires !isReady().
        boolean isLive = videoInfo.isLiveScene();
        boolean isVip = VipManagerProxy.isVip();
        boolean specialCollection = PlayerUtils.isSpecialCollection(videoInfo);
        boolean isNeedLogin = videoInfo.isNeedLogin();
        if (isVip && isNeedLogin) {
            if (isLive) {
                if (!videoInfo.isLive()) {
                    TvLog2.info(TAG, "tryShowVipTips: live not playing live video return!");
                    return;
                }
            } else if (videoInfo.isReady()) {
                TvLog2.error(TAG, "tryShowVipTips cover isPreviewVideo return!");
                return;
            }
            // The pre-auth text for the video is preferred; an empty result falls back to a string
            // resource.
            String text = PreAuthUtils.getBigStartText(PreAuthManager.getInstance().getPreAuthData(videoInfo));
            if (TextUtils.isEmpty(text)) {
                // The resource is chosen by two flags. Live with special collection gives
                // full_vip_tips_live_single_pay, live alone gives full_vip_tips_live, special
                // alone gives full_vip_tips_single_pay, and neither gives full_vip_tips.
                text = QQLiveApplication.getAppContext().getString(isLive ? specialCollection ? R.string.full_vip_tips_live_single_pay : R.string.full_vip_tips_live : specialCollection ? R.string.full_vip_tips_single_pay : R.string.full_vip_tips);
            }
            TvLog2.info(TAG, "tryShowVipTips singlePay: " + specialCollection);
            Scene scene = isLive ? Scene.SCENE_LIVE : Scene.SCENE_COVER;
            // TipsFrequencyUtils decides by scene, VIP flag and single-pay flag. The show is
            // recorded only when it happened, so a blocked toast or empty text leaves the record
            // unchanged.
            if (TipsFrequencyUtils.isAbleToShow(scene, true, specialCollection) && !TextUtils.isEmpty(text)) {
                ToastTipsNew.getInstance().showCenterIfEnabled(text);
                TipsFrequencyUtils.recordShown(scene, true, specialCollection);
                return;
            }
            return;
        }
        TvLog2.info(TAG, "tryShowVipTips isVip: " + isVip + ", isCharge:" + isNeedLogin + ", return!");
    }

    /**
     * True only when a stored tie_toast_content exists, equals the text ToastTipsNew currently
     * holds, and that toast is showing. showRunable then shows nothing, so the visible toast is
     * not replaced.
     */
    private static boolean hasShowedTieToast() {
        boolean isShowed;
        ToastTipsNew toastTips = ToastTipsNew.getInstance();
        String showedToast = DeviceHelper.getString4("tie_toast_content", null);
        if (showedToast != null && TextUtils.equals(showedToast, toastTips.getCurrentText()) && toastTips.isShowing()) {
            isShowed = true;
        } else {
            isShowed = false;
        }
        TvLog2.info(TAG, "hasShowedTieToast() returned: " + isShowed);
        return isShowed;
    }

    // Shows the first pending tip in priority order and stops once one was shown.
    Runnable showRunable = new Runnable() {
        @Override
        public void run() {
            if (!SVipTipsPresenter.hasShowedTieToast()) {
                boolean isVip = VipManagerProxy.isVip();
                TvLog2.info(SVipTipsPresenter.TAG, "showRunable: isVip = [" + isVip + "]");
                // Recomputed on each run before any tip method reads it. equals is called on the
                // result of AccountProxy.getOpenID(), so that result must be non-null.
                SVipTipsPresenter.this.mIsSameUser = AccountProxy.getOpenID().equals(SVipTipsPresenter.this.sharedPreference.getString("LAST_SVIP_SKIP_OPENID", ""));
                if (isVip) {
                    TvLog2.info(SVipTipsPresenter.TAG, "showRunable: mIsSameUser = [" + SVipTipsPresenter.this.mIsSameUser + "]");
                    // showDefTips is skipped only when both the 4k and hdr marks are set; a true
                    // result ends the run.
                    if ((!SVipTipsPresenter.this.mIsFrom4kTips || !SVipTipsPresenter.this.mIsFromHdrTips) && SVipTipsPresenter.this.showDefTips(SVipTipsPresenter.this.mDef)) {
                        return;
                    }
                    if (!SVipTipsPresenter.this.mVipInAdvanceTips) {
                        SVipTipsPresenter.this.showVipInAdvance();
                        if (SVipTipsPresenter.this.mVipInAdvanceTips) {
                            return;
                        }
                    }
                    // The picture and audio tips need their event flag and must not have been
                    // shown already in this session.
                    if (!SVipTipsPresenter.this.mDobyPicTips && SVipTipsPresenter.this.mDobyPicEvent) {
                        SVipTipsPresenter.this.showDolyToast();
                        if (SVipTipsPresenter.this.mDobyPicTips) {
                            return;
                        }
                    }
                    if (!SVipTipsPresenter.this.mDobyAudioTips && SVipTipsPresenter.this.mDobyAudioEvent) {
                        SVipTipsPresenter.this.showShowDolbyAudioConfirmToast();
                        if (SVipTipsPresenter.this.mDobyAudioTips) {
                            return;
                        }
                    }
                    // isUhdPayDef splits the two uhd tips. With a uhd pay definition only
                    // showDefTips can show one; without it, showVipDefTips4k can.
                    boolean isUhdPayDef = false;
                    TVMediaPlayerVideoInfo tmpVideoInfo = null;
                    if (!(SVipTipsPresenter.this.mMediaPlayerMgr == null || (tmpVideoInfo = SVipTipsPresenter.this.mMediaPlayerMgr.getCurrentVideoInfo()) == null || !tmpVideoInfo.isUhdPayDef())) {
                        isUhdPayDef = true;
                    }
                    if (!SVipTipsPresenter.this.mVipDefTips4k && SVipTipsPresenter.this.mVipDefEvent && !isUhdPayDef) {
                        SVipTipsPresenter.this.showVipDefTips4k();
                        if (SVipTipsPresenter.this.mVipDefTips4k) {
                            return;
                        }
                    }
                    if (!SVipTipsPresenter.this.mVipDefTips && SVipTipsPresenter.this.mVipDefEvent) {
                        SVipTipsPresenter.this.showVipDefTips();
                        if (SVipTipsPresenter.this.mVipDefTips) {
                            return;
                        }
                    }
                    if (!SVipTipsPresenter.this.mVipNoAdTips) {
                        SVipTipsPresenter.this.showVipSkipAdToast();
                        if (SVipTipsPresenter.this.mVipNoAdTips) {
                            return;
                        }
                    }
                } else {
                    if (!SVipTipsPresenter.this.mVipSubsidiaryTips) {
                        SVipTipsPresenter.this.showVipSubsidiaryTips();
                        if (SVipTipsPresenter.this.mVipSubsidiaryTips) {
                            return;
                        }
                    }
                    if (!SVipTipsPresenter.this.mVipSubsidiaryNoAdTips) {
                        SVipTipsPresenter.this.showVipSubsidiaryNoAdTips();
                        if (SVipTipsPresenter.this.mVipSubsidiaryNoAdTips) {
                            return;
                        }
                    }
                }
                // Reached from both branches when no earlier tip returned; the notice is tried
                // until mVipNoticeTips is set.
                if (!SVipTipsPresenter.this.mVipNoticeTips) {
                    SVipTipsPresenter.this.checkAndShowDefPayNoticeToast();
                }
            }
        }
    };

    /**
     * Daily tip stored in seconds under dolby_audio_svip_conf_lasttime. nowTime is read once so
     * the check, the log and the stored value all agree.
     */
    private void showShowDolbyAudioConfirmToast() {
        this.sharedPreference = QQLiveApplication.getAppContext().getSharedPreferences("vip_tips_time", Context.MODE_PRIVATE);
        long lastDolyTime = Long.valueOf(this.sharedPreference.getString("dolby_audio_svip_conf_lasttime", "0")).longValue();
        long nowTime = System.currentTimeMillis() / 1000;
        boolean isInOneDay = DateUtils.isSameDaySeconds(nowTime, lastDolyTime);
        TvLog2.info(TAG, "### showShowDolbyAudioConfirmToast isInOneDay = " + isInOneDay + ", lastShowTime:" + lastDolyTime + ", nowTime:" + nowTime);
        if (!isInOneDay || !this.mIsSameUser) {
            SharedPreferences.Editor editor = this.sharedPreference.edit();
            editor.putString("dolby_audio_svip_conf_lasttime", "" + nowTime);
            this.mDobyAudioTips = true;
            showPayTipsString(DolbyAudioTrackUtils.vipDolbyTipText);
            editor.putString("LAST_SVIP_SKIP_OPENID", AccountProxy.getOpenID());
            editor.apply();
        }
    }

    private void showPayTips() {
    }
}
