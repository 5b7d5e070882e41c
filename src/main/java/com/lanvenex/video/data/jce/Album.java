/*
 * Carries an album's descriptive, pricing and trailer fields on top of BaseVideoItem and moves
 * them across a Parcel. writeToParcel and the CREATOR's readAlbum must list fields in exactly the
 * same order and with the same types, since a Parcel holds no field names; a field added on one
 * side has to be added on the other at the same position. Null strings are written as empty
 * strings, so a round trip turns null into "". Fields absent from both lists, such as
 * trailerTitle, isTrailorCover and paid, come back with their constructor defaults.
 */
package com.lanvenex.video.data.jce;

import android.os.Parcel;
import android.os.Parcelable;

public class Album extends BaseVideoItem implements Parcelable{
    /**专辑已付费*/
    public final static int PAIDED = 1;
    /**专辑未付费*/
    public final static int NOT_PAID = 0;

    public String actors;
    /** 地区 */
    public String area;

    public String tactor;
    /** 导演 */
    public String directors;

    public String edition;

    public String score;

    public String brief;

    public String firstVid;

    public String imdb;

    public int orderValidDay;

    public int payExpireType;

    public String payExprieTime;

    public int singlePrice;

    public int vipPrice;

    public String year;

    /** 专辑时长 */
    public String timelong;

    public boolean isDrm;
    /** album, special, expo */
    public String subType;

    public String checkuptime;

    /**last generate episode number*/
    public String epnum;

    public String publishdate;

    /**是否即将解禁或上映*/
    public boolean isSSeries;

    /**s界面封面图片*/
    public String s_pic_url;

    /**预告片vid*/
    public String trailerVid;

    /**预告片标题*/
    public String trailerTitle;

    public boolean isTrailorCover;
    /**节目当前已付费*/
    public int paid = PAIDED;

    /**
     * Clears the inherited imageTags and sets the inherited ctype to 0 after super() has run, so
     * these values replace whatever the base constructor set.
     */
    public Album() {
        super();
        this.imageTags = null;
        this.ctype = 0;
    }

    @Override
    public String getId() {
        return cover_id;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>(){

        public Album[] newAlbumArray(int size) {
            return new Album[size];
        }

        // Reads in the same order writeToParcel writes. The inherited payStatus, cover_id, vid,
        // title and secondTitle are fields of the base type and are read in their matching slots.
        public Album readAlbum(Parcel source) {
            Album album = new Album();
            album.actors = source.readString();
            album.area = source.readString(); // area
            album.tactor = source.readString(); // tactor
            album.directors = source.readString(); // directors
            album.edition = source.readString(); // edition
            album.score = source.readString(); // score
            album.brief = source.readString(); // brief
            album.firstVid = source.readString(); // firstVid
            album.imdb = source.readString(); // imdb
            album.payStatus = source.readInt(); // payStatus
            album.orderValidDay = source.readInt(); // orderValidDay
            album.payExpireType = source.readInt(); // payExpireType
            album.payExprieTime = source.readString(); // payExprieTime
            album.singlePrice = source.readInt(); // singlePrice
            album.vipPrice = source.readInt(); // vipPrice
            album.year = source.readString(); // year
            album.timelong = source.readString(); // timelong
            // Booleans travel as ints: writeToParcel stores 1 or 0, and any positive value reads
            // back as true.
            album.isDrm = source.readInt() > 0 ? true : false; // isDrm
            album.subType = source.readString(); // subType
            album.checkuptime = source.readString(); // checkuptime
            album.epnum = source.readString(); // epnum
            album.publishdate = source.readString(); // publishdate
            album.isSSeries = source.readInt() > 0 ? true : false; // isSSeries
            album.s_pic_url = source.readString(); // s_pic_url
            album.trailerVid = source.readString(); // trailerVid
            // The four inherited identity fields come last on both sides.
            album.cover_id = source.readString();
            album.vid = source.readString();
            album.title = source.readString();
            album.secondTitle = source.readString();
            return album;
        }

        @Override
        public Album createFromParcel(Parcel source) {
            return readAlbum(source);
        }

        @Override
        public Album[] newArray(int size) {
            return newAlbumArray(size);
        }
    };

    /**
     * Zero means no file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Parcel.writeString accepts null, but substituting "" means the reading side never sees
        // null for these strings.
        dest.writeString(actors == null ? "" : actors);
        dest.writeString(area == null ? "" : area); // area
        dest.writeString(tactor == null ? "" : tactor); // tactor
        dest.writeString(directors == null ? "" : directors); // directors
        dest.writeString(edition == null ? "" : edition); // edition
        dest.writeString(score == null ? "" : score); // score
        dest.writeString(brief == null ? "" : brief); // brief
        dest.writeString(firstVid == null ? "" : firstVid); // firstVid
        dest.writeString(imdb == null ? "" : imdb); // imdb
        // payStatus is inherited; it is written as an int between imdb and orderValidDay to match
        // the read side.
        dest.writeInt(payStatus); // payStatus
        dest.writeInt(orderValidDay); // orderValidDay
        dest.writeInt(payExpireType); // payExpireType
        dest.writeString(payExprieTime == null ? "" : payExprieTime); // payExprieTime
        dest.writeInt(singlePrice); // singlePrice
        dest.writeInt(vipPrice); // vipPrice
        dest.writeString(year == null ? "" : year); // year
        dest.writeString(timelong == null ? "" : timelong); // timelong
        dest.writeInt(isDrm ? 1 : 0); // isDrm
        dest.writeString(subType == null ? "" : subType); // subType
        dest.writeString(checkuptime == null ? "" : checkuptime); //checkuptime
        dest.writeString(epnum == null ? "" : epnum); // epnum
        dest.writeString(publishdate == null ? "" : publishdate); // publishdate
        dest.writeInt(isSSeries ? 1 : 0);
        dest.writeString(s_pic_url == null ? "" : s_pic_url); // s_pic_url
        dest.writeString(trailerVid == null ? "" : trailerVid);
        dest.writeString(cover_id == null ? "" : cover_id);
        dest.writeString(vid == null ? "" : vid);
        dest.writeString(title == null ? "" : title);
        dest.writeString(secondTitle == null ? "" : secondTitle);
    }
}
