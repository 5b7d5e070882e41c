/*
 * Supplies the shortcut config JSON bundled in the app assets, which ConfigProvider uses when the
 * remote value is empty; its provide method returns no parsed config.
 */
package com.tencent.qqlivetv.zshortcut.config;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.zshortcut.model.ShortcutConfig;

import java.io.IOException;
import java.io.InputStream;

public class LocalConfigProvider implements DataProvider {

    @Override
    public ShortcutConfig provide() {
        return null;
    }

    public String readLocalConfig() {
        String value = "";
        try {
            // If opening the asset throws IOException, value stays empty, and the caller treats
            // that as no config.
            InputStream is = QQLiveApplication.getAppContext().getAssets().open("zshortcut/zshortcut_cfg.json");
            value = ConfigUtils.readStream(is);
        } catch (IOException e) {
            TvLog.e("zsc-LocalProvider", "provideJsonString  Exception = " + e.getMessage());
        }
        return value;
    }
}
