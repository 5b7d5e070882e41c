/*
 * Creates SimpleEvent instances by name. The one-argument form assigns notify type 1 to
 * "keyEvent", "completion" and "stop" and 0 to any other name. The two-argument form uses whatever
 * type the caller passes.
 */
package com.tencent.qqlivetv.tvplayer.event;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

/**
 * 事件工厂，各类将通过该工厂生产各自的事件Product。
 */
public class EventFactory {


	/**
	 * 创建事件
	 * @param eventName 事件名称
	 * @return 所需事件
	 */
	public static MediaEvent createEvent(@NonNull String eventName) {
		if (TextUtils.equals(eventName, "keyEvent") ||
				TextUtils.equals(eventName, "completion") ||
				TextUtils.equals(eventName, "stop")
				) {
			// Name matching is exact and case-sensitive through TextUtils.equals.
			return createEvent(eventName, 1);
		}
		return createEvent(eventName, 0);
	}

	/**
	 * 创建事件
	 * @param eventName 事件名称
	 * @return 所需事件
	 */
	public static MediaEvent createEvent(@NonNull String eventName, int notifyType) {
		// An empty name is only logged. The event is still created with that name, so callers
		// never receive null.
		if (TextUtils.isEmpty(eventName)) {
			TvLog2.error("TVMediaPlayerEventFactory", "creatEventProduct error,eventName is empty");
		}
		return new SimpleEvent(eventName, notifyType);
	}
}
