package com.tencent.qqlivetv.windowplayer.module.presenter;

/* SKELETON */
public class TipsViewPresenter {
}
