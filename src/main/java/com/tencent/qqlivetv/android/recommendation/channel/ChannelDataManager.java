/*
 * Keeps the app's channel definitions and the video providers registered per category, and
 * compares them with what is published in the system TV provider to produce change lists. The
 * channel sync job calls getChannels and the program sync job calls getVideos, and both go through
 * mergeChanges. That merge marks matched items NORMAL or UPDATE and marks published items with no
 * counterpart REMOVE. init must run first so the local channel is in channelMetas, and it then
 * schedules the channel sync. A provider is found for a channel only when its category equals the
 * published channel's name, while channel id 0 selects the watch-next provider.
 */
package com.tencent.qqlivetv.android.recommendation.channel;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.media.tv.TvContractCompat;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.android.recommendation.model.MetaState;
import com.tencent.qqlivetv.android.recommendation.model.ModelItem;
import com.tencent.qqlivetv.android.recommendation.model.ModelSource;
import com.tencent.qqlivetv.android.recommendation.model.PublishedChannel;
import com.tencent.qqlivetv.android.recommendation.model.PublishedProgram;
import com.tencent.qqlivetv.android.recommendation.model.RecommendVideo;
import com.tencent.qqlivetv.android.recommendation.model.Subscription;
import com.tencent.qqlivetv.android.recommendation.model.VideoListProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@TargetApi(26)
public class ChannelDataManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ChannelDataManager instance;

    /**
     * Caches the result of the name lookup, where -1 means not found yet, so a failed lookup is
     * retried on the next call.
     */
    private long watchNextChannelId = -1;
    /**
     * Keyed by channel name; getChannels merges against a shallow copy of this map.
     */
    private Map<String, Subscription> channelMetas = new HashMap<>();
    /**
     * Maps a category, matched against published channel names in getVideos, to the provider of
     * that channel's videos.
     */
    private ConcurrentHashMap<String, VideoListProvider> dataSources = new ConcurrentHashMap<>();
    private VideoListProvider watchNextSource;

    public static ChannelDataManager getInstance() {
        if (instance == null) {
            synchronized (ChannelDataManager.class) {
                if (instance == null) {
                    instance = new ChannelDataManager();
                }
            }
        }
        return instance;
    }

    private ChannelDataManager() {
    }

    public synchronized void registerChannelDataSource(String category, VideoListProvider source) {
        TvLog2.info("AndroidTV_Recommend_ChannelDataManager", "registerChannelDataSource for ["
                + category + "]:" + source);
        dataSources.put(category, source);
    }

    public synchronized void unregisterChannelDataSource(String category) {
        TvLog2.info("AndroidTV_Recommend_ChannelDataManager", "unregisterChannelDataSource for ["
                + category + "]");
        dataSources.remove(category);
    }

    public synchronized void registerWatchNextDataSource(VideoListProvider source) {
        TvLog2.debug("AndroidTV_Recommend_ChannelDataManager", "registerWatchNextDataSource :" + source);
        watchNextSource = source;
    }

    public synchronized void unregisterWatchNextDataSource() {
        watchNextSource = null;
    }

    public void init(@NonNull Context context) {
        TvLog2.info("AndroidTV_Recommend_ChannelDataManager", "init channel with local settings");

        // The local channel has to be in channelMetas before any sync reads it, otherwise
        // getChannels finds no changes and returns an empty list.
        addLocalChannel(context);
        TvChannelUtil.scheduleChannelSync(context);
    }

    private void addLocalChannel(Context context) {
        String channelName = getAppName(context);
        // Keyed by the app name, which is also the name getWatchNextChannelId looks up among
        // published channels.
        Subscription app = Subscription.create(channelName, "", null, R.drawable.tv_default_channel_logo);
        channelMetas.put(channelName, app);
    }

    List<Subscription> getChannels(Context context) {
        TvLog2.info("AndroidTV_Recommend_ChannelDataManager", "start update channels");

        List<PublishedChannel> currents = TvChannelUtil.getPublishedChannels(context);
        // Only the map is copied; the Subscription objects are shared, so states set during the
        // merge stay on the entries in channelMetas.
        return mergeChanges(currents, new HashMap<String, Subscription>(channelMetas));
    }

    /**
     * Returns published models absent from modelChanges as REMOVE records, followed by every entry
     * of modelChanges, including those left NORMAL, so callers must act on the state alone.
     * Example: published A and B with changes {A, C} gives B as REMOVE, A as NORMAL or UPDATE
     * depending on matches, and C with whatever state it already had.
     */
    private <S, P> List<P> mergeChanges(List<? extends ModelSource<P, S>> models
            , Map<String, ? extends ModelItem<P, S>> modelChanges) {
        List<P> items = new ArrayList<P>();
        // With no changes nothing is returned, so published items are not marked for removal
        // either.
        if (modelChanges == null || modelChanges.isEmpty()) {
            TvLog2.warn("AndroidTV_Recommend_ChannelDataManager", "not data to update");
        } else {
            Set<String> processed = new HashSet<>();

            if (models != null) {
                for (ModelSource<P, S> model : models) {
                    // check if model has been update new data
                    ModelItem<P, S> item = modelChanges.get(model.getKey());
                    // The processed set lets only the first published model with a given key
                    // update the item; later duplicates fall into the else branch and are marked
                    // for removal.
                    if (item != null && !processed.contains(model.getKey())) {
                        processed.add(model.getKey());
                        item.updateFrom(model);
                        if (item.matches(model)) {
                            item.setState(MetaState.NORMAL);
                        } else {
                            item.setState(MetaState.UPDATE);
                        }
                    } else {
                        item = model.toRecord();
                        item.setState(MetaState.REMOVE);
                        items.add(item.getItem());
                    }
                }
            }

            // Appended after the removals, so each item from the change map appears exactly once
            // whether or not it matched a published model.
            for (Map.Entry<String, ? extends ModelItem<P, S>> entry : modelChanges.entrySet()) {
                items.add(entry.getValue().getItem());
            }
            if (items.isEmpty()) {
                TvLog2.info("AndroidTV_Recommend_ChannelDataManager", "no change");
            }
        }
        return items;
    }

    @Nullable
    private PublishedChannel findChannelById(Context context, long channelId) {
        List<PublishedChannel> channels = TvChannelUtil.getPublishedChannels(context);
        for (PublishedChannel channel : channels) {
            if (channel.channelId == channelId) {
                return channel;
            }
        }
        return null;
    }

    @Nullable
    private PublishedChannel findChannelByName(Context context, String name) {
        List<PublishedChannel> channels = TvChannelUtil.getPublishedChannels(context);
        for (PublishedChannel channel : channels) {
            if (TextUtils.equals(channel.name, name)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Returns -1 for an empty name or when no published channel carries it.
     */
    private long getChannelIdByName(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            PublishedChannel channel = findChannelByName(context, name);
            if (channel != null) {
                return channel.channelId;
            }
        }
        return -1;
    }

    public String getAppName(Context context) {
        return context.getResources().getString(ResourceHelper.getStringResId(context, "app_name"));
    }

    public long getWatchNextChannelId(Context context) {
        if (watchNextChannelId == -1) {
            watchNextChannelId = getChannelIdByName(context, getAppName(context));
        }

        return watchNextChannelId;
    }

    @NonNull
    private Map<String, RecommendVideo> toVideoMap(List<RecommendVideo> videos) {
        Map<String, RecommendVideo> videoMap = new HashMap<>();
        if (videos != null) {
            for (RecommendVideo video : videos) {
                videoMap.put(video.videoId, video);
            }
        }
        return videoMap;
    }

    /**
     * Synchronized on the same monitor as the register methods, so a source cannot be registered
     * or removed while a merge is running.
     */
    synchronized List<RecommendVideo> getVideos(Context context, long channelId) {
        TvLog2.info("AndroidTV_Recommend_ChannelDataManager", "start update videos for channel:" + channelId);

        List<RecommendVideo> changes = new ArrayList<>();
        VideoListProvider dataSource = null;
        // Id 0 is the callers' marker for the watch-next row rather than a provider channel id.
        if (channelId == 0) {
            dataSource = watchNextSource;
        } else {
            PublishedChannel channel = findChannelById(context, channelId);
            if (channel != null) {
                dataSource = dataSources.get(channel.name);
            }
        }

        // Also reached when the channel is no longer published or its name has no registered
        // category, and the empty list then means no changes.
        if (dataSource == null) {
            TvLog2.error("AndroidTV_Recommend_ChannelDataManager", "update videos failed, no dataSource");
            return changes;
        }

        Map<String, RecommendVideo> videoMap = toVideoMap(dataSource.getVideos());
        List<PublishedProgram> currentPrograms = TvChannelUtil.getPublishedPrograms(context, channelId);
        changes = mergeChanges(currentPrograms, videoMap);

        return changes;
    }

    /**
     * Deletes each published preview program by its id and logs the total rows removed; a null
     * list does nothing.
     */
    void removeChannelPrograms(Context context, long channelId) {
        List<PublishedProgram> currentPrograms = TvChannelUtil.getPublishedPrograms(context, channelId);
        if (currentPrograms != null) {
            int count = 0;
            for (PublishedProgram program : currentPrograms) {
                Uri uri = TvContractCompat.buildPreviewProgramUri(program.programId);
                count += context.getContentResolver().delete(uri, null, null);
            }
            TvLog2.info("AndroidTV_Recommend_ChannelDataManager", "remove " + count + " programs for  channel " + channelId);
        }
    }
}
