/*
 * Holds the state of one playback: the media ids, the current collection and its main video, the
 * definition, durations and positions, and the pay, preview, live and Dolby flags that the
 * player's modules read and write. Many readers derive their answer from the current collection's
 * main video (vid, pay status, live status, pre-play time), so they return empty or zero values
 * while no collection is set. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and clone and copy round-trip through a Parcel, so only parceled
 * fields survive a copy. Several methods are plain aliases that return the same field or the same
 * derived value.
 */
package com.tencent.qqlivetv.tvplayer.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.utils.FlagUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivetv.model.detail.Playlist;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;

import java.util.ArrayList;

public class TVMediaPlayerVideoInfo implements Parcelable {
    private LookHimItem lookHimItem;
    private String coverId;
    private boolean autoPlay;
    private boolean muted;
    private int retryCount;
    private long startPosition;
    /**
     * In ms; added to the length by getTotalDurationMs and used as the preview's start by
     * getStartTime, but not parceled, so a copy has 0.
     */
    private long timeOffset;
    private ColumnInfo columnInfo;
    private boolean prepared;
    private boolean loading;
    private int displayMode;
    private String streamId = "";
    private String description = "";
    private String updateInfo = "";
    private boolean visible = true;
    private String sessionToken;
    private boolean downloaded;
    private boolean verified;
    private String subtitleUrl;
    private long fileSize;
    private String fileHash;
    private String sourceUrl;
    private PlayerIntent playerIntent;
    private boolean hasAd;
    private boolean previewEnabled;
    private String refererUrl;
    private boolean forced;
    private String imageUrl = "";
    private boolean ready;
    private boolean cached;
    private String[] tags;
    private String title;
    private boolean showTitle = true;
    private boolean needLogin;
    /**
     * Holds the known definitions by name and the current one; stays null until setDefinition
     * creates it or one is set or read from a parcel.
     */
    private Definition definition;
    private ArrayList<VideoCollection> collections;
    private VideoCollection prevCollection;
    /**
     * The collection being played; getCurrentVideo, getVid, getSt and the other video readers all
     * go through its mainVideo, so while it is null they fall back to empty strings, 0 or false.
     */
    private VideoCollection currentCollection;
    private int startIndex;
    private int endIndex;
    private int selectedIndex;
    private int pageIndex;
    /**
     * A separate length in ms that is parceled but not linked to durationSec; setDuration,
     * getDuration and getTotalDurationMs never touch it.
     */
    private long durationMs;
    /**
     * setPosition also writes this field, so it follows the play position unless it is set on its
     * own afterwards.
     */
    private long seekPosition;
    private String playId = "";
    private String subId = "";
    /**
     * The same Bundle is returned by getExtras and getPayParams, so both readers see one object.
     */
    private Bundle extras;
    private boolean completed;
    private boolean keepScreenOn = true;
    /**
     * In seconds; setDuration converts from ms into it, and getTotalDurationMs and getTrialTime
     * work from it.
     */
    private long durationSec;
    private long lastUpdateTime = 0;
    private int lastError;
    private boolean continuePlay = true;
    private AudioTrackObject audioTrack;
    private int subtitleIndex;
    public int playCount;
    private PlaySpeed playSpeed;
    public String coverUrl;
    public String sourceType;
    public String sid;
    /**
     * isLiveScene reads flag 1 from this string through FlagUtils.
     */
    public String extraFlags = "";
    public String sourceName = "";
    public String tag = "";
    public String cid = "";
    public String mediaId;
    public int quality = 0; // 影质
    public String extraInfo = "";
    private boolean skipTrailer = false;
    public long sequenceNumber = 0;
    public boolean isAdPlaying;//不持久化
    public long headDuration;
    /**
     * Subtracted from the total length by getEndPosition, and gates isSkipEnd, which is false
     * while it is 0.
     */
    public long tailDuration;
    //字幕相关
    public ArrayList<TVKNetVideoInfo.SubTitle> subtitles;//字幕列表
    public TVKNetVideoInfo.SubTitle currentSubtitle;//选中的字幕

