package com.tencent.qqlivetv.tvplayer.model.previewImage;

/* SKELETON */
public class PreviewImageManager {
}
