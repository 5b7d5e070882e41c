/*
 * Declares host calls that read a plugin's version code, optionally for one file, check the player
 * core plugin file, and start a download.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

/**
 * 宿主应用提供给插件中心的插件版本查询与下载（由 PluginHelperImpl 实现，经 PluginHelper 访问）。
 */
public interface IPluginHelperProxy {
    String getPluginVersionCode(String pluginName);

    String getPluginVersionCode(String pluginName, String fileName);

    boolean checkMediaPlayerCorePlugin(String fileName);

    boolean startDownloadPlugin(String pluginName, String defaultDownloadLink);
}
