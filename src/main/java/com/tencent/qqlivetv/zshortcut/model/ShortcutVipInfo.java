/*
 * Carries login and VIP state for the account shortcut and opens the membership page. jumpTo uses
 * the static defaultActionId as the action ID. For the payload it prefers JSON rebuilt from the
 * actionUrl in the cached svip_info entry, and otherwise keeps the static actionJson. startAction
 * parses that JSON into an ActionValueMap and starts the action on FrameManager's top activity.
 */
package com.tencent.qqlivetv.zshortcut.model;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录及会员信息的结构
 *
 */
public class ShortcutVipInfo {

    public boolean userLogin;   // 是否登陆
    public boolean isVip;       // 是否已经是vip
    public boolean isOpened;    //是否成功开通，只是没刷新，否则会显示开通
    public String vipTypeLogo;  // vip图标

    /**
     * 跳转
     */
    public boolean jumpTo() {
        int actionId = defaultActionId;
        // An action ID of 0 aborts without starting anything and returns false.
        if (actionId == 0) {
            TvLog2.error(TAG, "jumpTo:sSvipActionId=0");
            return false;
        }
        String json = readSvipActionJson();
        if (!TextUtils.isEmpty(json)) {
            // A non-empty cached payload overwrites the static actionJson. Later calls therefore
            // keep using it even after the cache becomes empty.
            actionJson = json;
        }
        TvLog2.info(TAG, "jumpTo,ActionId=" + actionId + ",Json=" + actionJson);
        startAction(actionId, actionJson);
        return true;
    }

    public static int defaultActionId = 51;

    /**
     * Fallback payload in the same shape readSvipActionJson builds: an actionurl entry with
     * value_type 3 and a URL-encoded value.
     */
    public static String actionJson = "{\"actionurl\":{\"value_type\":3,\"value\":\"http%3A%2F%2Fpay.example%2Fktweb%2Fpay%2Fproxy%2Fproxy_tvpay%3Fproj%3Dpay_v2%26page%3Dsvipbox%26bid%3D31001%26from%3D311%26pkglist%3D888\"}}";
    private static final String TAG = "zsc-ZvipInfo";

    public void startAction(int actionId, String jsonParts) {
        TvLog2.info(TAG, "callActivity actionId = " + actionId + " , extraData = " + jsonParts);
        final ActionValueMap map = ActionValueMap.parseToMap(jsonParts);
        FrameManager.getInstance().startAction(FrameManager.getInstance().getTopActivity(), actionId, map);
    }

    /**
     * 读取缓存中的svip跳转json
     */
    private static String readSvipActionJson() {
        // 从缓存中读取
        String data = DeviceHelper.getString4("svip_info", "");
        // Returns an empty string in four cases: the cache is empty, it is not valid JSON, it has
        // no actionUrl, or the URL decodes to empty. Otherwise the decoded URL is inserted into
        // the actionurl template.
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject jsonObject = new JSONObject(data);
                String actionUrl = jsonObject.optString("actionUrl");

                if (!TextUtils.isEmpty(actionUrl)) {
                    //解码
                    actionUrl = decodeUrl(actionUrl);
                    if (!TextUtils.isEmpty(actionUrl)) {
                        return String.format("{\"actionurl\":{\"value_type\":3,\"value\":\"%s\"}}", actionUrl);
                    }
                }
            } catch (JSONException e) {
                TvLog2.error(TAG, "readSvipInfoFromSp JSONException: " + e.getMessage());
            }
        }
        return "";
    }

    private static String decodeUrl(String text) {
        try {
            // On an encoding exception the input is returned unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            TvLog2.error(TAG, "error: " + e.getMessage());
        }
        return text;
    }

    public static void noOpAction(int actionId, String extraData) {
    }
}
