/*
 * Carries one play request through the player. The Intent constructor reads the launcher's extras
 * into fields and copies several of them into paired aliases: vid/videoId, cid/coverId,
 * coverIds/coverIdArray/childCids, videos/videoList, projectionControl/projectionInfo and
 * projectionToken/cookieInfo. Where the projection control is present, it then fills in vid, cid
 * and definition when they are empty. The Parcel constructor reads every field in exactly the
 * order writeToParcel writes them, so the two must always be edited together. CREATOR is how
 * Android rebuilds an instance from a Parcel. Fields the intent does not supply keep their
 * defaults until other code sets them.
 */
package com.tencent.qqlivetv.tvplayer.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;
import com.tencent.qqlivetv.framemgr.ActionValueMap;

import java.util.ArrayList;

/**
 * What the player was asked to play, read from the intent that starts it (the extras that the
 * callers of TVPlayerActivity put: "video_id", "cover_id", "pid", "isLive", the projection's
 * "control" and "token", ...), plus what the player fills in while it plays (the cover's titles
 * and pictures for the history, the video list, the start position).
 */
public class PlayerIntent implements Parcelable {
    /**
     * Read from the "video_id" extra; the intent constructor sets videoId to the same value, but
     * nothing here keeps the two in step afterwards.
     */
    public String vid;
    public String videoId;
    /**
     * Read from the "cover_id" extra and copied into coverId, the same way vid is copied into
     * videoId.
     */
    public String cid;
    public String coverId;
    public String pid;
    public String columnId;
    public String componentId;
    /** The sport detail page (team or player, see sportType) the play came from. */
    public ActionValueMap sportId;
    public int sportType;
    /**
     * The "video_ids" string-array extra as given, so it is null when that extra is absent.
     */
    public String[] vids;
    /**
     * After the intent constructor, coverIds, coverIdArray and childCids refer to one shared
     * array, so writing an element through one changes all three. After a Parcel round trip they
     * are three separate arrays.
     */
    public String[] coverIds;
    public String[] coverIdArray;
    public String[] childCids;

    public String title;
    public String videoTitle;
    public String coverTitle;
    public String secondTitle;
    public String totalTime;
    public String menuPicUrl;
    public String coverUrl;
    public String picUrl;
    public String pic3Url;
    public String horizImgUrl;
    public String verticalImgUrl;
    public String imgTag;
    public int type;
    public int otype;
    public int videoType;
    public int payStatus;
    public int playCount;

    public String definition;
    public String scene;
    public String playData;
    public String reportInfo;
    public String recommendInfo;
    public String requestForVideosUrl;
    public int requestPageIndex;
    public String extraInfo;
    public String extraData;
    public String extraParams;
    public String attachInfo;
    public String attachExtra;
    public String sid;
    public long sequenceNumber;

    public boolean isLive;
    public boolean isChildMode;
    public boolean isCharge;
    public boolean isFromVideo;
    public boolean fromVoice;
    public boolean hasAd;
    public boolean forced;
    public boolean canPlayPreview;
    /**
     * Defaults to true for both public constructors; the Parcel constructor overwrites it with the
     * value that was written.
     */
    public boolean showBufferStatus = true;
    public boolean onlyGetPlayUrl;

    public int selectedIndex;
    /**
     * -1 means no index was given; the intent constructor keeps -1 when the "CurrentPosition"
     * extra is missing.
     */
    public int videoIndex = -1;
    /**
     * Set by the intent constructor only from the projection control's offset; it stays 0 when
     * there is no control.
     */
    public long startPosition;
    /**
     * The intent constructor stores the same list in videos and videoList, so a change to one list
     * is seen through both.
     */
    public ArrayList<Video> videos;
    public ArrayList<Video> videoList;

    /**
     * The "control" parcelable extra; it is also the source of fallback values for vid, cid,
     * definition and startPosition.
     */
    public ProjectionPlayControl projectionControl;
    public ProjectionPlayControl projectionInfo;
    /**
     * Set only when the "token" extra really is a TvBindPhoneInfo; cookieInfo then holds the same
     * object.
     */
    public TvBindPhoneInfo projectionToken;
    public TvBindPhoneInfo cookieInfo;
    public ReportPhoneInfo reportPhoneInfo;

    /**
     * Every field keeps its Java default, except videoIndex (-1) and showBufferStatus (true).
     */
    public PlayerIntent() {
    }

