/*
 * Holds one playable video and lets it cross process or component boundaries as a Parcelable.
 * writeToParcel and CREATOR handle the fields in one fixed sequence, base fields first, then the
 * video's own, and end with the page fields that ISegment reports. Nullable lists and maps are
 * preceded by an int presence flag, and the report info travels as JCE bytes. The runtime-only
 * flags at the end of the field list are never written, so a copy rebuilt from a parcel has them
 * all false.
 */
package com.lanvenex.video.data.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceInputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One playable video of the player's lists: its ids and titles, how it may be played (pay and play
 * status, tips, trailer, pre-play), its head and tail times, its tags, and the page of the list it
 * came in. The flags that only the running player sets (hasRequested..., hasExchangeVidAlready,
 * isRetry, isChildType) are not parceled.
 */
public class Video extends BaseVideoItem implements Parcelable, ISegment {
    /** 菜单图 */
    public String menuPicUrl = "";
    /** 时长 */
    public String totalTime = "";
    /** 播放状态; bit 1 is the play right */
    public int playStatus;
    /** 不能播放时的提示 */
    public String tips = "";
    public boolean isTrailer;
    /** 是否为正片 */
    public boolean hasFeature = true;
    public boolean hasUhd;
    public boolean isFull;
    public boolean isPositive;
    /** 试看 */
    public boolean isPrePlay;
    /** 试看对应的vid */
    public String prePlayVid = "";
    /** 片头时间(秒) */
    public String start = "";
    /** 片尾时间(秒) */
    public String end = "";
    /** 是否记录历史, -1 when the reply does not say */
    public int saveHistory = -1;
    /**
     * Not documented by the reply; parceled as plain ints like the other pay and live fields.
     */
    public int paid;
    public int pay_type;
    public int live_status;
    public boolean isLive;
    public String view_id = "";
    public String cateId = "";
    public String competitionId = "";
    public String matchId = "";
    public String columnId = "";
    /** 多机位 */
    public MatchCamera mMatchCamera;
    public List<BottomTag> bottomTagList;
    /** 语言版本: cid to vid */
    public Map<String, String> languageVids;
    public ReportInfo reportInfo;
    public int dhcpFlag;
    public double aspectRatio;
    /**
     * Page index, page size and list total of the list this video came in; these three are the
     * last values parceled.
     */
    public int pageIndex;
    public int pageSize;
    public int total;

    /**
     * Runtime flags: writeToParcel skips them, so after a parcel round trip each is false again.
     */
    public boolean hasExchangeVidAlready;
    public boolean hasRequestedBottomTagInfo;
    public boolean hasRequestedSubVideoInfo;
    public boolean isRetry;
    public boolean isChildType;

    /**
     * A fresh Video starts from the declared defaults: empty strings, hasFeature true, saveHistory
     * -1, and null lists, map and report info.
     */
    public Video() {
    }

