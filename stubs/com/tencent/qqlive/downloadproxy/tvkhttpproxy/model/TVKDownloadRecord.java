package com.tencent.qqlive.downloadproxy.tvkhttpproxy.model;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKDownloadRecord {
}
