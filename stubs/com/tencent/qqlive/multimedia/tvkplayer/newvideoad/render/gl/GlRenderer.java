package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.render.gl;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class GlRenderer {
}
