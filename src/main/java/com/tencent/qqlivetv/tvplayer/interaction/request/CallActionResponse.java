/*
 * Holds the data object parsed by CallActionRequest: character, state, popularity and rank.
 */
package com.tencent.qqlivetv.tvplayer.interaction.request;

public class CallActionResponse {
    public ActionInfo data;

    public static class ActionInfo {
        public String character;
        public boolean state;
        public long popularity;
        public long rank;
    }
}
