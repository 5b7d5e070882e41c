package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKPlayDataInfo {
}
