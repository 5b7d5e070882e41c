/*
 * Stand-in for the ad SDK's player factory hook (an ad service, not rebuilt here): the host app
 * gives the SDK its own video ad player through it.
 */
package com.tencent.ads.view;

public interface AdVideoPlayerFactory {
    AdVideoPlayer createAdVideoPlayer();
}
