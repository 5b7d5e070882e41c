package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKIOUtil {
}
