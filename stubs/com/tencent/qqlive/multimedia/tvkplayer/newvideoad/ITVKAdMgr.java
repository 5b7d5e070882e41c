package com.tencent.qqlive.multimedia.tvkplayer.newvideoad;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public interface ITVKAdMgr {
}
