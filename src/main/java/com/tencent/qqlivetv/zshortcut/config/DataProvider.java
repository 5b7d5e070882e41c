package com.tencent.qqlivetv.zshortcut.config;

import com.tencent.qqlivetv.zshortcut.model.ShortcutConfig;

/**
 * A source of the shortcut config.
 */
public interface DataProvider {

    /**
     * @return the config, or null when there is none or the shortcut is switched off
     */
    ShortcutConfig provide();
}
