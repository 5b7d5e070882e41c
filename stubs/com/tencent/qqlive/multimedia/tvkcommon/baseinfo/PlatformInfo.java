package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class PlatformInfo {
}
