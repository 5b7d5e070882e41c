package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public interface ITVKPlayListenerAIDL {
}
