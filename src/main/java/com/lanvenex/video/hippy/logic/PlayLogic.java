package com.lanvenex.video.hippy.logic;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.h5.ChargeInfo;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

/**
 * 播放模块: what the pay page's play buttons do to the pending pay request before the page closes.
 */
public class PlayLogic {
    private static final String TAG = "PlayLogic";

    /**
     * Watch the preview: the pay request stays pending, the player plays the free part.
     */
    public static void tryPlay() {
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            TvLog2.info(TAG, "tryPlay no ChargeInfo");
            return;
        }
        TvLog2.info(TAG, "tryPlay from : " + chargeInfo.from + ", cid : " + chargeInfo.cid + ", vid : " + chargeInfo.vid);
    }

    /**
     * Play after paying: the video (or its cover when no vid) is marked paid and the player's
     * charge info is dropped, so it asks for the paid stream.
     */
    public static void playDB() {
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            TvLog2.info(TAG, "playDB no ChargeInfo");
            return;
        }
        if (!TextUtils.isEmpty(chargeInfo.vid)) {
            VipManagerProxy.setPaid(chargeInfo.vid);
        } else if (!TextUtils.isEmpty(chargeInfo.cid)) {
            VipManagerProxy.setPaid(chargeInfo.cid);
        }
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        TvLog2.info(TAG, "playDB from : " + chargeInfo.from);
    }
}
