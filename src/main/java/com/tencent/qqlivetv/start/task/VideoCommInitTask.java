/*
 * Startup task that sets up shared video app services in a fixed order: toast animation, config
 * values, plugin proxy implementations, statistics context, optional Firebase reporting, Cocos2dx
 * storage context and an asset list provider. It then loads the ultimatefix dex plugin and marks
 * app init finished when not in the main process. Finally it queues the fix run on the delayed
 * handler and sets up error tips.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.util.Log;

import com.lanvenex.partner.PartnerUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.FileUtils2;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlive.utils.SdkConfigLoader;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.report.FirebaseReporter;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.plugin.log.AppSettingImpl;
import com.tencent.qqlivetv.plugin.log.AppToolsImpl;
import com.tencent.qqlivetv.plugin.log.H5ProxyImpl;
import com.tencent.qqlivetv.plugin.log.PluginHelperImpl;
import com.tencent.qqlivetv.plugin.log.StatisticImpl;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.plugincenter.proxy.AppH5Proxy;
import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.AppToolsProxy;
import com.tencent.qqlivetv.plugincenter.proxy.PluginHelper;
import com.tencent.qqlivetv.plugincenter.proxy.StatisticUtil;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;
import com.tencent.qqlivetv.ultimatefix.UltimateFix;
import com.tencent.qqlivetv.widget.toast.ToastAnimator;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

/**
 * 启动优化，初始化视频通用的功能，一些数据构造
 */
public class VideoCommInitTask implements Runnable {

    @Override
    public void run() {
        Log.e("TaskVideoComm", "run");
        final Context context = QQLiveApplication.getAppContext();
        ToastAnimator.register(QQLiveApplication.getApplication());
        //配置类初始化
        initConfig();
        //所有plugin数据初始化
        initPlugins();
        StatUtil.setApplicationContext(context);
        // Firebase reporting is wired in only where supported; then collection is enabled and it
        // is added as a StatHelper listener.
        if (FirebaseReporter.isSupported(QQLiveApplication.getAppContext())) {
            FirebaseReporter firebaseReporter = FirebaseReporter.getInstance(context);
            firebaseReporter.setCollectionEnabled(true);
            StatHelper.addListener(firebaseReporter);
        }
        Cocos2dxLocalStorage.setApplicationContext(context);
        PluginUtils.setAssetListGetter(new AssetListProvider());
        //修复相关
        PluginLoader.loadDexPlugin("ultimatefix");
        // Only non-main processes mark init finished here.
        if (!ProcessUtils.isMainProcess()) {
            StatHelper.setAppInitFinished();
        }
        //修复步骤异步进行
        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the delayed handler; any Throwable is printed and swallowed, so a
                // failed fix does not propagate out of the posted runnable.
                try {
                    UltimateFix.startFix(QQLiveApplication.getAppContext());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        // Error tips are set up last, while the fix run is only queued, not finished.
        ErrorTipsManager.getInstance().init(context);
    }

    private void initConfig() {
        // The domain flag comes from the SDK config's device type, before the open app id and
        // compile config are set.
        HttpProtocolHelper.setDomainFlag(SdkConfigLoader.getDeviceType());
        // OPEN_APP_ID is resolved from the stored open app id and the device channel id.
        AppConstants.OPEN_APP_ID = PartnerUtils.resolveChannelId(TvBaseHelper.getOpenAppId(), DeviceHelper.getChannelId());
        GlobalCompileConfig.initConfig();
    }

    /**
     * Installs a new implementation into each of five plugin-facing proxies: settings, tools,
     * statistics, plugin helper and H5.
     */
    private void initPlugins() {
        AppSettingImpl appSetting = new AppSettingImpl();
        AppSettingProxy.getInstance().init(appSetting);

        AppToolsImpl appTools = new AppToolsImpl();
        AppToolsProxy.getInstance().init(appTools);

        StatisticImpl statistic = new StatisticImpl();
        StatisticUtil.initStatistic(statistic);

        PluginHelperImpl pluginHelper = new PluginHelperImpl();
        PluginHelper.initPluginHelper(pluginHelper);

        H5ProxyImpl h5Proxy = new H5ProxyImpl();
        AppH5Proxy.getInstance().init(h5Proxy);
    }

    /**
     * Lets PluginUtils list asset paths through FileUtils2.listAssetMatches.
     */
    public static final class AssetListProvider implements PluginUtils.AssetListGetter {
        @Override
        public String[] getAssetList(Context context, String assetPath) {
            return FileUtils2.listAssetMatches(context, assetPath);
        }
    }

}
