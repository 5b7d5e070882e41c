/*
 * Takes VolleyLog's output at five levels, each with and without a Throwable, plus a warn that
 * takes only a Throwable; the signatures follow android.util.Log.
 */
package com.lanvenex.tencent.volley;

/**
 * Where VolleyLog writes once initVolleyLog has been called.
 */
public interface LogListener {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, Throwable tr);

    int w(String tag, String msg, Throwable tr);
}
