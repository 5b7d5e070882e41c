package com.tencent.qqlivetv.arch.home.compare;

import java.util.ArrayList;

/**
 * The section ids of one channel that were removed, added or updated (content, version or place).
 */
public class SectionDiff {
    public String channelId;
    public final ArrayList<String> removedSections = new ArrayList<>();
    public final ArrayList<String> addedSections = new ArrayList<>();
    public final ArrayList<String> updatedSections = new ArrayList<>();

    @Override
    public String toString() {
        return "SectionDiff{channelId=" + channelId + ", removed=" + removedSections + ", added=" + addedSections
                + ", updated=" + updatedSections + "}";
    }
}
