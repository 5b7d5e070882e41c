package com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public interface ITVKSubtitleNativeCallBack {
}
