package com.tencent.qqlivetv.windowplayer.base;

import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;

/**
 * 播放窗口状态回调
 */
public interface PlayerStateListener {

    /**
     * 窗口切换
     *
     * @param toType
     */
    void doSwitchWindows(WindowPlayerConstants.WindowType toType);

    /**
     * 激活
     */
    void onEnter(MediaPlayerManager player, MediaPlayerEventBus eventBus);

    /**
     * 退出
     */
    void onExit();

    /**
     * 播放状态更新
     *
     * @param playerState
     */
    void onPlayStateUpdate(int playerState);

}
