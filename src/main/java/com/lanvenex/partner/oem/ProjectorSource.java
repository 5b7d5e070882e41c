/*
 * Singleton signal dispatcher that answers every signal-order update by calling a projector
 * manager's set method with fixed arguments, ignoring order and index.
 */
package com.lanvenex.partner.oem;

import android.content.Context;
import android.util.Log;

import com.jmgo.android.projector.JmgoCommonManager;
import com.lanvenex.partner.impl.SignalDispatcher;

public class ProjectorSource extends SignalDispatcher {

	private static final String TAG10 = "g";

	ProjectorSource() {

	}
	private static class SingletonHolder {
		static final ProjectorSource INSTANCE = new ProjectorSource();
	}
	public static ProjectorSource getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void updateSignalOrder(Context context, int order, int index) {
		try {
			// Checks that the manager class exists at runtime before it is used; if it is missing,
			// ClassNotFoundException is caught and only a debug log line is written.
			Class.forName("com.jmgo.android.projector.JmgoCommonManager");
			JmgoCommonManager manager = JmgoCommonManager.getInstance("hotel");
			manager.set(1, 339973, 1);
		} catch (ClassNotFoundException e1) {
			// getException may return null, and String.valueOf then logs the text "null" instead
			// of throwing.
			Log.d(TAG10, String.valueOf(e1.getException()));
		}
	}

}
