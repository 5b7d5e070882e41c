/*
 * Answers plugin-platform questions about installed plugin versions and the usability of the
 * native player core. Most versions are read through ReflectUtils from classes the plugins
 * provide.
 */
package com.tencent.qqlivetv.plugin.log;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.plugincenter.proxy.IPluginHelperProxy;
import com.tencent.qqlivetv.utils.ReflectUtils;

public class PluginHelperImpl implements IPluginHelperProxy {
    @Override
    public String getPluginVersionCode(String pluginName) {
        return getPluginVersionCode(pluginName, null);
    }

    @Override
    public String getPluginVersionCode(String pluginName, String fileName) {
        // Unknown plugin names, file names other than libPlayerCore, and any caught Throwable all
        // leave the result at the empty string.
        String version = "";
        try {
            if (TextUtils.equals("mediaplayercore", pluginName)) {
                if (!TextUtils.isEmpty(fileName)) {
                    // Only libPlayerCore yields a version; libTxCodec is only logged.
                    if (fileName.startsWith("libPlayerCore")) {
                        version = (String) ReflectUtils
                                .invokeMethod("com.tencent.qqlive.mediaplayer.playernative.PlayerNative", null, "getPlayerVersion");
                    } else if (fileName.startsWith("libTxCodec")) {
                        TvLog2.info("getPluginVersionCode", "fileName = " + fileName);
                    }
                }
            } else if (TextUtils.equals("mediaplayerp2p", pluginName)) {
                // The P2P facade is queried on a new instance, while the other reflective calls
                // target static methods with a null receiver.
                Object obj = ReflectUtils.newInstance("com.tencent.p2pproxy.DownloadFacade");
                version = (String) ReflectUtils.invokeMethod("com.tencent.p2pproxy.DownloadFacade", obj, "getVersion");
                TvLog2.info("getPluginVersionCode", "MODULE_MEDIAPLAYER_P2P version = " + version);
            } else if (TextUtils.equals("mediaplayerckey", pluginName)) {
                version = (String) ReflectUtils.invokeMethod("com.tencent.qqlive.ck.CKeyFacade", null, "getVersion");
            } else if (TextUtils.equals("qqlivetv", pluginName)) {
                // Can be null, since getQQLiveTvVersion returns null when it catches an error.
                version = getQQLiveTvVersion();
            } else if (TextUtils.equals("ultimatefix", pluginName)) {
                Context context = QQLiveApplication.getAppContext();
                String versionCode = String.valueOf(AppUtils.getVersionCode(context));
                //插件平台动态获取补丁version
                String patchVersion = (String) ReflectUtils
                        .invokeMethod("com.tencent.qqlivetv.ultimatefix.UltimateFix", null, "getVersion");
                // Version code plus patch version, e.g. 1234 and "5" give "1234.5".
                version = versionCode + "." + patchVersion;
            } else if (TextUtils.equals("xwalk", pluginName)) {
                version = (String) ReflectUtils.invokeMethod("com.tencent.qqlivetv.h5.H5Utils", null, "getXWalkVersion");
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            TvLog2.error("PluginLoader", "getPluginVersion： " + " pluginName =" + pluginName + "Throwable = " + e.getMessage());
        }

        return version;
    }

    @Override
    public boolean checkMediaPlayerCorePlugin(String fileName) {
        // 如果是c++播放内核，判断播放器内核是否可以使用，通过getPlayerVersion的返回值来判定。如果返回值是空说明不可用。
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith("libPlayerCore")) {
            String version = (String) ReflectUtils.invokeMethod("com.tencent.qqlive.mediaplayer.playernative.PlayerNative",
                    null, "getPlayerVersion");
            if (TextUtils.isEmpty(version)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(fileName) && fileName.startsWith("libTxCodec")) {
            return true;
        }
        return true;
    }

    @Override
    public boolean startDownloadPlugin(String pluginName, String fileName){
        // Reports every download request as not started.
        return false;
    }

    public String getQQLiveTvVersion() {
        String version = null;
        try {
            // App version code joined with the native plugin version, e.g. 1234 and 7 give
            // "1234.7"; any Throwable leaves null.
            version = AppUtils.getVersionCode(QQLiveApplication.getAppContext()) + "." + AndroidNDKSyncHelper.getPluginVersion();
        } catch (Throwable e) {
            TvLog2.error("PluginLoader", "getCurrentQQLiveTvLibVersion Throwable " + e.getMessage());
        }

        return version;
    }
}
