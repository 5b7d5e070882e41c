/*
 * Immutable program entry used as a source; it is keyed by id, its value is the object itself, and
 * its record is a minimal RecommendVideo.
 */
package com.tencent.qqlivetv.android.recommendation.model;

import android.support.annotation.NonNull;

public class PublishedProgram implements ModelSource<RecommendVideo, PublishedProgram> {
    public final String id;

    public final String title;

    public final long channelId;

    public final long programId;

    /**
     * Compared as text against RecommendVideo.contentKey when a record is matched to this entry.
     */
    public final String serialId;

    public PublishedProgram(String id, String title, long channelId, long programId, String serialId) {
        this.id = id;
        this.title = title;
        this.channelId = channelId;
        this.programId = programId;
        this.serialId = serialId;
    }

    @Override
    public String getKey() {
        return this.id;
    }

    @NonNull
    @Override
    public ModelItem<RecommendVideo, PublishedProgram> toRecord() {
        // Only the video id is set, so the other content fields stay null and the record's
        // contentKey is hashed from the id plus those nulls.
        RecommendVideo video = new RecommendVideo.Builder()
                .setVideoId(id)
                .build();
        video.programId = programId;
        // Both ids take the program id, the same pair that RecommendVideo.updateFrom copies.
        video.watchNextId = programId;
        return video;
    }

    @Override
    public String toString() {
        return "PublishedProgram{" +
                "id='" + id + ", " +
                "title=" + title + ", " +
                "programId=" + programId + ", " +
                "channelId=" + channelId + ", " +
                "serialId=" + serialId + '}';
    }

    @Override
    public PublishedProgram getValue() {
        return asProgram();
    }

    public PublishedProgram asProgram() {
        return this;
    }
}
