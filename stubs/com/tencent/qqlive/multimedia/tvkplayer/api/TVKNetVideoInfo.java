package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player SDK's answer about a video (Tencent video kit): its definitions and
 * subtitles as the video info server lists them.
 */
public class TVKNetVideoInfo implements Serializable {
    private String vid = "";
    private long duration;
    private DefnInfo curDefinition;
    private final ArrayList<DefnInfo> definitionList = new ArrayList<>();
    private final ArrayList<SubTitle> subTitleList = new ArrayList<>();

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public void setCurDefinition(DefnInfo curDefinition) {
        this.curDefinition = curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    public void addDefinition(DefnInfo defnInfo) {
        definitionList.add(defnInfo);
    }

    public ArrayList<SubTitle> getSubTitleList() {
        return subTitleList;
    }

    public void addSubTitle(SubTitle subTitle) {
        subTitleList.add(subTitle);
    }

    /**
     * One definition (quality) of a video.
     */
    public static class DefnInfo implements Serializable {
        private String defn = "";
        private String defnName = "";
        private String defnShowName = "";
        private int defnId;
        private int vip;
        private int videoCodec;
        private int audioCodec;
        private long fileSize;

        public String getDefn() {
            return defn;
        }

        /** Size in bytes of the whole video in this definition. */
        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setDefn(String defn) {
            this.defn = defn;
        }

        public String getDefnName() {
            return defnName;
        }

        public void setDefnName(String defnName) {
            this.defnName = defnName;
        }

        public String getDefnShowName() {
            return defnShowName;
        }

        public void setDefnShowName(String defnShowName) {
            this.defnShowName = defnShowName;
        }

        public int getDefnId() {
            return defnId;
        }

        public void setDefnId(int defnId) {
            this.defnId = defnId;
        }

        public int isVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getVideoCodec() {
            return videoCodec;
        }

        public void setVideoCodec(int videoCodec) {
            this.videoCodec = videoCodec;
        }

        public int getAudioCodec() {
            return audioCodec;
        }

        public void setAudioCodec(int audioCodec) {
            this.audioCodec = audioCodec;
        }
    }

    /**
     * One subtitle track: its language, name, where it is fetched from and where it is drawn.
     */
    public static class SubTitle implements Parcelable, Serializable {
        private String mLang = "";
        private String mName = "";
        private String mUrl = "";
        private String mKeyId = "";
        private List<String> urlList = new ArrayList<>();
        private float captionTopHPercent;
        private float captionBottomHPercent;

        public SubTitle() {
        }

        protected SubTitle(Parcel in) {
            mLang = in.readString();
            mName = in.readString();
            mUrl = in.readString();
            mKeyId = in.readString();
            urlList = in.createStringArrayList();
            captionTopHPercent = in.readFloat();
            captionBottomHPercent = in.readFloat();
        }

        public static final Creator<SubTitle> CREATOR = new Creator<SubTitle>() {
            @Override
            public SubTitle createFromParcel(Parcel in) {
                return new SubTitle(in);
            }

            @Override
            public SubTitle[] newArray(int size) {
                return new SubTitle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLang);
            dest.writeString(mName);
            dest.writeString(mUrl);
            dest.writeString(mKeyId);
            dest.writeStringList(urlList);
            dest.writeFloat(captionTopHPercent);
            dest.writeFloat(captionBottomHPercent);
        }

        public String getmLang() {
            return mLang;
        }

        public void setmLang(String lang) {
            this.mLang = lang;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String name) {
            this.mName = name;
        }

        public String getmUrl() {
            return mUrl;
        }

        public void setmUrl(String url) {
            this.mUrl = url;
        }

        public String getmKeyId() {
            return mKeyId;
        }

        public void setmKeyId(String keyId) {
            this.mKeyId = keyId;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }

        public float getCaptionTopHPercent() {
            return captionTopHPercent;
        }

        public void setCaptionTopHPercent(float percent) {
            this.captionTopHPercent = percent;
        }

        public float getCaptionBottomHPercent() {
            return captionBottomHPercent;
        }

        public void setCaptionBottomHPercent(float percent) {
            this.captionBottomHPercent = percent;
        }
    }
}
