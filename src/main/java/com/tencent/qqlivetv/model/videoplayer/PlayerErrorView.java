package com.tencent.qqlivetv.model.videoplayer;

/* SKELETON */
public class PlayerErrorView {
}
