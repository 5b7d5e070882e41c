package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/**
 * Stand-in for one play record that the app hands the player SDK's download proxy (Tencent video
 * kit).
 */
public class TVKAppPlayRecord {
    /** When it was played. */
    public long ftime;
    public String cid;
    public String vid;
    public String defn;
    /** Length of the video (s). */
    public int duration;
    /** Where playing stopped (s). */
    public int playPosition;
    public boolean isEnd;
}
