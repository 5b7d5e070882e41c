package com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKStrokeTextView {
}
