/*
 * Lets a receiver build its own IntentFilter when ReceiverManager registers it with a context.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

public interface ReceiverRegistrar {
	public void registerReceiver(Context context, BroadcastReceiver receiver);
}
