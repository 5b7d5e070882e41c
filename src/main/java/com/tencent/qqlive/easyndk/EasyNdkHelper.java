package com.tencent.qqlive.easyndk;

/* SKELETON */
public class EasyNdkHelper {
}
