/*
 * Callback through which a fragment reports whether it is active and handles key events.
 */
package com.lanvenex.video.widget;

import android.view.KeyEvent;

public interface FragmentKeyEventListener {

	/**
	 * 通知Fragment是否激活
	 */
	boolean isActive();

	/**
	 * Fragment的具体实现
	 */
	boolean onKeyEvent(KeyEvent event);
	
}
