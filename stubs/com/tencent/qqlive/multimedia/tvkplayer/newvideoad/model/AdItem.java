package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.model;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class AdItem {
}