    public String getColunmId() {
        return columnId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setSaveHistory(int saveHistory) {
        this.saveHistory = saveHistory;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getTotal() {
        return total;
    }

    /**
     * Rebuilds a Video by reading values in exactly the sequence writeToParcel writes them. One
     * read out of step would shift every later field, for example turning a string into the next
     * int.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            Video video = new Video();
            video.cover_id = in.readString();
            video.vid = in.readString();
            video.title = in.readString();
            video.secondTitle = in.readString();
            // vsTitle is private in BaseVideoItem, so it is restored through its setter.
            video.setVStitle(in.readString());
            video.horizImgUrl = in.readString();
            video.verticalImgUrl = in.readString();
            video.payStatus = in.readInt();
            video.ctype = in.readInt();
            video.videoType = in.readInt();
            // Pairs with writeTypedList; a null imageTags written there comes back as null rather
            // than an empty list.
            video.imageTags = in.createTypedArrayList(ImageTag.CREATOR);
            video.menuPicUrl = in.readString();
            video.totalTime = in.readString();
            video.playStatus = in.readInt();
            video.tips = in.readString();
            // Booleans travel as ints, and any nonzero value reads as true.
            video.isTrailer = in.readInt() != 0;
            video.hasFeature = in.readInt() != 0;
            video.hasUhd = in.readInt() != 0;
            video.isFull = in.readInt() != 0;
            video.isPositive = in.readInt() != 0;
            video.isPrePlay = in.readInt() != 0;
            video.prePlayVid = in.readString();
            video.start = in.readString();
            video.end = in.readString();
            video.saveHistory = in.readInt();
            video.paid = in.readInt();
            video.pay_type = in.readInt();
            video.live_status = in.readInt();
            video.isLive = in.readInt() != 0;
            video.view_id = in.readString();
            video.cateId = in.readString();
            video.competitionId = in.readString();
            video.matchId = in.readString();
            video.columnId = in.readString();
            // Pairs with writeParcelable; a null camera comes back as null.
            video.mMatchCamera = in.readParcelable(MatchCamera.class.getClassLoader());
            // The presence flag keeps null and empty apart. A 0 leaves bottomTagList null, while a
            // 1 followed by zero items gives an empty list.
            if (in.readInt() != 0) {
                video.bottomTagList = new ArrayList<>();
                in.readList(video.bottomTagList, BottomTag.class.getClassLoader());
            }
            if (in.readInt() != 0) {
                video.languageVids = new HashMap<>();
                // The entries of languageVids are cid and vid strings, so the String class loader
                // is enough to read them.
                in.readMap(video.languageVids, String.class.getClassLoader());
            }
            // The report info travels in its JCE form.
            byte[] report = in.createByteArray();
            if (report != null) {
                video.reportInfo = new ReportInfo();
                video.reportInfo.readFrom(new JceInputStream(report));
            }
            video.dhcpFlag = in.readInt();
            video.aspectRatio = in.readDouble();
            video.pageIndex = in.readInt();
            video.pageSize = in.readInt();
            video.total = in.readInt();
            return video;
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The order here must be the order of CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover_id);
        dest.writeString(vid);
        dest.writeString(title);
        dest.writeString(secondTitle);
        dest.writeString(getVStitle());
        dest.writeString(horizImgUrl);
        dest.writeString(verticalImgUrl);
        dest.writeInt(payStatus);
        dest.writeInt(ctype);
        dest.writeInt(videoType);
        // imageTags goes first among the collections, as a typed list that CREATOR reads with
        // ImageTag.CREATOR.
        dest.writeTypedList(imageTags);
        dest.writeString(menuPicUrl);
        dest.writeString(totalTime);
        dest.writeInt(playStatus);
        dest.writeString(tips);
        dest.writeInt(isTrailer ? 1 : 0);
        dest.writeInt(hasFeature ? 1 : 0);
        dest.writeInt(hasUhd ? 1 : 0);
        dest.writeInt(isFull ? 1 : 0);
        dest.writeInt(isPositive ? 1 : 0);
        dest.writeInt(isPrePlay ? 1 : 0);
        dest.writeString(prePlayVid);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeInt(saveHistory);
        dest.writeInt(paid);
        dest.writeInt(pay_type);
        dest.writeInt(live_status);
        dest.writeInt(isLive ? 1 : 0);
        dest.writeString(view_id);
        dest.writeString(cateId);
        dest.writeString(competitionId);
        dest.writeString(matchId);
        dest.writeString(columnId);
        dest.writeParcelable(mMatchCamera, flags);
        // The presence flag is written even when the list is null, so CREATOR can decide whether
        // to read a list at all.
        dest.writeInt(bottomTagList != null ? 1 : 0);
        if (bottomTagList != null) {
            dest.writeList(bottomTagList);
        }
        dest.writeInt(languageVids != null ? 1 : 0);
        if (languageVids != null) {
            dest.writeMap(languageVids);
        }
        // reportInfo is a JCE struct, so it is flattened with toByteArray here and decoded again
        // in CREATOR.
        dest.writeByteArray(reportInfo == null ? null : reportInfo.toByteArray());
        dest.writeInt(dhcpFlag);
        dest.writeDouble(aspectRatio);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        // total is the last value written; any new field must be added after it here and read
        // after it in CREATOR.
        dest.writeInt(total);
    }
}
