package com.tencent.qqlivetv.model.sports.bean;

import java.util.ArrayList;

/**
 * The cameras of a match that an authorization opened: for each camera position, whether it may
 * be played and the stream to play.
 */
public class MatchAuthCameras {
    public ArrayList<MatchAuthCamera> multi_cameras;

    public static class MatchAuthCamera {
        public String position;
        public int can_play;
        public String stream_id;
    }
}
