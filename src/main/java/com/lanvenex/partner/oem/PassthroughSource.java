/*
 * Singleton signal dispatcher whose updateSignalOrder is empty, so order changes are dropped;
 * everything else comes from SignalDispatcher.
 */
package com.lanvenex.partner.oem;

import android.content.Context;

import com.lanvenex.partner.impl.SignalDispatcher;

public class PassthroughSource extends SignalDispatcher {

	protected PassthroughSource() {

	}
	private static class SingletonHolder {
		static final PassthroughSource INSTANCE = new PassthroughSource();
	}
	public static PassthroughSource getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void updateSignalOrder(Context context, int order, int index) {
	}
}
