/*
 * Adds the SEARCH_HISTORY_KEY extra of an ADD_SEARCH_HISTORY broadcast to local search history; an
 * empty or missing keyword, and any other action, are ignored.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.search.utils.LocalSearchHistory;

/**
 * 类说明：通用的广播处理类
 */

public class CommonMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    TvLog2.debug("CommonMessageReceiver", "onReceive");
		String action = intent.getAction();
		if (TextUtils.equals("com.lanvenex.video.ADD_SEARCH_HISTORY", action)) {
			String keyword = intent.getStringExtra("SEARCH_HISTORY_KEY");
			if (!TextUtils.isEmpty(keyword)) {
				LocalSearchHistory.getInstance().addHistory(keyword);
			}
		}
	}

}
