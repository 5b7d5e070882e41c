/*
 * Signal dispatcher that reports no signal list and answers any signal-order update by launching a
 * fixed activity of another package, ignoring order and index. It also declares a static native
 * method whose body lives in native code.
 */
package com.lanvenex.partner.oem;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.partner.impl.SignalDispatcher;
import com.lanvenex.partner.signal.SignalInfo;
import com.lanvenex.partner.storage.ActivityStarter;

import java.util.List;

public class OemNebula extends SignalDispatcher {

	OemNebula() {

	}
	private static class SingletonHolder {
		static final OemNebula INSTANCE = new OemNebula();
	}
	public static OemNebula getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public List<SignalInfo> getSignals(Context context) {
		return null;
	}

	@Override
	public void updateSignalOrder(Context context, int order, int index) {
		Intent mIntent = new Intent();
		mIntent.setClassName("com.oceanwing.hdmi",
				"com.oceanwing.hdmi.MainActivity");
		// Starting an activity from a Context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Launch failures are caught and logged inside startAppByIntent, and its boolean result is
		// ignored here.
		ActivityStarter.startAppByIntent(context, mIntent);
	}

	public static native void notifySystemSettingRedDotShowNative();
}
