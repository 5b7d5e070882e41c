package com.tencent.qqlivetv.arch.home.compare;

import java.util.ArrayList;

/**
 * What changed on the home page: channels removed, added or moved in the channel list, and for
 * one channel (channelId) the section changes of its content.
 */
public class ChannelUpdateInfo {
    public String channelId;
    public final ArrayList<String> removedChannels = new ArrayList<>();
    public final ArrayList<String> addedChannels = new ArrayList<>();
    /** Channels that are still there but at another place. */
    public final ArrayList<String> changedChannels = new ArrayList<>();
    public SectionDiff sectionUpdateInfo = new SectionDiff();

    @Override
    public String toString() {
        return "ChannelUpdateInfo{channelId=" + channelId + ", removed=" + removedChannels + ", added=" + addedChannels
                + ", changed=" + changedChannels + ", sectionUpdateInfo=" + sectionUpdateInfo + "}";
    }
}
