/*
 * Answers two broadcasts. A FETCH_OPENID_INFO request makes it send the encrypted open ID, access
 * token and cookie back to the auto-upgrade package. A time-align sync broadcast passes the
 * aligned server time to WanIpInfoManager, which fetches IP detail info.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.ServerTimeInfo;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.utils.Encryptor;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.record.WanIpInfoManager;

public class SendAccoutInfoToUpgrade extends BroadcastReceiver {
	
    private static final String TAG = "SendAccoutInfoToUpgrade";
    
    /**
     * Matched case-sensitively, unlike the time-align action, which is compared ignoring case.
     */
    private static final String ACTION_FETCH_OPENID_INFO = "com.lanvenex.video.FETCH_OPENID_INFO";
    
    /*
     * 自动升级通知OpenId等信息
     */
    private static final String ACTION_NOFITY_OPENID_TO_AUTOUPGRADE = "com.lanvenex.autoupgrade.RETURN_OPENID_INFO";
    private static final String ACTION_GET_TIME_FOR_WAN_IPINFO = "com.lanvenex.timealign.sync.receive";
    
	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent==null) {
	    		return;
	    }
		String action = intent.getAction();
		TvLog2.info(TAG, "Receive Action :" + action);
		if (TextUtils.isEmpty(action)){
			return;
		}
		if(action.equals(ACTION_FETCH_OPENID_INFO)){
			sendOpenIdInfo(context);
		} else if(ACTION_GET_TIME_FOR_WAN_IPINFO.equalsIgnoreCase(intent.getAction())){
			// getSerializableExtra returns null when the extra is absent, and the value is passed
			// on unchecked.
			final ServerTimeInfo timeInfo = (ServerTimeInfo) intent.getSerializableExtra("extra_aligned_time");
			WanIpInfoManager.fetchIpDetailInfo(timeInfo);
		}
	}
	
	/**
	 * Accepts a null context and falls back to the application context for sending.
	 */
	public static void sendOpenIdInfo(Context context) {
        Context targetContext = context;
        if (targetContext == null) {
            targetContext = QQLiveApplication.getAppContext();
        }
		Intent intent = new Intent(ACTION_NOFITY_OPENID_TO_AUTOUPGRADE);
		// setPackage limits delivery of this broadcast to the auto-upgrade package.
		intent.setPackage("com.lanvenex.autoupgrade");
		// Each account value goes through Encryptor before it is placed in the extras; the log
		// line records only that they were sent.
		String encryptOpenid = Encryptor.encrypt(AccountProxy.getOpenID());
		String encryptToken = Encryptor.encrypt(AccountProxy.getAccessToken());
		String cookieToken = Encryptor.encrypt(AccountProxy.getCommonCookie());
		intent.putExtra("openid_info", encryptOpenid);
		intent.putExtra("access_token", encryptToken);
		intent.putExtra("cookie", cookieToken);
        TvLog2.debug(TAG, "send encrypted openid, token and cookie");
		// 通知升级
        targetContext.sendBroadcast(intent);
	}
}
