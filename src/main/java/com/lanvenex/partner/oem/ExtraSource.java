/*
 * Singleton subclass of FallbackPage that adds no behavior of its own, reached through a lazily
 * initialized holder.
 */
package com.lanvenex.partner.oem;

import com.lanvenex.partner.impl.FallbackPage;

public class ExtraSource extends FallbackPage{

	private static final String TAG9 = "e";

	protected ExtraSource() {

	}
	
	private static class SingletonHolder{
		static final ExtraSource INSTANCE = new ExtraSource();
	}
	
	public static ExtraSource getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
}
