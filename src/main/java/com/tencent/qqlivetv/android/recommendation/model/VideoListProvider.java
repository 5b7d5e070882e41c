/*
 * Supplies a list of recommendation videos on request.
 */
package com.tencent.qqlivetv.android.recommendation.model;

import java.util.List;

public interface VideoListProvider {
    List<RecommendVideo> getVideos();
}
