/*
 * On video_apk_upgrade, clears the download cache if the upgrade service is already connected;
 * otherwise it binds the service and forces an update. Other actions and a null intent do nothing.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivetv.upgrade.UpgradeBindHelper;

public class UpgradeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if ("video_apk_upgrade".equals(action)) {
				if (UpgradeBindHelper.getInstance().isConnected()) {
					UpgradeBindHelper.getInstance().clearDownloadCache();
				} else {
					UpgradeBindHelper.getInstance().bindUpgradeServiceAndForceUpdate();
				}
			}
		}
	}

}
