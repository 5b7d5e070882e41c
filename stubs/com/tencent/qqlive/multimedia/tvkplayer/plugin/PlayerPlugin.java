package com.tencent.qqlive.multimedia.tvkplayer.plugin;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class PlayerPlugin {
}
