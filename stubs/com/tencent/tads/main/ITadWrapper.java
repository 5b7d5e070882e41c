/*
 * Stand-in for the ad SDK's splash ad order (an ad service, not rebuilt here); the stand-in never
 * hands one out.
 */
package com.tencent.tads.main;

public interface ITadWrapper {
    boolean isEmpty();

    String getId();

    int getTimelife();

    int getBannerTimelife();

    String getBannerPath();

    int getOpenSchemeType();

    String getOpenSchemeData();
}
