package com.tencent.qqlivetv.windowplayer.core;

/* SKELETON */
public class PlayerWindowDialog {
}
