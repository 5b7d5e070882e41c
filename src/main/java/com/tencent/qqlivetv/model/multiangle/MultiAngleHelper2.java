/*
 * Keeps two process-wide multi-angle ids and marks videos as paid by setting their paid field to
 * 1. An id given to setPendingId shows through getActiveId only after activatePending copies it
 * across, and clear drops both.
 */
package com.tencent.qqlivetv.model.multiangle;

import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

public class MultiAngleHelper2 {
    private static String pendingId;
    private static String activeId;

    public static void markPaid(Video video) {
        if (video != null) {
            video.paid = 1;
        }
    }

    public static void markPaid(TVMediaPlayerVideoInfo info) {
        // Each link of the chain is checked, so a missing info, collection or main video leaves
        // everything unchanged.
        if (info != null && info.getCurrentCollection() != null && info.getCurrentCollection().mainVideo != null) {
            info.getCurrentCollection().mainVideo.paid = 1;
        }
    }

    public static String getActiveId() {
        return activeId;
    }

    public static void clear() {
        activeId = null;
        pendingId = null;
    }

    public static void setPendingId(String pendingId) {
        MultiAngleHelper2.pendingId = pendingId;
    }

    public static void activatePending() {
        activeId = pendingId;
    }
}
