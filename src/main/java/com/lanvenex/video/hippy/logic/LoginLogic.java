/*
 * Applies login, logout and VIP results reported from the script side to native account state. A
 * login marks the account logged in and unexpired and saves it. It then shows a delayed toast for
 * the "ph" login type, clears cached charge video info, and reopens the player if H5Helper holds
 * an auth-refresh bundle. Finally it may report the open id or persist the login again. VIP
 * updates go to VipManagerProxy, and a qualifying list triggers a locally built push message
 * broadcast to this app's own package.
 */
package com.lanvenex.video.hippy.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvenex.partner.PartnerUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录模块 向native传送登录信息
 */
public class LoginLogic {
    private static final String TAG = "LoginLogic";

    public static void onLoginInfo(final AccountInfo account, boolean needCallback) {
        // The flags are set on the caller's object before saving, so the caller's instance
        // reflects the logged-in state too.
        account.is_login = true;
        account.is_expired = false;

        AccountProxy.saveAccount(account, needCallback);
        if(TextUtils.equals(account.kt_login, "ph")) {
            // Posted to the main thread with a 500 ms delay, so the toast is shown on the UI
            // thread whatever thread this runs on.
            ThreadPoolManager.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastTipsNew.getInstance().showCenter(QQLiveApplication.getAppContext().getString(R.string.common_text_login_success), 1);
                }
            }, 500L);
        }
        // Cleared before startPlayer runs, so the reopened player does not start with charge info
        // cached before this login.
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        Bundle bundleForAuthRefresh = H5Helper.getBundleForAuthRefresh();
        // Null means no auth refresh is pending, and no player is started.
        if (bundleForAuthRefresh != null)
        {
            startPlayer(bundleForAuthRefresh);
        }

        // qq登录时;把openID记录到partnerinfo
        if (TextUtils.equals("qq", account.kt_login) && !TextUtils.isEmpty(account.open_id)) {
            // Runs only for the "qq" login type with a non-empty open id.
            PartnerFactory.createPartnerInfo().reportEvent(QQLiveApplication.getAppContext(), "openid", account.open_id, DeviceHelper.getQuaParam(true));
        }

        // Either condition alone is enough for the account to be persisted through TVUtils as
        // well.
        if (TvBaseHelper.isLogoutWhenLogin() || PartnerUtils.isSpecialTypeA(DeviceHelper.getChannelId())) {
            TVUtils.saveLoginInfo(account);
        }
    }

    public static void onLogout() {
        AccountProxy.logout();
    }

    /**
     * The VIP store is updated first, and the push check then reads the same list.
     */
    public static void onVipInfo(ArrayList<VipInfo> vipInfos, String updateUrl, String updateText) {
        VipManagerProxy.updateVipInfos(vipInfos);
        checkLoginHvip(vipInfos, updateUrl, updateText);
    }

    /**
     * Scans the whole list; if several entries share bid 3 or bid 0, the last one wins. A push is
     * sent only when a bid 3 entry exists, either the bid 3 or the bid 0 entry is VIP, and both
     * update strings are non-empty. Example: [bid 0 VIP, bid 3 not VIP] sends; [bid 0 VIP] alone
     * does not, since isHadVipInfo stays false.
     */
    private static void checkLoginHvip(ArrayList<VipInfo> vip_list, String update_url, String update_text)
    {
        boolean isHadVipInfo = false;
        int vip_state = 0;
        int on_vip_state = 0;
        for (int vipIndex = 0; vipIndex < vip_list.size(); vipIndex++) {

            VipInfo vipInfo = vip_list.get(vipIndex);
            if (vipInfo.vip_bid == 3) {
                vip_state = (vipInfo.isVip) ? 1 : 0;
                isHadVipInfo = true;// 标记是否获取到了 vip_bid 为 3 的信息
            }
            if (vipInfo.vip_bid == 0) {
                on_vip_state = (vipInfo.isVip) ? 1 : 0;
            }
        }

        if (isHadVipInfo && (vip_state == 1 || on_vip_state == 1)) {
            if (!TextUtils.isEmpty(update_url) && !TextUtils.isEmpty(update_text)) {
                sendLoginHvipPushMsg(update_url, update_text);
            }
        }
    }

    /**
     * Wraps the update URL in a tenvideo2 action link, builds the push JSON around the update text
     * and broadcasts it like a received push.
     */
    private static void sendLoginHvipPushMsg(String update_url, String update_text)
    {
        TvLog2.info(TAG, "sendLoginHvipPushMsg , update_url : " + update_url + ", update_text : " + update_text);

        try {
            // Encoding the whole URL turns its own ? = & characters into percent escapes, so they
            // stay inside the actionurl value; e.g. a?b=1 becomes a%3Fb%3D1. If encoding throws,
            // the raw URL is used unchanged.
            update_url = "tenvideo2://?action=13&actionurl=" + URLEncoder.encode(update_url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action_name", "vip_recommend_msg");
            jsonObject.put("badge", 1);
            jsonObject.put("jumpuri", update_url);// 需要 URLEncoder 的字符串的处理
            jsonObject.put("msgid", "local_vip_msg_001");
            jsonObject.put("msgtype", 6);

            JSONArray push_scope_sizeArray = new JSONArray();
            JSONObject push_scope_sizeInfo = new JSONObject();
            push_scope_sizeInfo.put("pushplat", "video");

            push_scope_sizeArray.put(push_scope_sizeInfo);
            jsonObject.put("push_scope", push_scope_sizeArray);

            JSONObject push_flags_sizeInfo = new JSONObject();
            push_flags_sizeInfo.put("marquee_flag", "on");
            push_flags_sizeInfo.put("inmc", 1);
            push_flags_sizeInfo.put("rt", 1);
            push_flags_sizeInfo.put("showtime", 120);
            push_flags_sizeInfo.put("tipsinapp", 0);
            jsonObject.put("push_flags", push_flags_sizeInfo);

            JSONObject data_obj = new JSONObject();
            JSONArray vidinfo_sizeArray = new JSONArray();
            JSONObject vidinfo_sizeInfo = new JSONObject();
            vidinfo_sizeInfo.put("c_logo_url", "");
            vidinfo_sizeInfo.put("c_pic_url", "");
            vidinfo_sizeInfo.put("context", update_text);
            vidinfo_sizeInfo.put("name", update_text);
            vidinfo_sizeInfo.put("clicktext", "立即查看");
            vidinfo_sizeInfo.put("exittext", "立即退出");

            vidinfo_sizeArray.put(vidinfo_sizeInfo);

            data_obj.put("vidinfo", vidinfo_sizeArray);
            // Push time is in seconds, not milliseconds.
            data_obj.put("pushtime", System.currentTimeMillis() / 1000);
            jsonObject.put("data", data_obj);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still converted and broadcast below.
            e.printStackTrace();
        }


        String pushData = jsonObject.toString();
        Intent intent = new Intent("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE");
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("push_data", pushData);
        intent.putExtras(bundle);
        QQLiveApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Launches TVPlayerActivity from the frame manager's top activity, which must be non-null when
     * this is called.
     */
    private static void startPlayer(Bundle data)
    {
        Activity activity = FrameManager.getInstance().getTopActivity();
        Intent intent = new Intent(activity, TVPlayerActivity.class);
        if( data != null){
            intent.putExtras(data);
        }
        activity.startActivity(intent);
    }
}
