package com.lanvenex.video.data.jce;

import java.util.ArrayList;

/**
 * The detail reply for a column (栏目): the column's fields, its videos in order, the page they
 * came in, and the earlier periods (year and month) it lists.
 */
public class ColumnDetail extends BaseVideoItem {
    public String actors = "";
    public String area = "";
    public String directors = "";
    public String description = "";
    public String score = "";
    public String year = "";
    public String imdb = "";
    public String column_id = "";
    public String columnname = "";
    public String timelong = "";
    public String variety_date = "";
    public String subType = "";
    public String s_pic_url = "";
    public boolean isSSeries;
    public int singlePrice;
    public int vipPrice;
    public String firstVid = "";
    public ArrayList<Video> videos;
    /** 当前页 */
    public int mPageIndex;
    /** 总数 */
    public int mTotal;
    /** 是否已拿到全部数据 */
    public boolean mIsAllData;
    /** 往期 */
    public ArrayList<ColumnEntry> previousEntries;

    public void addVideo(Video video) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        videos.add(video);
    }

    public void addPrevious(ColumnEntry entry) {
        if (previousEntries == null) {
            previousEntries = new ArrayList<>();
        }
        previousEntries.add(entry);
    }

    /**
     * One earlier period of a column: its year and month.
     */
    public static class ColumnEntry {
        public String columid;
        public String columnname;
        public String coverId;
        public String year;
        public String month;
    }
}
