/*
 * Singleton signal dispatcher that overrides nothing, so every call runs SignalDispatcher's own
 * behavior.
 */
package com.lanvenex.partner.oem;

import com.lanvenex.partner.impl.SignalDispatcher;

public class StubSource extends SignalDispatcher {

	private static final String TAG8 = "d";

	StubSource() {

	}
	
	private static class SingletonHolder {
		static final StubSource INSTANCE = new StubSource();
	}
	
	public static StubSource getInstance() {
		return SingletonHolder.INSTANCE;
	}

}