    public PlayerIntent(Intent intent) {
        // A null intent produces the same state as the no-argument constructor.
        if (intent == null) {
            return;
        }
        vid = intent.getStringExtra("video_id");
        videoId = vid;
        cid = intent.getStringExtra("cover_id");
        coverId = cid;
        pid = intent.getStringExtra("pid");
        componentId = intent.getStringExtra("componentId");
        videoTitle = intent.getStringExtra("video_name");
        title = videoTitle;
        totalTime = intent.getStringExtra("video_duration");
        definition = intent.getStringExtra("VideoDefinition");
        scene = intent.getStringExtra("req_scene");
        playData = intent.getStringExtra("play_data");
        reportInfo = intent.getStringExtra("report_info");
        isLive = intent.getBooleanExtra("isLive", false);
        isChildMode = intent.getBooleanExtra("is_child_mode", false);
        isFromVideo = intent.getBooleanExtra("video", false);
        fromVoice = intent.getBooleanExtra("from_voice", false);
        // The int extra "CurrentPosition" becomes videoIndex; -1 is used when it is missing.
        videoIndex = intent.getIntExtra("CurrentPosition", -1);
        String coverIdList = intent.getStringExtra("cover_ids");
        // Only a non-empty list is split. For example, "c1,c2" gives {"c1","c2"}, and "c1,c2,"
        // also gives two items, because split drops trailing empty strings. A missing or empty
        // extra leaves all three arrays null.
        if (!TextUtils.isEmpty(coverIdList)) {
            coverIds = coverIdList.split(",");
            coverIdArray = coverIds;
            childCids = coverIds;
        }
        String[] vidArray = intent.getStringArrayExtra("video_ids");
        vids = vidArray;
        ArrayList<Video> list = intent.getParcelableArrayListExtra("videoList");
        // An empty list is ignored, so videos stays null rather than empty, and later code only
        // has to test for null.
        if (list != null && !list.isEmpty()) {
            videos = list;
            videoList = list;
        }
        projectionControl = intent.getParcelableExtra("control");
        projectionInfo = projectionControl;
        Object token = intent.getSerializableExtra("token");
        // The instanceof check also rejects a null extra, leaving the token fields null.
        if (token instanceof TvBindPhoneInfo) {
            projectionToken = (TvBindPhoneInfo) token;
            cookieInfo = projectionToken;
        }
        Object phoneInfo = intent.getSerializableExtra("control_phone_info");
        if (phoneInfo instanceof ReportPhoneInfo) {
            reportPhoneInfo = (ReportPhoneInfo) phoneInfo;
        }
        // Extras from the intent take priority. The projection control only fills in vid, cid and
        // definition when they are empty. For example, an empty "video_id" combined with a control
        // whose vid is "v1" sets both vid and videoId to "v1".
        if (projectionControl != null) {
            if (TextUtils.isEmpty(vid)) {
                vid = projectionControl.getVid();
                videoId = vid;
            }
            if (TextUtils.isEmpty(cid)) {
                cid = projectionControl.getCid();
                coverId = cid;
            }
            if (TextUtils.isEmpty(definition)) {
                definition = projectionControl.getDefn();
            }
            // Unlike the three fields above, the offset is applied whenever a control is present.
            startPosition = projectionControl.getOffset();
        }
    }

