package com.tencent.qqlivetv.tvplayer.model.subvideo;

import java.util.ArrayList;

/**
 * The answer of the sub-video request: the details of the videos asked for.
 */
public class SubVideoResponse {
    public ArrayList<PlayerVideoInfo> videoInfoList;
}
