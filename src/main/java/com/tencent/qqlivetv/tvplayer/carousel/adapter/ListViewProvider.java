package com.tencent.qqlivetv.tvplayer.carousel.adapter;

/* SKELETON */
public interface ListViewProvider {
}