    /**
     * 0 says the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public TVMediaPlayerVideoInfo() {
    }

    public void setRefererUrl(String refererUrl) {
        this.refererUrl = refererUrl;
    }

    /**
     * Parcel.readValue in clone() and readParcelable callers find this CREATOR to rebuild the
     * object, and it hands the Parcel to the protected constructor.
     */
    public static final Creator<TVMediaPlayerVideoInfo> CREATOR =
            new Creator<TVMediaPlayerVideoInfo>() {
                @Override
                public TVMediaPlayerVideoInfo createFromParcel(Parcel in) {
                    return new TVMediaPlayerVideoInfo(in);
                }

                @Override
                public TVMediaPlayerVideoInfo[] newArray(int size) {
                    return new TVMediaPlayerVideoInfo[size];
                }
            };

    /**
     * Reads fields in exactly the order writeToParcel writes them; if a field is added, removed or
     * moved on one side without the same change on the other, every later read takes the wrong
     * bytes. Fields outside both lists, such as timeOffset, sourceUrl, lookHimItem, audioTrack and
     * fallbackViewId, keep their declared initial values.
     */
    protected TVMediaPlayerVideoInfo(Parcel in) {
        mediaId = in.readString();
        playerIntent = in.readParcelable(PlayerIntent.class.getClassLoader());
        // Booleans travel as one byte each, written as 1 or 0; any nonzero byte reads back as
        // true.
        needLogin = in.readByte() != 0;
        downloaded = in.readByte() != 0;
        // The definition goes through Java serialization, so Definition must be Serializable, and
        // so must the objects it holds.
        definition = (Definition) in.readSerializable();
        // createTypedArrayList pairs with writeTypedList, and a list written as null comes back
        // null.
        collections = in.createTypedArrayList(VideoCollection.CREATOR);
        lastUpdateTime = in.readLong();
        continuePlay = in.readByte() != 0;
        prevCollection = in.readParcelable(VideoCollection.class.getClassLoader());
        currentCollection = in.readParcelable(VideoCollection.class.getClassLoader());
        startIndex = in.readInt();
        endIndex = in.readInt();
        selectedIndex = in.readInt();
        pageIndex = in.readInt();
        durationMs = in.readLong();
        seekPosition = in.readLong();
        title = in.readString();

        hasAd = in.readByte() != 0;
        previewEnabled = in.readByte() != 0;
        tags = in.createStringArray();
        cached = in.readByte() != 0;
        showTitle = in.readByte() != 0;
        playId = in.readString();
        extras = in.readBundle();
        completed = in.readByte() != 0;
        keepScreenOn = in.readByte() != 0;
        durationSec = in.readLong();
        ready = in.readByte() != 0;
        prepared = in.readByte() != 0;
        lastError = in.readInt();
        columnInfo = in.readParcelable(ColumnInfo.class.getClassLoader());
        playCount = in.readInt();
        coverUrl = in.readString();
        sourceType = in.readString();
        sid = in.readString();
        extraFlags = in.readString();
        sourceName = in.readString();
        tag = in.readString();
        cid = in.readString();
        quality = in.readInt();
        extraInfo = in.readString();
        skipTrailer = in.readByte() != 0;
        sequenceNumber = in.readLong();
        verified = in.readByte() != 0;
        subtitleUrl = in.readString();
        fileSize = in.readLong();
        fileHash = in.readString();
        forced = in.readByte() != 0;
        headDuration = in.readLong();
        tailDuration = in.readLong();
        subtitles = in.createTypedArrayList(TVKNetVideoInfo.SubTitle.CREATOR);
        currentSubtitle = in.readParcelable(TVKNetVideoInfo.SubTitle.class.getClassLoader());
        // The playing-state fields declared near the end of the class are read last, in the order
        // they are written at the end of writeToParcel.
        position = in.readLong();
        savedPosition = in.readLong();
        childMode = in.readByte() != 0;
        kanTaMode = in.readByte() != 0;
        hdrOnlyMode = in.readByte() != 0;
        needPay = in.readByte() != 0;
        defPay = in.readByte() != 0;
        dolbyAudioPay = in.readByte() != 0;
        payOnComplete = in.readByte() != 0;
        newsPlay = in.readByte() != 0;
        needShowVirtualLogo = in.readByte() != 0;
        requestedDefinitionForced = in.readByte() != 0;
        dolbyPayType = in.readInt();
        dolbyStatus = in.readString();
        dolbyLoadingType = in.readString();
        requestedDefinition = in.readString();
        pid = in.readString();
        pageId = in.readString();
        playerScene = in.readString();
        scene = in.readString();
        subScene = in.readString();
        extendField = in.readString();
        tagName = in.readString();
        playType = in.readString();
        videoType = in.readString();
        payType = in.readString();
        extraData = in.readString();
        extraParams = in.readString();
        prePlayTips = in.readString();
        prePlayBackgroundPic = in.readString();
        prePlayPipBackgroundPic = in.readString();
        showPrePlayInfo = in.readInt();
        isTieVideo = in.readByte() != 0;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setSubtitleUrl(String url) {
        subtitleUrl = url;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setFileSize(long filesize) {
        this.fileSize = filesize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileHash(String filehash) {
        this.fileHash = filehash;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setStartPosition(long pos) {
        this.startPosition = pos;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AudioTrackObject getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(AudioTrackObject audioTrack) {
        this.audioTrack = audioTrack;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The detail header's update text ("更新至…") of the video being played.
     */
    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLookHimItem(LookHimItem lookHimItem) {
        this.lookHimItem = lookHimItem;
    }

    public Definition getDefinition() {
        return definition;
    }

    /**
     * Returns "" when no definition or no current entry is set, so callers can compare without a
     * null check; otherwise it passes on whatever getDefn gives.
     */
    public String getDefinitionName() {
        String name = "";
        if (definition != null && definition.currentDefinition != null) {
            name = definition.currentDefinition.getDefn();
        }
        return name;
    }

    /**
     * Makes the named definition the current one; one the video does not list yet is added.
     */
    public void setDefinition(String defn) {
        // A null or empty name leaves the current definition as it is.
        if (TextUtils.isEmpty(defn)) {
            return;
        }
        if (definition == null) {
            definition = new Definition();
        }
        // Reuses the entry already stored under this name, keeping whatever it holds; only an
        // unknown name gets a new entry carrying just the name. Example: calling
        // setDefinition("uhd") twice stores one entry and points currentDefinition at it both
        // times.
        Definition.DeformatInfo info = definition.definitions.get(defn);
        if (info == null) {
            info = new Definition.DeformatInfo();
            info.setDefn(defn);
            definition.definitions.put(defn, info);
        }
        definition.currentDefinition = info;
    }

    public void setDefinition(Definition definition) {
        this.definition = definition;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * False when there is no current video.
     */
    public boolean isLive() {
        return getCurrentVideo() != null ? getCurrentVideo().isLive : false;
    }

    public boolean isLiveScene() {
        // Depends only on extraFlags, not on the current video's own live mark.
        return FlagUtils.hasFlag(this.extraFlags, 1);
    }

    /**
     * 获取当前合集的主视频
     *
     * @return 当前合集的主视频，没有合集时为null
     */
    @Nullable
    public Video getCurrentVideo() {
        return currentCollection != null ? currentCollection.mainVideo : null;
    }

    public String getVid() {
        Video video = getCurrentVideo();
        // Gives "" rather than null when there is no current video.
        return video != null ? video.vid : "";
    }

    public String getViewId() {
        Video video = getCurrentVideo();
        // The live check comes first, so fallbackViewId is ignored while a live video is current,
        // even if it is set.
        if (video != null && video.isLive) {
            return video.view_id;
        }
        // 非直播时使用后备的viewId
        return fallbackViewId == null ? "" : fallbackViewId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Picks the title in tiers: a live video's title wrapped in the player_video_title_playing
     * string; a non-live video's title joined with the collection title as needed; the collection
     * title alone when the video has no title; otherwise "".
     */
    public String getDisplayTitle() {
        String ret = "";
        if (getCurrentVideo() != null && !TextUtils.isEmpty(getCurrentVideo().title)) {
            // 直播直接使用子标题显示
            if (isLive() && !TextUtils.isEmpty(getCurrentVideo().title)) {
                // The title is non-empty here, so the live title check repeats the outer one.
                ret = QQLiveApplication.getAppContext().getString(R.string.player_video_title_playing, getCurrentVideo().title);
            } else {
                // “专辑名+空格+分集标题”
                ret = getCurrentVideo().title.replace("：", "").replace(":", "")
                        .replace("，", "").replace(",", "")
                        .replace(" ", "").replace(" ", "");
                // The episode title above has been stripped of colons, commas and space
                // characters, full-width and ASCII, so "Show: 3" and "Show 3" both become "Show3"
                // before the collection title is compared.
                if (!TextUtils.isEmpty(getCollectionTitle())) {
                    // Stripped the same way as the episode title, so the containment test below
                    // compares like with like.
                    String collectionTitle = getCollectionTitle().replace("：", "").replace(":", "")
                            .replace("，", "").replace(",", "")
                            .replace(" ", "").replace(" ", "");

                    // 判断包含关系
                    if (ret.contains(collectionTitle) || collectionTitle.contains(ret)) {

                        // 分集标题有可能只有数字，需要添加专辑名
                        if (TextUtils.isDigitsOnly(getCurrentVideo().title)) {
                            // Reached when one title contains the other, and also when the
                            // collection title strips down to "", because every string contains
                            // "". The collection name is added only when the raw episode title is
                            // all digits; otherwise the stripped title stays, so "Drama 12"
                            // becomes "Drama12" when the collection title is "Drama".
                            ret = collectionTitle + " " + PlayerUtils.getEpisodeTitle(ret);
                        }

                    } else {
                        // Neither title contains the other: title "12" with collection "Drama"
                        // gives "Drama " followed by getEpisodeTitle("12").
                        ret = collectionTitle + " " + PlayerUtils.getEpisodeTitle(ret);
                    }
                } else {
                    // With no collection title, getEpisodeTitle gets the raw title rather than the
                    // stripped one.
                    ret = PlayerUtils.getEpisodeTitle(getCurrentVideo().title);
                }
            }
        } else if (!TextUtils.isEmpty(getCollectionTitle())) {
            // Reached when there is no current video or its title is empty.
            ret = getCollectionTitle();
        } else if (getCurrentCollection() != null
                && !TextUtils.isEmpty(getCurrentCollection().collectionId)) {
            ret = getCurrentCollection().collectionId;
        }
        return ret;
    }

    public String getCollectionTitle() {
        // The collection's collectionId serves as its title; null when no collection is set.
        return currentCollection != null ? currentCollection.collectionId : null;
    }

    public boolean isHasAd() {
        return hasAd;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setPreviewEnabled(boolean enabled) {
        this.previewEnabled = enabled;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    /**
     * Not a plain getter: when the collection has a main video but a null video list, this creates
     * a one-item list holding that main video, which changes the shared collection object. Every
     * collection alias below and getPayCh go through here, so any of them has that effect; a
     * collection without a main video is returned untouched.
     */
    public VideoCollection getCurrentCollection() {
        if (currentCollection != null && currentCollection.mainVideo != null) {
            // 没有视频列表时用主视频补一个
            if (currentCollection.videos == null) {
                currentCollection.videos = new ArrayList<>();
                currentCollection.videos.add(currentCollection.mainVideo);
            }
        }
        return currentCollection;
    }

    public void setCurrentCollection(VideoCollection currentCollection) {
        this.currentCollection = currentCollection;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public long getDurationSec() {
        return durationSec;
    }

    public void setDurationSec(long durationSec) {
        this.durationSec = durationSec;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * timeOffset and the result are in ms, while durationSec is in seconds: an offset of 5000 and
     * 120 s give 125000.
     */
    public long getTotalDurationMs() {
        return timeOffset + (durationSec * 1000);
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * False for null as well as "".
     */
    public boolean hasSourceUrl() {
        return !TextUtils.isEmpty(sourceUrl);
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public PlayerIntent getPlayerIntent() {
        return playerIntent;
    }

    public void setPlayerIntent(PlayerIntent playerIntent) {
        this.playerIntent = playerIntent;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setLastError(int lastError) {
        this.lastError = lastError;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isContinuePlay() {
        return continuePlay;
    }

    public void setContinuePlay(boolean continuePlay) {
        this.continuePlay = continuePlay;
    }

    public void setSkipTrailer(boolean skipTrailer){
        this.skipTrailer = skipTrailer;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * The intent's title is only a fallback, used when this object's title is null or empty and
     * the intent's title is not; otherwise the object's own title is returned, even if it is null
     * or "".
     */
    public String resolveTitle() {
        if (TextUtils.isEmpty(title)) {
            if (playerIntent != null && !TextUtils.isEmpty(playerIntent.title)) {
                return playerIntent.title;
            }
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setForced(boolean isForced) {
        this.forced = isForced;
    }

    public boolean isForced() {
        // True if either flag is set, so setForced(false) cannot override an intent marked forced.
        return forced || (playerIntent != null && playerIntent.forced);
    }
    public PlaySpeed getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(PlaySpeed playSpeed) {
        this.playSpeed = playSpeed;
    }

    /**
     * Copies by writing this object into a fresh Parcel and reading it back, so the copy gets new
     * collection, video and intent objects built from the parcel, and only fields that
     * writeToParcel covers carry over.
     */
    public TVMediaPlayerVideoInfo clone() {
        Parcel parcel = Parcel.obtain();
        // writeValue records the class name ahead of the data; readValue needs that name and this
        // class loader to find CREATOR.
        parcel.writeValue(this);
        // Reading must start at position 0, where the write began.
        parcel.setDataPosition(0);
        TVMediaPlayerVideoInfo info = (TVMediaPlayerVideoInfo) parcel.readValue(TVMediaPlayerVideoInfo.class.getClassLoader());
        // Returns the parcel to its pool, so it must not be used after this call.
        parcel.recycle();
        return info;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getSubtitleIndex() {
        return subtitleIndex;
    }

    public void setSubtitleIndex(int subtitleIndex) {
        this.subtitleIndex = subtitleIndex;
    }

    /**
     * This write order is the format that the Parcel constructor reads back one field at a time,
     * so both lists must change together; flags is passed on to each nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeParcelable(playerIntent, flags);
        dest.writeByte((byte) (needLogin ? 1 : 0));
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeSerializable(definition);
        dest.writeTypedList(collections);
        dest.writeLong(lastUpdateTime);
        dest.writeByte((byte) (continuePlay ? 1 : 0));
        dest.writeParcelable(prevCollection, flags);
        dest.writeParcelable(currentCollection, flags);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeInt(selectedIndex);
        dest.writeInt(pageIndex);
        dest.writeLong(durationMs);
        dest.writeLong(seekPosition);
        dest.writeString(title);
        dest.writeByte((byte) (hasAd ? 1 : 0));
        dest.writeByte((byte) (previewEnabled ? 1 : 0));
        dest.writeStringArray(tags);
        dest.writeByte((byte) (cached ? 1 : 0));
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeString(playId);
        dest.writeBundle(extras);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        dest.writeLong(durationSec);
        dest.writeByte((byte) (ready ? 1 : 0));
        dest.writeByte((byte) (prepared ? 1 : 0));
        dest.writeInt(lastError);
        dest.writeParcelable(columnInfo, flags);
        dest.writeInt(playCount);
        dest.writeString(coverUrl);
        dest.writeString(sourceType);
        dest.writeString(sid);
        dest.writeString(extraFlags);
        dest.writeString(sourceName);
        dest.writeString(tag);
        dest.writeString(cid);
        dest.writeInt(quality);
        dest.writeString(extraInfo);
        dest.writeByte((byte) (skipTrailer ? 1 : 0));
        dest.writeLong(sequenceNumber);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(subtitleUrl);
        dest.writeLong(fileSize);
        dest.writeString(fileHash);
        dest.writeByte((byte) (forced ? 1 : 0));
        dest.writeLong(headDuration);
        dest.writeLong(tailDuration);
        dest.writeTypedList(subtitles);
        dest.writeParcelable(currentSubtitle, flags);
        // The playing-state fields declared near the end of the class go last, matching the final
        // reads in the constructor.
        dest.writeLong(position);
        dest.writeLong(savedPosition);
        dest.writeByte((byte) (childMode ? 1 : 0));
        dest.writeByte((byte) (kanTaMode ? 1 : 0));
        dest.writeByte((byte) (hdrOnlyMode ? 1 : 0));
        dest.writeByte((byte) (needPay ? 1 : 0));
        dest.writeByte((byte) (defPay ? 1 : 0));
        dest.writeByte((byte) (dolbyAudioPay ? 1 : 0));
        dest.writeByte((byte) (payOnComplete ? 1 : 0));
        dest.writeByte((byte) (newsPlay ? 1 : 0));
        dest.writeByte((byte) (needShowVirtualLogo ? 1 : 0));
        dest.writeByte((byte) (requestedDefinitionForced ? 1 : 0));
        dest.writeInt(dolbyPayType);
        dest.writeString(dolbyStatus);
        dest.writeString(dolbyLoadingType);
        dest.writeString(requestedDefinition);
        dest.writeString(pid);
        dest.writeString(pageId);
        dest.writeString(playerScene);
        dest.writeString(scene);
        dest.writeString(subScene);
        dest.writeString(extendField);
        dest.writeString(tagName);
        dest.writeString(playType);
        dest.writeString(videoType);
        dest.writeString(payType);
        dest.writeString(extraData);
        dest.writeString(extraParams);
        dest.writeString(prePlayTips);
        dest.writeString(prePlayBackgroundPic);
        dest.writeString(prePlayPipBackgroundPic);
        dest.writeInt(showPrePlayInfo);
        dest.writeByte((byte) (isTieVideo ? 1 : 0));
    }

    public boolean isWatchOnlyHimMode() {
        return isAdPlaying;
    }
    /**
     * Read by getViewId when the current video is not live; not parceled, so a copy loses it.
     */
    public String fallbackViewId;
    /**
     * Null by default and not parceled.
     */
    @Nullable
    public Playlist<VarietyItem> varietyProvider = null;

    // ---- the state the player's modules keep on the info as it plays ----

    /** Where playback is now (ms), written by the position poller. */
    private long position;
    /** Where to go on after a payment (ms). */
    private long savedPosition;
    private boolean childMode;
    private boolean kanTaMode;
    private boolean hdrOnlyMode;
    private boolean needPay;
    private boolean defPay;
    private boolean dolbyAudioPay;
    private boolean payOnComplete;
    private boolean newsPlay;
    private boolean needShowVirtualLogo;
    private boolean requestedDefinitionForced;
    private int dolbyPayType;
    /**
     * Starts as "" and the setters turn null into "", so getDolbyStatus and getDolbyType return
     * non-null strings.
     */
    private String dolbyStatus = "";
    private String dolbyLoadingType = "";
    private String requestedDefinition;
    public String pid;
    public String pageId;
    public String playerScene;
    public String scene;
    public String subScene;
    public String extendField;
    public String tagName;
    public String playType;
    public String videoType;
    public String payType;
    public String extraData;
    public String extraParams;
    public String prePlayTips;
    public String prePlayBackgroundPic;
    public String prePlayPipBackgroundPic;
    public int showPrePlayInfo;
    public boolean isTieVideo;

    /**
     * Same parcel round-trip as clone(), with the same field coverage.
     */
    public TVMediaPlayerVideoInfo copy() {
        return clone();
    }

    /**
     * These collection aliases all return getCurrentCollection(), including its filling of a null
     * video list.
     */
    public VideoCollection getVideoCollection() {
        return getCurrentCollection();
    }

    public VideoCollection getCurrentVideoCollection() {
        return getCurrentCollection();
    }

    public VideoCollection getCollection() {
        return getCurrentCollection();
    }

    public VideoCollection getCurrentCover() {
        return getCurrentCollection();
    }

    public void setVideoCollection(VideoCollection collection) {
        setCurrentCollection(collection);
    }

    public String getCurrentVid() {
        return getVid();
    }

    public Video getCurrentInfo() {
        return getCurrentVideo();
    }

    public String getCurrentDefinition() {
        return getDefinitionName();
    }

    public LookHimItem getLookHimItem() {
        return lookHimItem;
    }

    /**
     * The same object as getLookHimItem returns.
     */
    public LookHimItem getWtSetting() {
        return lookHimItem;
    }

    /** Whether the video has a "look at him" (KanTa) setting. */
    public boolean isKanTaSupported() {
        // Both this and isLookHimEnabled only test that lookHimItem is set.
        return lookHimItem != null;
    }

    /** Whether the video's highlights ("look at him" points) are marked on the progress bar. */
    public boolean isLookHimEnabled() {
        return lookHimItem != null;
    }

    public boolean isKanTaMode() {
        return kanTaMode;
    }

    public void setKanTaMode(boolean kanTaMode) {
        this.kanTaMode = kanTaMode;
    }

    public void setHdrOnlyMode(boolean hdrOnlyMode) {
        this.hdrOnlyMode = hdrOnlyMode;
    }

    public boolean isHdrOnlyMode() {
        return hdrOnlyMode;
    }

    /**
     * getCurrentPosition and getPlayPosition both return the position that setPosition last wrote.
     */
    public long getCurrentPosition() {
        return position;
    }

    public long getPlayPosition() {
        return position;
    }

    /** The place is also the seek position, which the play history and time-left readers take. */
    public void setPosition(long position) {
        this.position = position;
        this.seekPosition = position;
    }

    /** The duration in seconds. */
    public long getDuration() {
        return durationSec;
    }

    /** Takes the duration in ms, as the player reports it. */
    public void setDuration(long durationMs) {
        // Integer division drops the remainder: 90500 ms becomes 90 s, and any value under 1000
        // becomes 0.
        this.durationSec = durationMs / 1000;
    }

    public long getSavedPosition() {
        return savedPosition;
    }

    public void setSavedPosition(long savedPosition) {
        this.savedPosition = savedPosition;
    }

    /** Where the video ends (ms): its whole length less the tail that is skipped. */
    public long getEndPosition() {
        // Clamped at 0 so a tail longer than the whole length cannot give a negative end: a total
        // of 125000 with a tail of 15000 gives 110000, and a tail of 200000 gives 0.
        return Math.max(0, getTotalDurationMs() - tailDuration);
    }

    public boolean isSkipEnd() {
        // Needs both the skip choice and a known tail; with tailDuration 0 nothing is skipped even
        // when skipTrailer is set.
        return skipTrailer && tailDuration > 0;
    }

    public boolean isChildMode() {
        return childMode;
    }

    public void setChildrenMode(boolean childMode) {
        this.childMode = childMode;
    }

    public void setNewsPlay(boolean newsPlay) {
        this.newsPlay = newsPlay;
    }

    public void setNeedShowVirtualLogo(boolean needShowVirtualLogo) {
        this.needShowVirtualLogo = needShowVirtualLogo;
    }

    public boolean isNeedShowVirtualLogo() {
        return needShowVirtualLogo;
    }

    /**
     * isTrial compares this with the current definition name, and getTargetDefinition returns it.
     */
    public void setRequestedDefinition(String definition) {
        this.requestedDefinition = definition;
    }

    public String getRequestedDefinition() {
        return requestedDefinition;
    }

    public void setRequestedDefinitionForced(boolean forced) {
        this.requestedDefinitionForced = forced;
    }

    // ---- Dolby ----
    public String getDolbyType() {
        return dolbyLoadingType;
    }

    public void setDolbyLoadingType(String type) {
        // null is stored as "", so getDolbyType never returns null.
        this.dolbyLoadingType = type == null ? "" : type;
    }

    public void setDolbyStatus(String status) {
        this.dolbyStatus = status == null ? "" : status;
    }

    public String getDolbyStatus() {
        return dolbyStatus;
    }

    public void setDolbyPayType(int payType) {
        this.dolbyPayType = payType;
    }

    public int getDolbyPayType() {
        return dolbyPayType;
    }

    // ---- paying ----
    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setDefPay(boolean defPay) {
        this.defPay = defPay;
    }

    public void setDolbyAudioPay(boolean dolbyAudioPay) {
        this.dolbyAudioPay = dolbyAudioPay;
    }

    public void setPayOnComplete(boolean payOnComplete) {
        this.payOnComplete = payOnComplete;
    }

    public boolean isPayOnComplete() {
        return payOnComplete;
    }

    /** The parameters that go along to the pay page. */
    public Bundle getPayParams() {
        // Returns the extras Bundle itself, not a copy, or null when none was set or read from a
        // parcel.
        return extras;
    }

    /** The main video's pay status (8: VIP only). */
    public int getSt() {
        Video video = getCurrentVideo();
        // 0 when there is no current video.
        return video != null ? video.getPayStatus() : 0;
    }

    /** The collection's pay channel; -2 when there is none. */
    public int getPayCh() {
        VideoCollection collection = getCurrentCollection();
        // -2 marks only a missing collection; a collection's own payStatus is returned unchanged.
        return collection != null ? collection.payStatus : -2;
    }

    public int getLivePayType() {
        Video video = getCurrentVideo();
        // 0 when there is no current video.
        return video != null ? video.pay_type : 0;
    }

    public int getLivePayStatus() {
        Video video = getCurrentVideo();
        // 0 when there is no current video.
        return video != null ? video.paid : 0;
    }

    public boolean isCharge() {
        return needLogin;
    }

    public boolean isPayVideo() {
        // Either source marks the video as paid: a nonzero pay status on the main video or the
        // needPay flag; with no current video, only needPay counts.
        return getSt() != 0 || needPay;
    }

    public boolean isVipRequired() {
        return getSt() == 8;
    }

    public boolean isPurchased() {
        Video video = getCurrentVideo();
        // Only paid == 1 counts as purchased; any other value, and a missing video, give false.
        return video != null && video.paid == 1;
    }

    public boolean isChargeTypeNotMatched() {
        VideoCollection collection = getCurrentCollection();
        // True when the collection's paid is nonzero while the main video's pay status is 0,
        // including when there is no main video, because getSt then also gives 0.
        return collection != null && collection.paid != 0 && getSt() == 0;
    }

    public boolean isForbiddenOnAllDevices() {
        Video video = getCurrentVideo();
        // Only playStatus 2 counts; a missing video gives false.
        return video != null && video.playStatus == 2;
    }

    public boolean isUhdPayDef() {
        // Only a current definition named exactly "uhd" with defPay set counts.
        return TextUtils.equals(getDefinitionName(), "uhd") && defPay;
    }

    // ---- preview (trial) ----
    public boolean isPreview() {
        // isPreview and the four checks after it all return previewEnabled unchanged.
        return previewEnabled;
    }

    public boolean isPreviewMode() {
        return previewEnabled;
    }

    public boolean isPreviewVideo() {
        return previewEnabled;
    }

    public boolean isPreViewMovie() {
        return previewEnabled;
    }

    public boolean isCanPlayPreView() {
        return previewEnabled;
    }

    public boolean isTrial() {
        // A preview counts as a trial only while the playing definition is the requested one; with
        // no definition set, getDefinitionName gives "", which a null requestedDefinition does not
        // equal.
        return previewEnabled && TextUtils.equals(requestedDefinition, getDefinitionName());
    }

    /** How long the preview runs (s). */
    public long getTrialTime() {
        // The preview is capped by the video length when that is known: durationSec 300 with a
        // head time of 360 gives 300, while durationSec 0 uses the head time of 360 as it is.
        return durationSec > 0 ? Math.min(durationSec, getPrePlayTime()) : getPrePlayTime();
    }

    /** How long the pre-play of a paid video is (s), from the main video's head time. */
    public long getPrePlayTime() {
        Video video = getCurrentVideo();
        // A missing, empty or non-numeric end gives 0: " 360 " parses as 360 after trimming, while
        // " " trims to "" and fails to parse.
        if (video == null || TextUtils.isEmpty(video.end)) {
            return 0;
        }
        try {
            return Long.parseLong(video.end.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Where the preview starts (ms). */
    public long getStartTime() {
        return timeOffset;
    }

    /** Where the preview ends (ms). */
    public long getEndTime() {
        // timeOffset is in ms and the trial time in seconds: an offset of 10000 and 300 s end at
        // 310000.
        return timeOffset + getTrialTime() * 1000;
    }

    public long getTrialEndTime() {
        return getEndTime();
    }

    public String getTargetDefinition() {
        return requestedDefinition;
    }

    /** Where a video opened from the preview starts: "vid=...&position=..." (ms). */
    public String getStartInfo() {
        // With no current video the vid part is empty, giving "vid=&position=0".
        return "vid=" + getVid() + "&position=" + position;
    }

    // ---- live ----
    public boolean isLiveVideo() {
        return isLive();
    }

    /** Whether the live stream is on the air now. */
    public boolean isLiveStatus() {
        Video video = getCurrentVideo();
        // Needs all three: a main video, its live mark, and live_status 1; any other status counts
        // as off the air.
        return video != null && video.isLive && video.live_status == 1;
    }

    public boolean isLivePlaying() {
        return isLiveStatus();
    }

    /** Whether the video is of a special (single-pay) collection. */
    public boolean isSpecialVideo() {
        // Passes this whole object to PlayerUtils, which makes the decision.
        return PlayerUtils.isSpecialCollection(this);
    }
}
