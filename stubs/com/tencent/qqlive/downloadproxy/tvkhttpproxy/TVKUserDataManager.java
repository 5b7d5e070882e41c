package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKUserDataManager {
}
