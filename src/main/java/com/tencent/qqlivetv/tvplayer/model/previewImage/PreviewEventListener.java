package com.tencent.qqlivetv.tvplayer.model.previewImage;

/* SKELETON */
public interface PreviewEventListener {
}
