/*
 * Builds one-line user-action records and writes them to the Android debug log under the tag
 * CH_ER_COLLECT, with one public method per kind of action. Each message is a pipe-separated
 * header (report type, append save mode, sort, and a subClass naming the page or feature) followed
 * by a reportInfo payload of semicolon-separated key=value pairs. The payload holds the stored
 * version value, the id or text passed in, an action word and a minute-resolution timestamp, and
 * all of it is built from the one shared instance.
 */
package com.lanvenex.partner.stats;

import android.annotation.SuppressLint;
import android.util.Log;

import com.lanvenex.partner.PartnerManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户操作日志统计类
 */
public class ActionReporter {

    /**
     * Static, but assigned only in the private constructor, so it keeps whatever
     * PartnerManager.getPartnerType() returned when getInstance() first ran.
     */
    private static String version;

    private static ActionReporter instance;
    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static ActionReporter getInstance() {
        if (instance == null) {
            instance = new ActionReporter();
        }
        return instance;
    }

    private ActionReporter() {
        version = PartnerManager.getPartnerType();
    }

    /**
     * The formatter uses the device's default locale and time zone, which this lint suppression
     * accepts.
     */
    @SuppressLint("SimpleDateFormat")
    private String currentTime() {
        // A new formatter on every call, giving twelve digits (year, month, day, hour, minute)
        // with no separators, so two actions in the same minute carry the same time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        return formatter.format(new Date());
    }

    public void reportDetailEnter(String cid) {
        // Arguments are concatenated as they are, so a null cid appears as the text null; for
        // example, version V and cid c1 give version=V;cid=c1;action=Enter;time= followed by the
        // twelve digits.
        String vertag = "version=" + version + ";cid=" + cid + ";action=Enter;time=" + currentTime();
        // Only subClass and the payload differ between the methods; the rest of the header is the
        // same in every message.
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Detail_Page|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportVideoStart(String vid) {
        // Video start and quit share subClass Video_VOD and differ only in the action word.
        String vertag = "version=" + version + ";vid=" + vid + ";action=Start;time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_VOD|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportVideoQuit(String vid) {
        String vertag = "version=" + version + ";vid=" + vid + ";action=Quit;time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_VOD|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportLbStart(String vid) {
        // Same payload as reportVideoStart, but filed under subClass Video_LB.
        String vertag = "version=" + version + ";vid=" + vid + ";action=Start;time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_LB|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportLbQuit(String vid) {
        String vertag = "version=" + version + ";vid=" + vid + ";action=Quit;time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_LB|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportFavAdd(String cid) {
        // Favourite records use the lowercase action words add and rm.
        String vertag = "version=" + version + ";cid=" + cid + ";action=add;time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_Fav|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportFavRemove(String cid) {
        String vertag = "version=" + version + ";cid=" + cid + ";action=rm;time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_Fav|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportUvip(String isVip) {
        // The isVip argument is written under the key uid, and action comes before it here, unlike
        // the detail and video records where the id comes first.
        String vertag = "version=" + version + ";action=uvip" + ";uid=" + isVip + ";time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_UVip|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportCatalog(String catalog) {
        // The catalog text is written under the key catname.
        String vertag = "version=" + version + ";action=catalog" + ";catname=" + catalog + ";time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_Cat|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportBuy(String vid) {
        String vertag = "version=" + version + ";action=buy" + ";vid=" + vid + ";time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_Buy|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

    public void reportSearch(String query, String result) {
        // Both the query text and the result string go into the payload unchanged, as query and
        // qresult.
        String vertag = "version=" + version + ";action=query" + ";query=" + query + ";qresult=" + result + ";time=" + currentTime();
        String message = "reportType:action|saveType:append|sort:tencent|subClass:Video_Search|reportInfo:" + vertag;
        Log.d("CH_ER_COLLECT", message);
    }

}
