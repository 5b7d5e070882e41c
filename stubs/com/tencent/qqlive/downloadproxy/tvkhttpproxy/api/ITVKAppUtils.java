package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

import java.util.ArrayList;

/**
 * Stand-in for what the player SDK's download proxy (Tencent video kit) asks the app: its play
 * history, to preload the videos the user is likely to go on with.
 */
public interface ITVKAppUtils {
    ArrayList<TVKAppPlayRecord> getAppPlayHistoryList();
}
