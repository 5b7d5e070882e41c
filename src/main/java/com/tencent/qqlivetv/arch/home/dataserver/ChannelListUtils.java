/*
 * Looks up a channel's position in a channel list by id, answering -1 for a null list or empty id.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;

import java.util.List;

public class ChannelListUtils {

    /**
     * Index of the channel with the given id, or -1.
     */
    public static int findChannelIndex(List<ChannelInfo> channels, String channelId) {
        if (channels == null || TextUtils.isEmpty(channelId)) {
            return -1;
        }
        for (int i = 0; i < channels.size(); i++) {
            ChannelInfo channel = channels.get(i);
            // Null entries are skipped, and with duplicate ids the first match wins.
            if (channel != null && TextUtils.equals(channelId, channel.channelId)) {
                return i;
            }
        }
        return -1;
    }
}
