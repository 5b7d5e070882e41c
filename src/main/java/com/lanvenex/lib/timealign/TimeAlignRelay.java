/*
 * Broadcasts each sync result, then forwards it to TimeAlign's host callback if one is set.
 */
package com.lanvenex.lib.timealign;

class TimeAlignRelay implements TimeAlignCallback {
    TimeAlign align;

    @Override
    public void onTimeAligned(ServerTimeInfo time, boolean isSuccess) {
        align.broadcastTime(time);
        if (align.callback != null) {
            align.callback.onTimeAligned(time, isSuccess);
        }
    }
}
