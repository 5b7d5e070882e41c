package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKDownloadProxyAIDLHelper {
}
