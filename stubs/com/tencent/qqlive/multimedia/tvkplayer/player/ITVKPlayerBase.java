package com.tencent.qqlive.multimedia.tvkplayer.player;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public interface ITVKPlayerBase {
}
