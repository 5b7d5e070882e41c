/*
 * Callback that receives a key code together with a string item.
 */
package com.lanvenex.video.widget;

public interface EventListener {
    void onEvent(final int keyCode, final String item);
}
