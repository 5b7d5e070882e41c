package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.NetVideoInfoHolder;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The preview images shown while seeking: per video, the sprite images of its frames (see
 * {@link PreviewInfo}) that the player's video info announces, and the tiles cut out of them.
 */
public class PreviewImageManager {
    private static final String TAG = "PreviewImageManager";
    private static volatile PreviewImageManager instance;

    private final Map<String, PreviewInfo> previewInfos = new HashMap<>();
    private String currentVid = "";
    private volatile boolean loaded = false;

    private PreviewImageManager() {
        EventBus.getDefault().register(this);
    }

    public static PreviewImageManager getInstance() {
        if (instance == null) {
            synchronized (PreviewImageManager.class) {
                if (instance == null) {
                    instance = new PreviewImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * The player has the details of a new video: its previews are those known for its vid.
     */
    @Subscribe
    public void onReceiveNetVideoInfoEvent(NetVideoInfoHolder holder) {
        TVKNetVideoInfo netVideoInfo = holder != null ? holder.getNetVideoInfo() : null;
        String vid = netVideoInfo != null ? netVideoInfo.getVid() : "";
        synchronized (this) {
            if (!TextUtils.equals(vid, currentVid)) {
                currentVid = vid == null ? "" : vid;
                loaded = false;
            }
        }
        TvLog2.info(TAG, "onReceiveNetVideoInfoEvent vid=" + vid);
    }

    public synchronized void putPreviewInfo(String vid, PreviewInfo info) {
        if (!TextUtils.isEmpty(vid) && info != null) {
            previewInfos.put(vid, info);
        }
    }

    public synchronized PreviewInfo getPreviewInfo(TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }
        return previewInfos.get(videoInfo.getVid());
    }

    /**
     * Previews can be shown for a valid preview of a video whose length is known.
     */
    public boolean checkPreview(MediaPlayerManager player, PreviewInfo info) {
        return player != null && info != null && info.isValid() && player.getDuration() > 0;
    }

    /**
     * Whether the sprite images of the current video have been cut into tiles once.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The tile at index of a sprite image, counted row by row.
     */
    public Bitmap getPreviewItemImage(PreviewInfo info, Bitmap sprite, int index) {
        if (info == null || sprite == null || sprite.isRecycled() || !info.isValid()) {
            return null;
        }
        int column = index % info.columns;
        int row = index / info.columns;
        int x = column * info.tileWidth;
        int y = row * info.tileHeight;
        if (row >= info.rows || x + info.tileWidth > sprite.getWidth() || y + info.tileHeight > sprite.getHeight()) {
            TvLog2.error(TAG, "getPreviewItemImage: tile " + index + " outside the sprite");
            return null;
        }
        loaded = true;
        return Bitmap.createBitmap(sprite, x, y, info.tileWidth, info.tileHeight);
    }

    /**
     * The position picked in the preview (ms) is where the video goes on.
     */
    public static void setPosition(MediaPlayerManager player, int positionMs) {
        if (player != null && player.getVideoInfo() != null) {
            player.getVideoInfo().setSeekPosition(positionMs);
        }
    }
}
