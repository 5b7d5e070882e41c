package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKDownloadParam {
}
