package com.lanvenex.partner.info;

/**
 * The pay context of the video being played, handed to the partner before it opens its pay page.
 * channelType is -1 when the collection type is unknown.
 */
public class PlayInfo {
    public String url;
    public String ptag;
    public String cid;
    public String vid;
    public int channelType = -1;
    public int source1;
    public int source2;
    public String ptagQuery = "";
}
