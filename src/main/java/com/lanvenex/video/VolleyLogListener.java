/*
 * Adapts the volley LogListener interface onto TvLog2, forwarding each level (d, e, i, v, w) to
 * the matching TvLog2 method and returning its int result. Only e with a Throwable passes the
 * throwable on; the other overloads that take one drop it, and w(tag, tr) logs the throwable's
 * message, or an empty string when tr is null.
 */
package com.lanvenex.video;

import com.lanvenex.tencent.volley.LogListener;
import com.lanvenex.utils.log.TvLog2;

public class VolleyLogListener
  implements LogListener{
  @Override
  public int d(String tag, String msg) {
    return TvLog2.debug(tag, msg);
  }
  @Override
  public int d(String tag, String msg, Throwable tr) {
    return TvLog2.debug(tag, msg);
  }
  @Override
  public int e(String tag, String msg) {
    return TvLog2.error(tag, msg);
  }
  @Override
  public int e(String tag, String msg, Throwable tr) {
    return TvLog2.error(tag, msg, tr);
  }
  @Override
  public int i(String tag, String msg) {
    return TvLog2.info(tag, msg);
  }
  @Override
  public int i(String tag, String msg, Throwable tr) {
    return TvLog2.info(tag, msg);
  }
  @Override
  public int v(String tag, String msg) {
    return TvLog2.verbose(tag, msg);
  }
  @Override
  public int v(String tag, String msg, Throwable tr) {
    return TvLog2.verbose(tag, msg);
  }
  @Override
  public int w(String tag, String msg) {
    return TvLog2.warn(tag, msg);
  }
  @Override
  public int w(String tag, Throwable tr) {
    return TvLog2.warn(tag, (tr != null) ? tr.getMessage() : "");
  }
  @Override
  public int w(String tag, String msg, Throwable tr) {
    return TvLog2.warn(tag, msg);
  }
}
