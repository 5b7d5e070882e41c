/*
 * Callback told when a long press of the left or right key starts and when it ends.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

interface LongPressListener {
    void onLongPressChanged(boolean isLongPress);
}
