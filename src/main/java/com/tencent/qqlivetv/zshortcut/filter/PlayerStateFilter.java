/*
 * A show filter that allows the shortcut layer only while WindowPlayerManager reports no detail
 * playback.
 */
package com.tencent.qqlivetv.zshortcut.filter;

import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

public class PlayerStateFilter implements ShowFilter {

    @Override
    public boolean canShow(String page) {
        return !WindowPlayerManager.isDetailPlaying();
    }
}
