/*
 * Lists the three playback scene values: unknown, cover and live.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

public enum Scene {
    SCENE_UNKNOWN,
    SCENE_COVER,
    SCENE_LIVE
}
