/*
 * Handles a completed payment: records the paid VIP bid and clears cached charge video info. It
 * then reports the vid to the partner layer and marks the charged item as paid. The item ids and
 * the jump type come from the ChargeInfo that H5Helper holds.
 */
package com.lanvenex.video.hippy.logic;

import android.text.TextUtils;

import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.h5.ChargeInfo;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

/**
 * 支付模块
 */
public class PayLogic {
    private static final String TAG = "PayLogic";

    public static void onPay(int vipBid) {
        VipManagerProxy.onPayVipBid(vipBid);
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        ChargeInfo pay_state = H5Helper.getChargeInfo();
        String vid_l = pay_state.vid;
        String vid = pay_state.vid;
        String cid = pay_state.cid;
        String aid = pay_state.pid;
        int jumpType = pay_state.from;
        PartnerFactory.createPartnerInfo().dispatchAction("payVideo", vid_l);

        // The vid takes priority; the cid is marked only when vid is empty, and nothing is marked
        // when both are empty.
        if (!TextUtils.isEmpty(vid)) {
            VipManagerProxy.setPaid(vid);
        } else if (!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }
        // Each listed jump type only writes a log line; any other value does nothing here.
        if (jumpType == 201) {
            TvLog2.info(TAG, "jspai onPay: go to play");

        } else if (jumpType == 205) {
            TvLog2.info(TAG, "jspai onPay: go to live play");

        } else if (jumpType == 206) {
            TvLog2.info(TAG, "jspai onPay: go to livedetail");

        } else if (jumpType == 207) {
            TvLog2.info(TAG, "jspai onPay: go to sportdetail");
        }
    }
}
