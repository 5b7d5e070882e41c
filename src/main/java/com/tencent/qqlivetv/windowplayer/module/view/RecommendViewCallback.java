/*
 * Adapts a RecommendView to TvH5DialogHelper's H5DialogCallback by keeping the view passed in at
 * construction for the callback's lifetime.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import com.tencent.qqlivetv.utils.TvH5DialogHelper;

final class RecommendViewCallback implements TvH5DialogHelper.H5DialogCallback {
    private final RecommendView recommendView;

    RecommendViewCallback(RecommendView recommendView) {
        this.recommendView = recommendView;
    }

}
