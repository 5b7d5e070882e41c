/*
 * Builds the query strings passed to Hippy pages. addCommQuery appends device, app and account
 * parameters plus the account cookie pieces to a caller's query, then hands the result to
 * VipSourceManager for a VIP source suffix. addSuffixQuery turns a HippyIntentQuery's non-empty
 * fields into '&key=value' pairs. Both methods join pairs with a leading '&', so their output
 * begins with '&' whenever the input was empty.
 */
package com.lanvenex.video.hippy.intent;

import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;

public class HippyQueryParser {

    private static final String TAG = "HippyQueryParse";

    private static final String GUID = "guid";
    private static final String FTIME = "ftime";
    private static final String SKEY = "skey";
    private static final String APPVER = "appver";
    private static final String APPID = "appid";
    private static final String QUA = "Q-UA";
    private static final String TVSKEY = "tvskey";
    private static final String DEFRIGHT = "defright";
    private static final String BID = "bid";

    /**
     * 增加公共字段，如果地址中包含要增加的字段不添加
     */
    public static String addCommQuery(String strQuery) {
        // A null or empty query is treated as empty, so the contains checks below never run on
        // null.
        if (TextUtils.isEmpty(strQuery)) {
            strQuery = "";
        }

        StringBuilder builder = new StringBuilder(strQuery);
        // Each check looks at the caller's original query, not the growing builder, and matches by
        // plain substring: a query holding 'tvskey=...' also counts as holding 'skey', so skey is
        // skipped. An empty value skips its key.
        addCommKeyValue(builder, strQuery, GUID, TvBaseHelper.getGUID());
        addCommKeyValue(builder, strQuery, FTIME, String.valueOf(System.currentTimeMillis()));
        addCommKeyValue(builder, strQuery, SKEY, TvBaseHelper.getGUIDToken());
        addCommKeyValue(builder, strQuery, APPVER, TvBaseHelper.getAppVersion());
        addCommKeyValue(builder, strQuery, APPID, AppConstants.OPEN_APP_ID);
        addCommKeyValue(builder, strQuery, QUA, DeviceHelper.getQuaParam(true));
        addCommKeyValue(builder, strQuery, TVSKEY, LanmeVan.getTVSKey(QQLiveApplication.getAppContext()));
        if (PlayDefinitionUtils.shouldShowDefinitionSwitch()) {
            addCommKeyValue(builder, strQuery, DEFRIGHT, "1");
        }

        // bid is appended without the contains check, so it can appear twice.
        builder.append("&" + BID + "=31001");

        String cookie = AccountProxy.getCommonCookie();
        // Each ';'-separated cookie piece is appended as is after '&', keeping any leading space;
        // an empty cookie splits into one empty piece and adds a lone '&'.
        String[] cookieAry = cookie.split(";");
        for (int i = 0; i < cookieAry.length; i++) {
            String cook = cookieAry[i];
            builder.append("&");
            builder.append(cook);
        }

        //附加会员来源后缀
        strQuery = VipSourceManager.getInstance().addVipSourceSuffix(builder.toString());
        TvLog2.info(TAG, "addCommQuery  length = " + (strQuery == null ? 0 : strQuery.length()));
        return strQuery;
    }

    /**
     * 组装参数
     */
    public static String addSuffixQuery(HippyIntentQuery hippyIntentQuery) {
        if (hippyIntentQuery == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        // Keys come out in this fixed order; for example, from '220' and vid 'v1' with every other
        // field empty give '&from=220&vid=v1'. Values are appended without URL encoding.
        addSuffixKeyValue(builder, "from", hippyIntentQuery.getFrom());
        addSuffixKeyValue(builder, "vid", hippyIntentQuery.getVid());
        addSuffixKeyValue(builder, "cid", hippyIntentQuery.getCid());
        addSuffixKeyValue(builder, "pid", hippyIntentQuery.getPid());
        addSuffixKeyValue(builder, "ptag", hippyIntentQuery.getPtag());
        addSuffixKeyValue(builder, "vipbid", hippyIntentQuery.getVipbid());
        addSuffixKeyValue(builder, "type", hippyIntentQuery.getType());
        addSuffixKeyValue(builder, "viewid", hippyIntentQuery.getViewid());

        return builder.toString();
    }

    private static void addSuffixKeyValue(StringBuilder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(value);
        }
    }

    private static void addCommKeyValue(StringBuilder builder, String strQuery, String key, String value) {
        if (!TextUtils.isEmpty(value) && !strQuery.contains(key)) {
            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(value);
        }
    }

}
