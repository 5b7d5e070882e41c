/*
 * Deprecated setter-only holder for one program of a time line, with no getters; each setter
 * stores its value unchanged, with nothing checked or converted. duration and uhd_flag are ints
 * that default to 0, occur_time is kept as a String, and the other String fields stay null until
 * set.
 */
package com.sylatec.test;

/**
 * One program of a time line (时间轴节目): its video, titles, duration, pictures and date.
 *
 * @deprecated
 */
@Deprecated
public class TimeLineVideoInfo {
    private String cid;
    private String vid;
    private String title;
    private String seconedTitle;
    private int duration;
    private String pic;
    private String pic2;
    private String occur_time;
    private int uhd_flag;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeconedTitle(String seconedTitle) {
        this.seconedTitle = seconedTitle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setOccur_time(String occur_time) {
        this.occur_time = occur_time;
    }

    public void setUhd_flag(int uhd_flag) {
        this.uhd_flag = uhd_flag;
    }
}
