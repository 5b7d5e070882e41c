package com.tencent.qqlivetv.framemgr;

/**
 * 界面生命周期状态，以 ordinal() 作为状态码在 FrameManager、H5 与升级进程之间传递。
 */
public enum ActivityState {
    AS_CREATE,
    AS_ONRESUME,
    AS_STOP,
    AS_FINISH,
    AS_FINISH_BACK,
}
