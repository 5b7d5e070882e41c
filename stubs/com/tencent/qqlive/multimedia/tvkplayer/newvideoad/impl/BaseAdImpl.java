package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.impl;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class BaseAdImpl {
}
