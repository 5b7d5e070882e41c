/*
 * Flattens a TVK_GetInfoResponse into plain fields plus a list of segment nodes, each holding its
 * URLs, and renders them as JSON text through toString. The constructor does all the copying in
 * one pass, and a null response leaves every field at its declared default. toString formats the
 * scalar fields and hands the segment list to urlNodeToString, which calls urlToString for each
 * node's URLs. The two nested classes only carry values between the constructor and those
 * formatters.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.model;

import com.tencent.qqlive.ona.protocol.jce.vplay.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.vplay.TVK_URLNode;

import java.util.ArrayList;
import java.util.List;

public class TVKVinfoResultJson {
    boolean isSuccess = false; // vinfo 请求结果
    int errorCode = 0; // 错误码
    int extendErrorCode = 0; // 错误扩展码
    int type = 0; // 类型
    int dlType = 0; // 下载类型
    int formatId = 0; // 视频格式ID
    int bitRate = 0; // 码率
    int ct = 0;
    int ch = 0;
    int duration = 0; // 视频总时长
    int drm = 0; // 是否需要启用DRM
    int encId = 0;
    int fp2p = 0; // fp2p标记
    /**
     * Starts at -1, so a response with no selected format keeps -1 here while the other format
     * fields stay 0 or empty.
     */
    int profile = -1; // 编码

    long tm = 0; // 时间戳，无服务端时间时取本地时间
    long fileSize = 0; // 视频总大小
    long serverTime = 0; // 服务端时间
    long headTime = 0; // 视频头时长
    long tailTime = 0; // 视频尾时长

    String fileKey = "";
    String fileName = "";
    String format = "";
    String linkVid = ""; // 视频关联vid
    String token = "";
    String tstId = "";
    String vid = ""; // vid
    String ip = "";
    List<VInfoUrlNode> vinfoUrls = new ArrayList<VInfoUrlNode>();

    public TVKVinfoResultJson(TVK_GetInfoResponse data) {
        if (null != data) {
            this.errorCode = data.baseInfo.em;
            this.extendErrorCode = data.baseInfo.exem;

            for (int i = 0; i < data.formatList.size(); i++) {
                // 取 flag 为 1 的格式信息
                if (1 == data.formatList.get(i).selected) {
                    // If more than one format is marked selected, each later one overwrites the
                    // earlier, so the last selected entry in list order wins.
                    this.formatId = data.formatList.get(i).formatID;
                    this.bitRate = data.formatList.get(i).detail.bitrate;
                    this.drm = data.formatList.get(i).encrypt;
                    this.format = data.formatList.get(i).name;
                    this.profile = data.formatList.get(i).profile;
                }
            }

            this.ct = data.vidNode.cookieTime;
            this.ch = data.vidNode.charge;

            for (int i = 0; i < data.urlList.size(); i++) {
                // Totals are summed over all URL segments: segments of 120 and 95 give duration
                // 215, and file sizes add the same way into a long.
                this.duration += data.urlList.get(i).duration;
                this.fileSize += data.urlList.get(i).fileSize;
            }
            this.encId = data.vidNode.encID;
            this.fp2p = data.vidNode.p2p;
            this.tm = data.baseInfo.currentTime;
            // tm falls back to local epoch seconds when the server sent 0, while serverTime below
            // keeps the raw value; a response with currentTime 0 gives tm near now and serverTime
            // 0.
            if (0 == this.tm) {
                this.tm = System.currentTimeMillis() / 1000;
            }
            this.serverTime = data.baseInfo.currentTime;
            this.headTime = data.vidNode.head;
            this.tailTime = data.vidNode.tail;
            this.fileKey = data.vidNode.fileKey;
            this.linkVid = data.vidNode.link;
            this.tstId = Long.toString(data.baseInfo.testID);
            this.vid = data.vidNode.vid;
            this.ip = data.baseInfo.userIp;

            // Success depends only on the base error code being 0; extendErrorCode is not
            // consulted.
            if (0 == data.baseInfo.em) {
                this.isSuccess = true;
            }

            for (int i = 0; i < data.urlList.size(); i++) {
                TVK_URLNode urlNode = data.urlList.get(i);
                List<VInfoUrl> urlLst = new ArrayList<VInfoUrl>();

                for (int j = 0; j < urlNode.urlList.size(); j++) {
                    urlLst.add(new VInfoUrl(
                            urlNode.urlList.get(j).url,
                            urlNode.urlList.get(j).vt,
                            urlNode.urlList.get(j).m3u8));
                }
                // Each segment's duration is narrowed to int here, and the URL list built just
                // above is stored by reference in the node.
                vinfoUrls.add(new VInfoUrlNode(urlNode.keyID, urlNode.md5, (int) urlNode.duration,
                        urlNode.fileSize, urlLst));
            }
        }
    }

    @Override
    public String toString() {
        // Stays empty if formatting throws, so a failed render returns an empty string instead of
        // propagating.
        String value = "";
        try {
            // isSuccess is written as 1 or 0 because %d needs a number; profile goes through %s,
            // so it appears quoted, such as "-1", while the other ints are bare.
            value = String
                    .format("{\"isSuccess\":%d, \"errorCode\":%d, \"extendErrorCode\":%d, \"type\":%d, \"dlType\":%d, "
                            + "\"formatId\":%d, \"bitRate\":%d, \"ct\":%d, \"ch\":%d, \"duration\":%d, \"drm\":%d, "
                            + "\"tm\":%d, \"fileSize\":%d, \"serverTime\":%d, \"headTime\":%d, \"tailTime\":%d,"
                            + "\"vid\":\"%s\", \"fileKey\":\"%s\", \"ip\":\"%s\", \"fp2p\":%d, "
                            + " \"fileName\":\"%s\", \"format\":\"%s\", \"profile\":\"%s\", \"linkVid\":\"%s\", "
                            + "\"token\":\"%s\", \"tstId\":\"%s\", \"encId\":%d, \"urlNodes\":%s}",
                            isSuccess ? 1 : 0, errorCode, extendErrorCode, type, dlType, formatId, bitRate, ct, ch,
                            duration, drm, tm, fileSize, serverTime, headTime, tailTime, vid, fileKey, ip, fp2p,
                            fileName, format, profile, linkVid, token, tstId, encId, urlNodeToString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    private String urlNodeToString() {
        // An empty list returns the literal [] so urlNodes still has an array value in the output.
        if (vinfoUrls.isEmpty()) {
            return "[]";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < vinfoUrls.size(); i++) {
            VInfoUrlNode item = vinfoUrls.get(i);
            if (null != item) {
                // The last element is written without the trailing comma that the other elements
                // get.
                if (i == vinfoUrls.size() - 1) {
                    sb.append(String
                            .format("{\"duration\":%d, \"fileSize\":%d, \"urls\":%s, \"keyId\":\"%s\", \"md5\":\"%s\"}",
                                    item.duration, item.fileSize, urlToString(item.urls), item.keyId, item.md5));
                } else {
                    sb.append(String
                            .format("{\"duration\":%d, \"fileSize\":%d, \"urls\":%s, \"keyId\":\"%s\", \"md5\":\"%s\"},",
                                    item.duration, item.fileSize, urlToString(item.urls), item.keyId, item.md5));
                }
            }
        }
        sb.append("]");
        return sb.toString();
    }

    private String urlToString(List<VInfoUrl> urls) {
        if (urls.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < urls.size(); i++) {
            VInfoUrl item = urls.get(i);
            // Same comma rule as urlNodeToString: only the final URL entry omits the trailing
            // comma.
            if (i == urls.size() - 1) {
                sb.append(String.format("{\"url\":\"%s\", \"vt\":%d, \"m3u8\":\"%s\"}", item.url, item.vt, item.m3u8));
            } else {
                sb.append(String
                        .format("{\"url\":\"%s\", \"vt\":%d, \"m3u8\":\"%s\"},", item.url, item.vt, item.m3u8));
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Holds one URL with its type code and m3u8 text as copied from the response.
     */
    private static class VInfoUrl {
        String url = "";
        int vt = 0; // 视频类型
        String m3u8 = "";

        public VInfoUrl(String url, int vt, String m3u8) {
            this.url = url;
            this.vt = vt;
            this.m3u8 = m3u8;
        }
    }

    /**
     * One file segment: its duration, size, key and md5, plus the URL entries listed for it.
     */
    private static class VInfoUrlNode {
        int duration = 0; // 文件播放时长
        long fileSize = 0; // 文件大小
        List<VInfoUrl> urls;
        String keyId = ""; // 视频标示id。
        String md5 = "";

        public VInfoUrlNode(String keyId, String md5, int duration, long fileSize, List<VInfoUrl> urls) {
            this.duration = duration;
            this.fileSize = fileSize;
            this.urls = urls;
            this.keyId = keyId;
            this.md5 = md5;
        }
    }
}
