package com.tencent.qqlive.downloadproxy.tvkhttpproxy.middleproxy;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKDownloadTask {
}
