/*
 * Carries events from a row holder to the adapter: a guide-button choice, a click, a focus change
 * with the row position, and keys.
 */
package com.tencent.qqlivetv.windowplayer.module.menu;

import android.view.KeyEvent;
import android.view.View;

public interface ItemCallback {
	void onItemChosenAt(View view, MenuSecondaryItem item);

	void onItemClicked(View view, int position);

	void onItemFocused(View view, boolean hasFocus, int position);

	boolean onItemKey(View v, int keyCode, KeyEvent event);
}
