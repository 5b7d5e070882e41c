package com.tencent.qqlivetv.tvplayer.model.subvideo;

/* SKELETON */
public class PlayerVideoInfo {
}
