/*
 * Holds process-wide partner settings in static fields set by the setters, and turns them into
 * cached partner implementations. resolvePartnerKey maps an app code or a partner name to a
 * factory key, and PartnerFactory builds the object from that key. getPartner and getOemPartner
 * each keep the first object they build for the rest of the process. Setters that feed those keys
 * affect the result only if they are called before the first getter call.
 */
package com.lanvenex.partner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.partner.api.PartnerApi;
import com.lanvenex.partner.api.SignalProvider;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;

import java.util.HashMap;

/**
 * 合作商管理类
 */
public class PartnerManager {
    private static final String TAG = "d";

    private static String partnerType;                          //渠道通标识
    private static int channelId;                               //渠道能力
    private static String partnerKey;                           //商码
    private static int subCode;                                 //渠道二级码
    private static String launchSource;                         //来源
    private static @SuppressLint("StaticFieldLeak") Context appContext;                             //全局上下文
    private static String extraInfo;                            // 额外信息

    private static SignalProvider oemPartner;
    private static PartnerApi partner;
    /**
     * Integer app codes and upper-case String names share one map, which is looked up by code
     * first and by name second.
     */
    private static HashMap<Object, String> partnerNameMap = new HashMap();

    static {
        partnerNameMap.put("CH", "PARTNER_CH");
        partnerNameMap.put("CHIQ", "PARTNER_CHIQ");
        partnerNameMap.put("TCL", "PARTNER_TCL");
        partnerNameMap.put("PHILIPS", "PARTNER_PHILIPS");
        partnerNameMap.put("OTTAPP", "PARTNER_OTTAPP");
        partnerNameMap.put("LETV", "PARTNER_LETV ");
        partnerNameMap.put("XUNMA", "PARTNER_XUNMA");
        partnerNameMap.put("KK", "PARTNER_KK");
        partnerNameMap.put("KONKA", "PARTNER_KONKA");
        partnerNameMap.put("KKCIBN", "PARTNER_KKCIBN");
        partnerNameMap.put("KTBOX", "PARTNER_KTBOX");
        partnerNameMap.put("SNMAPP", "PARTNER_SNMAPP");
        partnerNameMap.put("SHARP", "PARTNER_SHARP");

        partnerNameMap.put(3, "PARTNER_CH");
        partnerNameMap.put(4, "PARTNER_PHILIPS");

        partnerNameMap.put("SNMBOX", "PARTNER_SNMBOX");
        partnerNameMap.put("ICNKTTV", "PARTNER_ICNKTTV");
        partnerNameMap.put("SNMKTBOX", "PARTNER_SNMKTBOX");
        partnerNameMap.put("JD", "PARTNER_JD");
        partnerNameMap.put("PVS", "PARTNER_PVS");
    }


    /**
     * Created once and cached. The first call loads com.tencent.partner.PartnerFactory, whose
     * static block sets the partner key, sub code and channel id (a source-change receiver may be
     * the first to get here). subCode is resolved as the app code, and channelId is passed to the
     * factory.
     */
    public static SignalProvider getOemPartner() {
        if (oemPartner == null) {
            new com.tencent.partner.PartnerFactory();
            oemPartner = PartnerFactory.createOemPartner(resolvePartnerKey(null, partnerKey, subCode), channelId);
        }

        return oemPartner;
    }

    public static PartnerApi getPartnerByCode(String path, int appCode, int partnerId) {
        return getPartner(null, path, appCode, partnerId);
    }


    /**
     * The first call decides the result; later calls return the cached object even when they pass
     * different arguments.
     */
    public static PartnerApi getPartner(String partnerType, String partnerKey, int appCode, int partnerId) {
        if (partner == null) {
            partner = PartnerFactory.createPartner(resolvePartnerKey(partnerType, partnerKey, appCode), partnerId);
        }

        return partner;
    }

    public static String resolvePartnerKey(String partnerType, String partnerKey, int appCode) {
        if (TextUtils.isEmpty(partnerType)) {
            // An empty partnerType falls back to partnerKey, so either argument can carry the
            // name.
            partnerType = partnerKey;
        }

        // appCode is autoboxed to Integer, so only the two integer entries can match here.
        // Example: appCode 3 with the name "snmbox" gives "PARTNER_CH", while appCode 7 with
        // "snmbox" misses here and then matches "SNMBOX" after upper-casing, giving
        // "PARTNER_SNMBOX".
        String key = partnerNameMap.get(appCode);
        if(TextUtils.isEmpty(key)){
            key = partnerNameMap.get(partnerType.toUpperCase());
        }

        if (TextUtils.isEmpty(key)) {
            TvLog2.error(TAG, "UnHandled partner , use default");
            // PartnerFactory has no branch for this key, so it returns its default
            // implementations.
            key = "PARTNER_DEFAULT";
        }
        TvLog2.info(TAG, "partner is " + key + " , pt " + partnerType);

        return key;
    }

    public static String getPartnerType() {
        return partnerType;
    }

    public static void setPartnerType(String partnerType) {
        PartnerManager.partnerType = partnerType;
    }

    public static void setChannelId(int channelId) {
        PartnerManager.channelId = channelId;
    }

    public static void setSubCode(int subCode) {
        PartnerManager.subCode = subCode;
    }

    public static void setPartnerKey(String partnerKey) {
        PartnerManager.partnerKey = partnerKey;
    }


    public static boolean isLauncher() {
        // launchSource is refreshed from the helper on every call rather than cached.
        launchSource = TvBaseHelper.getPr();
        return TextUtils.equals(launchSource, "LAUNCHER");
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        PartnerManager.appContext = appContext;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setExtraInfo(String extraInfo) {
        PartnerManager.extraInfo = extraInfo;
    }
}
