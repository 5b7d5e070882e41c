package com.tencent.qqlive.multimedia.tvkcommon.config;

/* SKELETON: stand-in for the player SDK (Tencent video kit). */
public class PlayerUiConfig {
}
