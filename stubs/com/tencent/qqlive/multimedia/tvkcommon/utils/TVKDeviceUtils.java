package com.tencent.qqlive.multimedia.tvkcommon.utils;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKDeviceUtils {
}
