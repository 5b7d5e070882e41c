package com.tencent.qqlive.multimedia.tvkplayer.logic;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKPlayerStrategy {
}
