/*
 * Static entry point for VIP state. Most methods forward to the VipManager singleton. The three
 * VipNative calls are wrapped in catches for Exception and Throwable, so native failures,
 * including Errors, are only logged. getPersonStatus combines the login state and isVip into one
 * of three status codes.
 */
package com.tencent.qqlivetv.model.vip;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;

import java.util.ArrayList;

public class VipManagerProxy {
    public final static int VIP_BID_HVIP_TYPE = 0;    // 影视vip
    public final static int VIP_BID_TVVIP_TYPE = 1;   //央视vip
    public final static int VIP_BID_THEATRE_TYPE = 2; // 大剧院vip
    public final static int VIP_BID_SPORTS_TYPE = 3;  // 体育vip
    public final static int VIP_BID_SUPER_TYPE = 888;

    private static final String TAG = "VipPorxy";

    /**
     * Values returned by getPersonStatus.
     */
    private static final int STATUS_VIP = 0;
    private static final int STATUS_NOMAL = 1;
    private static final int STATUS_NOLOGIN = 2;

    public static void setPaid(String cid) {
        TvLog2.info(TAG, "setPaid cid=" + cid);
        // The catch for Throwable also catches Errors raised by the native call, so setPaid never
        // throws to its caller.
        try {
            VipNative.setPaid(cid);
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TvLog2.error(TAG, "Throwable error: " + e.getMessage());
        }
    }

    public static void setNotPaid(String cid) {
        try {
            VipNative.setNotPaid(cid);
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TvLog2.error(TAG, "Throwable error: " + e.getMessage());
        }
    }

    public static void notifyVipUpdata(String updateType) {
        try {
            VipNative.notifyVipUpdata(updateType);
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TvLog2.error(TAG, "Throwable error: " + e.getMessage());
        }
    }

    public static boolean isVip() {
        return VipManager.getInstance().isVip();
    }

    public static boolean isVipForVipBid(int vip_bid) {
        return VipManager.getInstance().isVipForVipBid(vip_bid);
    }

    public static boolean isVipForType(int bidType) {
        return VipManager.getInstance().isVipForType(bidType);
    }

    public static boolean hasUpdateMonth() {
        return VipManager.getInstance().hasUpdateMonth();
    }

    /**
     * Marks the bid as VIP in the cache straight away, then asks the server. A successful reply
     * replaces this local change.
     */
    public static void onPayVipBid(int vip_bid) {
        if(AccountProxy.isLoginNotExpired()) {
            VipManager.getInstance().setVipInfoData(vip_bid, true, false, "");
            VipManager.getInstance().reqeustVipDataFromHttp();
        }
    }

    /**
     * Sends a request only when the last one did not succeed. Before any reply the flag is false,
     * so the first call always sends a request.
     */
    public static void getVipInfo() {
        if (!VipManager.getInstance().mLastGetVipInfoSuccess) {
            TvLog2.info(TAG, "getVipInfo.mLastGetVipInfoSuccess is false.");
            VipManager.getInstance().requestVipInfoFromHttp();
        }
    }

    public static void requestVipDataFromHttp() {
        VipManager.getInstance().reqeustVipDataFromHttp();
    }

    public static void requestVipInfoFromHttp() {
        VipManager.getInstance().requestVipInfoFromHttp();
    }

    public static String getVipInfoData(int type) {
        return VipManager.getInstance().getVipInfoData(type);
    }

    public static boolean isVipExpired() {
        return VipManager.getInstance().isVipExpired();
    }

    public static int findBidByType(int type){
        return VipManager.getInstance().findBidByType(type);
    }

    public static void loadVipDataFromDB(){
        VipManager.getInstance().loadVipInfoFromDB();
    }

    /**
     * The login check here uses isLogin, while VipManager.isVip requires a login that has not
     * expired. A user who is logged in but whose login has expired therefore gets STATUS_NOMAL
     * (1), not STATUS_NOLOGIN.
     */
    public static int getPersonStatus() {
        if (AccountProxy.isLogin()) {
            if (isVip()) {
                return STATUS_VIP;
            }
            return STATUS_NOMAL;
        } else {
            return STATUS_NOLOGIN;
        }
    }

    public static void updateVipInfos(ArrayList<VipInfo> list) {
        VipManager.getInstance().updateVipInfos(list);
    }

    public static void clearVipInfos() {
        VipManager.getInstance().clearVipInfos();
    }
}