    /**
     * Must read each value in the same order and with the same type that writeToParcel uses; any
     * mismatch shifts every field that follows.
     */
    protected PlayerIntent(Parcel in) {
        vid = in.readString();
        videoId = in.readString();
        cid = in.readString();
        coverId = in.readString();
        pid = in.readString();
        columnId = in.readString();
        componentId = in.readString();
        // Read as a Serializable and cast back; a null that was written comes back as null.
        sportId = (ActionValueMap) in.readSerializable();
        sportType = in.readInt();
        vids = in.createStringArray();
        coverIds = in.createStringArray();
        coverIdArray = in.createStringArray();
        childCids = in.createStringArray();
        title = in.readString();
        videoTitle = in.readString();
        coverTitle = in.readString();
        secondTitle = in.readString();
        totalTime = in.readString();
        menuPicUrl = in.readString();
        coverUrl = in.readString();
        picUrl = in.readString();
        pic3Url = in.readString();
        horizImgUrl = in.readString();
        verticalImgUrl = in.readString();
        imgTag = in.readString();
        type = in.readInt();
        otype = in.readInt();
        videoType = in.readInt();
        payStatus = in.readInt();
        playCount = in.readInt();
        definition = in.readString();
        scene = in.readString();
        playData = in.readString();
        reportInfo = in.readString();
        recommendInfo = in.readString();
        requestForVideosUrl = in.readString();
        requestPageIndex = in.readInt();
        extraInfo = in.readString();
        extraData = in.readString();
        extraParams = in.readString();
        attachInfo = in.readString();
        attachExtra = in.readString();
        sid = in.readString();
        sequenceNumber = in.readLong();
        // The ten flags travel as one boolean array, in the index order of the array built in
        // writeToParcel. readBooleanArray throws when the written length is not 10, so adding a
        // flag means changing both sides.
        boolean[] flags = new boolean[10];
        in.readBooleanArray(flags);
        isLive = flags[0];
        isChildMode = flags[1];
        isCharge = flags[2];
        isFromVideo = flags[3];
        fromVoice = flags[4];
        hasAd = flags[5];
        forced = flags[6];
        canPlayPreview = flags[7];
        showBufferStatus = flags[8];
        onlyGetPlayUrl = flags[9];
        selectedIndex = in.readInt();
        videoIndex = in.readInt();
        startPosition = in.readLong();
        // Each list is recreated with Video.CREATOR; a null list that was written reads back as
        // null.
        videos = in.createTypedArrayList(Video.CREATOR);
        videoList = in.createTypedArrayList(Video.CREATOR);
        // The class loader of ProjectionPlayControl lets the Parcel find that class when it
        // unparcels the value.
        projectionControl = in.readParcelable(ProjectionPlayControl.class.getClassLoader());
        projectionInfo = in.readParcelable(ProjectionPlayControl.class.getClassLoader());
        // The same TvBindPhoneInfo object written twice comes back as two separate objects, so
        // projectionToken and cookieInfo are no longer the same reference after a round trip.
        projectionToken = (TvBindPhoneInfo) in.readSerializable();
        cookieInfo = (TvBindPhoneInfo) in.readSerializable();
        reportPhoneInfo = (ReportPhoneInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the read order in the Parcel constructor.
        dest.writeString(vid);
        dest.writeString(videoId);
        dest.writeString(cid);
        dest.writeString(coverId);
        dest.writeString(pid);
        dest.writeString(columnId);
        dest.writeString(componentId);
        dest.writeSerializable(sportId);
        dest.writeInt(sportType);
        dest.writeStringArray(vids);
        dest.writeStringArray(coverIds);
        dest.writeStringArray(coverIdArray);
        dest.writeStringArray(childCids);
        dest.writeString(title);
        dest.writeString(videoTitle);
        dest.writeString(coverTitle);
        dest.writeString(secondTitle);
        dest.writeString(totalTime);
        dest.writeString(menuPicUrl);
        dest.writeString(coverUrl);
        dest.writeString(picUrl);
        dest.writeString(pic3Url);
        dest.writeString(horizImgUrl);
        dest.writeString(verticalImgUrl);
        dest.writeString(imgTag);
        dest.writeInt(type);
        dest.writeInt(otype);
        dest.writeInt(videoType);
        dest.writeInt(payStatus);
        dest.writeInt(playCount);
        dest.writeString(definition);
        dest.writeString(scene);
        dest.writeString(playData);
        dest.writeString(reportInfo);
        dest.writeString(recommendInfo);
        dest.writeString(requestForVideosUrl);
        dest.writeInt(requestPageIndex);
        dest.writeString(extraInfo);
        dest.writeString(extraData);
        dest.writeString(extraParams);
        dest.writeString(attachInfo);
        dest.writeString(attachExtra);
        dest.writeString(sid);
        dest.writeLong(sequenceNumber);
        // Each flag's position in this array is its index in the Parcel constructor's flags array.
        dest.writeBooleanArray(new boolean[]{isLive, isChildMode, isCharge, isFromVideo, fromVoice, hasAd,
                forced, canPlayPreview, showBufferStatus, onlyGetPlayUrl});
        dest.writeInt(selectedIndex);
        dest.writeInt(videoIndex);
        dest.writeLong(startPosition);
        dest.writeTypedList(videos);
        dest.writeTypedList(videoList);
        // The flags passed in are forwarded to the nested Parcelables.
        dest.writeParcelable(projectionControl, flags);
        dest.writeParcelable(projectionInfo, flags);
        dest.writeSerializable(projectionToken);
        dest.writeSerializable(cookieInfo);
        dest.writeSerializable(reportPhoneInfo);
    }

    /**
     * 0 means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances (and arrays of them) from a Parcel, for example when
     * the object is an intent extra.
     */
    public static final Creator<PlayerIntent> CREATOR = new Creator<PlayerIntent>() {
        @Override
        public PlayerIntent createFromParcel(Parcel in) {
            return new PlayerIntent(in);
        }

        @Override
        public PlayerIntent[] newArray(int size) {
            return new PlayerIntent[size];
        }
    };
}
