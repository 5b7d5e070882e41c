/*
 * On any broadcast it receives, initializes the recommend helper with the context and then logs
 * the account out; the action is logged but not checked.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.android.AndroidTvRecommendHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;

public class LogoutReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    TvLog2.info("LogoutReceiver", "收到账号退出广播action: " + intent.getAction());
	    AndroidTvRecommendHelper.init(context);
		AccountProxy.logout();
	}

}
