package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKCGIManager {
}
