package com.tencent.qqlivetv.windowplayer.ui;

/* SKELETON */
public class TvPlayerView {
}
