package com.tencent.qqlivetv.windowplayer.module.menu;

import android.view.View;

public interface MenuItemListener {
	/**
	 * item is null when position is outside the current list.
	 */
	void onItemClick(View view, int position, MenuSecondaryItem item);
	void onItemFocusChange(View view, boolean focus, int position, MenuSecondaryItem item);
	/**
	 * Called when the guide button of an item is clicked.
	 */
	void onItemChosen(View view, MenuSecondaryItem item);
}
