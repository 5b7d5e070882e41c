package com.tencent.qqlivetv.windowplayer.manager;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import com.tencent.qqlivetv.tvplayer.model.PlayerData;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;

/**
 * <p>
 * window player container manager
 */
public class WindowPlayerManager {
    @SuppressLint("StaticFieldLeak")
    private static WindowPlayerManager sInstance;

    private MediaPlayerLogic playerContainer;
    private ViewGroup container;

    public static WindowPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new WindowPlayerManager();
        }
        return sInstance;
    }

    /**
     * The first call creates the logic, even with a null parent. Later calls only retarget it for
     * a non-null, different parent. container tracks the current parent, so every later
     * comparison is against the latest parent.
     */
    public MediaPlayerLogic attachContainer(ViewGroup parent, PlayerData playerData) {
        if (playerContainer == null) {
            container = parent;
            playerContainer = new MediaPlayerLogic(container, playerData);
        } else if (parent != null && parent != container) {
            container = parent;
            playerContainer.updateContainer(parent, playerData);
        }
        return playerContainer;
    }

    public MediaPlayerLogic getContainer() {
        return playerContainer;
    }
}
