package com.tencent.qqlive.downloadproxy.tvkp2pproxy;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class TVKDownloadFacade {
}
