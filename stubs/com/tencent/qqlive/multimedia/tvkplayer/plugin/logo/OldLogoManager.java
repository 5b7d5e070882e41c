package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class OldLogoManager {
}
