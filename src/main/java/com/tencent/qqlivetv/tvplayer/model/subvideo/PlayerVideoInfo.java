package com.tencent.qqlivetv.tvplayer.model.subvideo;

import com.lanvenex.video.data.jce.BottomTag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The details of one video of a list, as the sub-video request returns them.
 */
public class PlayerVideoInfo {
    public String vid;
    public String title;
    /** Length of the video (s), as text. */
    public String duration;
    public String picUrl;
    /** Whether playing the video is kept in the history (-1 unset). */
    public int recordHistory;
    public ArrayList<BottomTag> bottomTags;
    /** Extra fields by name ("type": the video's type as an Integer). */
    public HashMap<String, Object> extendFieldMap = new HashMap<>();
}
