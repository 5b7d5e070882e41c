/*
 * Holds one ad's click target and timing, read from JSON, written back under the same keys, and
 * flattened into Properties with the cover and video ids pulled out of the action string.
 * getPageType classifies the target from type and action.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData {

    public String path = "";//打开广告详情页面的地址
    public String action = "";//打开详情页或播放器的参数
    public int type = 0;//0：普通链接；非0：本地页面跳转
    /**
     * 广告唯一ID
     */
    public String oid = "";
    /**
     * 广告时间
     */
    public int time = 0;
    /**
     * 开屏时间
     */
    public int splashTime = 0;

    /**
     * 解析Json 数据
     */
    public boolean parse(String data) {
        TvLog2.info("TVADData", " parseAdData=" + data);
        try {
            // Only this constructor can throw, because the opt getters return "" or 0 for missing
            // keys. On malformed data no field changes and false is returned.
            JSONObject jobj = new JSONObject(data);
            this.path = jobj.optString("path");
            this.action = jobj.optString("action");
            this.type = jobj.optInt("type");
            this.oid = jobj.optString("oid");
            this.time = jobj.optInt("time");
            this.splashTime = jobj.optInt("splashtime");
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The keys match those parse reads, so parse(toJson()) restores every field. Returns "" if
     * building the object fails.
     */
    public String toJson() {
        String data = "";
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("path", path);
            jobj.put("action", action);
            jobj.put("type", type);
            jobj.put("oid", oid);
            jobj.put("time", time);
            jobj.put("splashtime", splashTime);
            data = jobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public Properties toProperties() {
        Properties p = new Properties();
        p.put("adoid", oid);
        p.put("adtype", type);
        p.put("adaction", action);
        p.put("adtime", time);
        p.put("adsplashtime", splashTime);
        // Ids are extracted only for local jumps, where type is not 0.
        if (action != null && type != 0) {
            int codeIndex = action.indexOf("cover_id=");
            int vidIndex = action.indexOf("video_id=");
            String tmp;
            // 9 is the length of both "cover_id=" and "video_id="; each value runs to the next '&'
            // or the end. For example "cover_id=ab1&video_id=v9" gives adcid "ab1" and advid "v9".
            if ((codeIndex >= 0) && (action.length() > codeIndex + 9)) {
                tmp = action.substring(codeIndex + 9);
                if (tmp != null && tmp.indexOf("&") > -1) {
                    tmp = tmp.substring(0, tmp.indexOf("&"));
                }
                p.put("adcid", tmp);
            }
            if ((vidIndex >= 0) && (action.length() > vidIndex + 9)) {
                tmp = action.substring(vidIndex + 9);
                if (tmp != null && tmp.indexOf("&") > -1) {
                    tmp = tmp.substring(0, tmp.indexOf("&"));
                }
                p.put("advid", tmp);
            }

        }
        return p;
    }

    public String getPageType() {
        String pageType = "";
        if (!TextUtils.isEmpty(action)) {
            // The checks run in order. An empty action gives "", type 0 gives "h5page" whatever
            // the action, and otherwise the action substrings decide, falling back to "unknow".
            if (type == 0) {
                pageType = "h5page";
            } else if (action.contains("action=1")) {
                pageType = "detailpage";
            } else if (action.contains("action=7")) {
                pageType = "player";
            } else {
                pageType = "unknow";
            }

        }
        return pageType;
    }
}
