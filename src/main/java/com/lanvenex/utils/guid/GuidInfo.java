package com.lanvenex.utils.guid;

/**
 * A guid record as the private cache layers keep it: "guid|secret|flag|pr|channelId", and on the
 * private preferences layer "|forceUpdate" after it. flag holds the generate time of the reply.
 */
public class GuidInfo {
    public String guid;
    public String secret;
    public String flag;
    public String pr;
    public String channelId;
    public String forceUpdate;

    @Override
    public String toString() {
        return "GuidInfo{guid='" + guid + "', flag='" + flag + "', pr='" + pr + "', channelId='" + channelId
                + "', forceUpdate='" + forceUpdate + "'}";
    }
}
