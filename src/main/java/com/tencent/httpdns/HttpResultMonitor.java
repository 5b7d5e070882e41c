/*
 * Counts consecutive repeats of the same result code to decide when shouldShowSniff reports true
 * and when the listener is told. handleHttpCode updates the static counters, and a lazily started
 * handler thread clears them once no repeat arrives for 60 seconds. Both the caller's thread and
 * that thread write the counters.
 */
package com.tencent.httpdns;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lanvenex.utils.log.TvLog2;

public class HttpResultMonitor {
    private static SniffListener listener;
    private static boolean sniffing = false;
    private static int lastHttpCode = 0;
    private static int sameCodeTimes = 0;
    /**
     * Only these codes increase the repeat count. Other failure codes leave the count alone.
     */
    private static final int[] retryCodes = {2, 3, 5, 6, 7, 10};
    private static HandlerThread handlerThread;
    private static Handler handler;

    public interface SniffListener {
        void onRepeatedCode(int code, int count);
    }

    public static void updateHttpCode(int code) {
        handleHttpCode(code);
    }

    public static void setListener(SniffListener listener1) {
        listener = listener1;
    }

    /**
     * The 60-second clear resets the count but leaves sniffing as it was.
     */
    public static boolean shouldShowSniff() {
        boolean show = false;
        TvLog2.debug("HttpResult", "isShowNetworkSniff。samecodetimes=" + sameCodeTimes);
        if (sniffing) {
            show = true;
        } else {
            if (sameCodeTimes >= 3) {
                show = true;
            }
        }

        return show;
    }

    private static void handleHttpCode(int code) {
        TvLog2.debug("HttpResult", "updateParam.httpCode=" + code + ",sLastHttpCode" + lastHttpCode + ",sSameCodeTimes=" + sameCodeTimes);
        if (code == 200 || code == 0) {
            lastHttpCode = code;
            sniffing = false;
            sameCodeTimes = 0;
            if (handler != null) {
                handler.removeMessages(13579);
            }
        } else {
            // A new code starts at 0, so the first repeat makes 1. Example: nine calls with code 5
            // after a success bring the count to 8. The listener fires on the ninth call and on
            // every repeat after it.
            if (code != lastHttpCode) {
                lastHttpCode = code;
                sniffing = isSniffCode(code);
                sameCodeTimes = 0;
                if (handler != null) {
                    handler.removeMessages(13579);
                }
            } else {
                sniffing = isSniffCode(code);
                if (sniffing) {
                    sameCodeTimes++;
                    if (listener != null) {
                        if (sameCodeTimes >= 8) {
                            listener.onRepeatedCode(lastHttpCode, sameCodeTimes);
                        }
                    }

                    if (handler == null) {
                        startHandler();
                    }

                    // Each repeat pushes the clear back by a full minute.
                    if (handler != null) {
                        handler.removeMessages(13579);
                        handler.sendEmptyMessageDelayed(13579, 60 * 1000);
                    }
                }
            }
        }
    }

    /**
     * The synchronized second null check means only one thread is created. If getLooper returns
     * null, handler stays null and the next repeat tries again with a new thread.
     */
    private static synchronized void startHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread("httpresult");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                handler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Resetting lastHttpCode makes the next occurrence count as a new code.
                        if (msg.what == 13579) {
                            TvLog2.debug("HttpResult", "receive msg,clear count.");
                            sameCodeTimes = 0;
                            lastHttpCode = 0;
                        }
                    }
                };
            }
        }
    }

    private static boolean isSniffCode(int code) {
        boolean sniff = false;
        for (int i = 0; i < retryCodes.length; i++) {
            if (code == retryCodes[i]) {
                sniff = true;
                break;
            }
        }
        return sniff;
    }
}
