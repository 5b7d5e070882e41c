package com.lanvenex.lib.timealign;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * What the time server answers: its time (ms), the area of the client, and where the client's
 * address is as seen by two servers.
 */
public class ServerTimeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long serverTime;
    public String areaId;
    public IpInfo ipInfo;
    public IpInfo otherIpInfo;

    public static class IpInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String ip;
        public String country;
        public String province;
        public String city;
        public String district;
        public String isp;

        static IpInfo fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            IpInfo info = new IpInfo();
            info.ip = json.optString("ip");
            info.country = json.optString("country");
            info.province = json.optString("province");
            info.city = json.optString("city");
            info.district = json.optString("district");
            info.isp = json.optString("isp");
            return info;
        }

        JSONObject toJson() throws org.json.JSONException {
            return new JSONObject().put("ip", ip).put("country", country).put("province", province)
                    .put("city", city).put("district", district).put("isp", isp);
        }
    }

    /**
     * From the server's JSON: "t" the time (seconds or ms), "area_id", "ip_info" and
     * "other_ip_info"; null when "t" is missing.
     */
    public static ServerTimeInfo fromJson(JSONObject json) {
        if (json == null || !json.has("t")) {
            return null;
        }
        ServerTimeInfo info = new ServerTimeInfo();
        long t = json.optLong("t");
        // Times below 10^11 are seconds (10^11 ms is in 1973).
        info.serverTime = t < 100000000000L ? t * 1000 : t;
        info.areaId = json.optString("area_id");
        info.ipInfo = IpInfo.fromJson(json.optJSONObject("ip_info"));
        info.otherIpInfo = IpInfo.fromJson(json.optJSONObject("other_ip_info"));
        return info;
    }

    public JSONObject toJson() throws org.json.JSONException {
        JSONObject json = new JSONObject().put("t", serverTime).put("area_id", areaId);
        if (ipInfo != null) {
            json.put("ip_info", ipInfo.toJson());
        }
        if (otherIpInfo != null) {
            json.put("other_ip_info", otherIpInfo.toJson());
        }
        return json;
    }
}
