package com.tencent.qqlivetv.tvplayer.carousel.adapter;

/* SKELETON */
public class ItemViewHolder {
}
