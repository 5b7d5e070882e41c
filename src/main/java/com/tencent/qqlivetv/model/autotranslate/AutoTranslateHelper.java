/*
 * Decides whether to show a reminder dialog that offers a language switch, and sends the stat
 * events for it. Two flags are set from outside, and both must be true. A change to either flag
 * re-checks them and, if both hold, posts a show attempt to the main thread. That attempt needs a
 * non-empty area id equal to the device default, an enabled remote config, a stored show count
 * below the configured limit, and a top activity. After showing, it bumps the stored count. The
 * parsed config is cached in the singleton once a valid one is read.
 */
package com.tencent.qqlivetv.model.autotranslate;

import android.app.Activity;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.MmkvUtils;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.path.PathRecorder;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTranslateHelper {

    private static final String TAG = "AutoTranslateHelper";
    /**
     * Persistent key for how many times the dialog has been shown; the count survives restarts and
     * is compared with the config limit.
     */
    private static final String KEY_COUNT = "key_show_auto_translate_dialog";

    /**
     * The instance is created once, when SingletonHolder is first loaded, and the JVM initializes
     * that class only once.
     */
    public static AutoTranslateHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stays null until a non-empty, valid config string is read, so initConfig looks the config up
     * again on each call until then.
     */
    private Config mConfig;

    /**
     * Both flags must be true before a show is attempted; they change only through the two setters
     * below.
     */
    private AtomicBoolean mDistEnabled = new AtomicBoolean(false);

    private AtomicBoolean mConfigEnabled = new AtomicBoolean(false);

    private AutoTranslateHelper() {
    }

    /**
     * Only a real change of value calls tryShowDialog, so setting the same value twice does
     * nothing the second time.
     */
    public void setDistEnabled(boolean enable) {
        if (this.mDistEnabled.get() != enable) {
            this.mDistEnabled.set(enable);
            tryShowDialog();
        }
    }

    public void setConfigEnabled(boolean enable) {
        if (this.mConfigEnabled.get() != enable) {
            this.mConfigEnabled.set(enable);
            tryShowDialog();
        }
    }

    /**
     * Example: dist true and config false only logs; once both are true the show is posted to the
     * main thread, where the dialog is built on the top activity.
     */
    private void tryShowDialog() {
        boolean show = this.mConfigEnabled.get() && this.mDistEnabled.get();
        TvLog2.info(TAG, "tryShowDialog: dist: " + this.mDistEnabled.get() + ", config: " + this.mConfigEnabled.get());
        if (show) {
            ThreadPoolManager.postToMain(() ->
                    AutoTranslateHelper.getInstance().showAutoTranslateDialog(DeviceHelper.getAreaId())
            );
        }
    }

    /**
     * The checks run in order: area id, area match, config enabled, show limit, top activity; any
     * failure logs and returns without showing.
     */
    public void showAutoTranslateDialog(String areaId) {
        if (TextUtils.isEmpty(areaId)) {
            TvLog2.info(TAG, "showAutoTranslateDialog areaId is null!");
            return;
        }

        // Only the device's default area qualifies; any other area id stops here.
        if (!TextUtils.equals(DeviceHelper.getDefaultAreaId(), areaId)) {
            TvLog2.info(TAG, "showAutoTranslateDialog not target area return! cu: " + areaId);
            return;
        }

        if (!isOpen()) {
            TvLog2.debug(TAG, "showAutoTranslateDialog config no able");
            return;
        }
        // Example: with limit 3 and a stored count of 3, 3 >= 3, so it returns; with a count of 2
        // the dialog shows and the count becomes 3.
        if (isOverLimit()) {
            TvLog2.debug(TAG, "showAutoTranslateDialog over limit return");
            return;
        }
        Activity activity = FrameManager.getInstance().getTopActivity();
        if (activity == null) {
            TvLog2.debug(TAG, "showAutoTranslateDialog not active activity return");
            return;
        }
        // The count is recorded only after show() is called, so the early returns never use up a
        // show.
        new TvAutoTranslateDialog(activity).show();
        recordDialogShown();
    }

    private boolean isOpen() {
        initConfig();
        return mConfig != null && mConfig.mEnable;
    }

    private int getLimit() {
        initConfig();
        return mConfig == null ? 1 : mConfig.mLimit;
    }

    private boolean isOverLimit() {
        int count = MmkvUtils.getInt(KEY_COUNT, 0);
        boolean overLimit = count >= getLimit();
        TvLog2.debug(TAG, "isOverLimit currentCount: " + count + ", overLimit: " + overLimit);
        return overLimit;
    }

    private void recordDialogShown() {
        // A missing key reads as 0, so the first show stores 1.
        int count = MmkvUtils.getInt(KEY_COUNT, 0);
        TvLog2.debug(TAG, "recordDialogShown count: " + count);
        MmkvUtils.setInt(KEY_COUNT, count + 1);
    }

    /**
     * Synchronized so the null check and the assignment of mConfig happen together; once a config
     * is cached it returns at once.
     */
    private synchronized void initConfig() {
        if (mConfig != null) {
            return;
        }
        final ConfigManager mgr = ConfigManager.getInstance();
        String config = mgr.getStringOrDefault("auto_translate_config", "");
        TvLog2.info(TAG, "initConfig: " + config);
        // An empty or missing config leaves mConfig null, which isOpen treats as disabled.
        if (TextUtils.isEmpty(config)) {
            mConfig = null;
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            Config temp = new Config();
            // open defaults to 1, so a config that leaves it out counts as enabled; any other
            // number disables.
            temp.mEnable = json.optInt("open", 1) == 1;
            int limit = json.optInt("limit", 0);
            // a non-positive limit falls back to showing the dialog once
            temp.mLimit = limit > 0 ? limit : 1;
            mConfig = temp;
        } catch (JSONException exp) {
            // Malformed JSON also leaves mConfig null, which means disabled.
            mConfig = null;
            ThrowableExtension.printStackTrace(exp);
        }
    }

    private class Config {

        boolean mEnable;

        int mLimit;

        Config() {
        }

        @Override
        public String toString() {
            return "Config{" +
                    "mEnable=" + mEnable +
                    ", mLimit=" + mLimit +
                    '}';
        }
    }


    private static class SingletonHolder {
        static final AutoTranslateHelper INSTANCE = new AutoTranslateHelper();

        private SingletonHolder() {
        }
    }

    /**
     * 点击自动翻译卡片引导页时的上报数据
     *
     * @param btnType 点击按钮的类型（越南/其他国家）
     */
    public static void reportRemindClick(String btnType) {
        final Properties properties = new NullableProperties();
        // A null button type is reported as an empty btn_name.
        properties.put("btn_name", (btnType != null ? btnType : ""));
        final UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo("RemindPage", "", "", "", "", "", "overseas_language_setting_remind_click");
        // Attaches the properties and the current page path to the event under the click action,
        // then sends it.
        StatHelper.setUniformStatElement(data, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatHelper.reportUAStream(data);
    }

    /**
     * 自动翻译弹窗展示时的上报数据
     */
    public static void reportRemindShown() {
        final NullableProperties properties = new NullableProperties();
        final UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo("RemindPage", "", "", "", "", "", "overseas_language_setting_remind_show");
        StatHelper.setUniformStatElement(data, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatHelper.reportUAStream(data);
    }

    /**
     * Same steps as reportRemindShown, but with the ByGoogleTrans element and its own event id;
     * the list dialog calls it when it shows.
     */
    public static void reportByGoogleTransShown() {
        final NullableProperties properties = new NullableProperties();
        final UniformStatData data = StatHelper.createUniformStatData();
        data.setElementInfo("ByGoogleTrans", "", "", "", "", "", "language_setting_remind_show");
        StatHelper.setUniformStatElement(data, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatHelper.reportUAStream(data);
    }
}
