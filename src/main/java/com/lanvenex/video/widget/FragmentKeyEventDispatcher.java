/*
 * Lets listeners that handle key events be registered and unregistered.
 */
package com.lanvenex.video.widget;

public interface FragmentKeyEventDispatcher {

	void addFragmentKeyeventListener(FragmentKeyEventListener listener);
	
	void removeFragmentKeyeventListener(FragmentKeyEventListener listener);
	
}
