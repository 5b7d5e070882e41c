/*
 * Defines thirteen server return codes as singleton instances of an enum-like class, each holding
 * an int code and its name. There is success, request and system errors in the 13xxx range plus
 * 130001, and service-specific errors in the 12xxx range. Each constructor registers its instance
 * in the static values array at its index, and the two convert methods scan that array to turn an
 * int code or a name back into an instance. No two instances share a code or a name, so each
 * lookup has at most one match.
 */
package com.lanvenex.video.data.jce.TvRankingList;

import java.io.Serializable;

public final class RetCode
  implements Serializable
{
  public static final RetCode DECODE_REQ_PKG_ERROR;
  public static final RetCode ERR_INIT_FAIL;
  public static final RetCode ERR_LEAK_SCAN;
  public static final RetCode ERR_REQ_CHANNEL_INDEX;
  public static final RetCode ERR_REQ_RANKING_LIST;
  public static final int _DECODE_REQ_PKG_ERROR = 13002;
  public static final int _ERR_INIT_FAIL = 12003;
  public static final int _ERR_LEAK_SCAN = 12001;
  public static final int _ERR_REQ_CHANNEL_INDEX = 12004;
  public static final int _ERR_REQ_RANKING_LIST = 12005;
  public static final int _LOGIN_STATUS_EXPIRED = 13103;
  public static final int _LOGIN_STATUS_FORMAT_ERROR = 13102;
  public static final int _NO_LOGON_STATUS = 13101;
  public static final int _RECV_REQ_PKG_ERROR = 130001;
  public static final int _REQ_ARGUMENTS_ERROR = 13004;
  public static final int _SUCCESS = 0;
  public static final int _SYSTEM_BUSY = 13003;
  public static final int _SYSTEM_COMM_ERROR = 13005;
  private static final boolean ASSERTIONS_DISABLED = true;
  /**
   * Allocated before the static block runs, because static initialisers execute in textual order.
   * Its length of 13 must equal the number of constructor calls, since each call fills the slot
   * named by its index argument.
   */
  private static RetCode[] values = new RetCode[13];
  public static final RetCode LOGIN_STATUS_EXPIRED;
  public static final RetCode LOGIN_STATUS_FORMAT_ERROR;
  public static final RetCode NO_LOGON_STATUS;
  public static final RetCode REQ_ARGUMENTS_ERROR;
  public static final RetCode RECV_REQ_PKG_ERROR;
  public static final RetCode SUCCESS;
  public static final RetCode SYSTEM_BUSY;
  public static final RetCode SYSTEM_COMM_ERROR;
  private String name = new String();
  private int code;

  /**
   * Indices 0 to 12 are assigned in order, and they are unrelated to the codes. For example,
   * ERR_LEAK_SCAN sits at index 9 with code 12001.
   */
  static
  {
    int i = 0;
    SUCCESS = new RetCode(i, 0, "SUCCESS");
    RECV_REQ_PKG_ERROR = new RetCode(1, 130001, "RECV_REQ_PKG_ERROR");
    DECODE_REQ_PKG_ERROR = new RetCode(2, 13002, "DECODE_REQ_PKG_ERROR");
    SYSTEM_BUSY = new RetCode(3, 13003, "SYSTEM_BUSY");
    REQ_ARGUMENTS_ERROR = new RetCode(4, 13004, "REQ_ARGUMENTS_ERROR");
    SYSTEM_COMM_ERROR = new RetCode(5, 13005, "SYSTEM_COMM_ERROR");
    NO_LOGON_STATUS = new RetCode(6, 13101, "NO_LOGON_STATUS");
    LOGIN_STATUS_FORMAT_ERROR = new RetCode(7, 13102, "LOGIN_STATUS_FORMAT_ERROR");
    LOGIN_STATUS_EXPIRED = new RetCode(8, 13103, "LOGIN_STATUS_EXPIRED");
    ERR_LEAK_SCAN = new RetCode(9, 12001, "ERR_LEAK_SCAN");
    ERR_INIT_FAIL = new RetCode(10, 12003, "ERR_INIT_FAIL");
    ERR_REQ_CHANNEL_INDEX = new RetCode(11, 12004, "ERR_REQ_CHANNEL_INDEX");
    ERR_REQ_RANKING_LIST = new RetCode(12, 12005, "ERR_REQ_RANKING_LIST");
  }

  private RetCode(int index, int code, String name)
  {
    this.name = name;
    this.code = code;
    values[index] = this;
  }

  /**
   * Scans indices 0 to 12 comparing value(). For instance, 13102 first matches at index 7 and
   * returns LOGIN_STATUS_FORMAT_ERROR, while 12002 matches nothing, so the loop breaks past the
   * inert assertion and returns null.
   */
  public static RetCode convert(int value)
  {
    for (int i = 0; ; i++)
      if (i < values.length)
      {
        if (values[i].value() == value)
          return values[i];
      }
      else
      {
        if (!ASSERTIONS_DISABLED)
          throw new AssertionError();
        break;
      }
    return null;
  }

  /**
   * Compares the given name with each instance's toString() using case-sensitive String.equals.
   * "SUCCESS" returns index 0, and "success" or null returns null.
   */
  public static RetCode convert(String name)
  {
    for (int i = 0; ; i++)
      if (i < values.length)
      {
        if (values[i].toString().equals(name))
          return values[i];
      }
      else
      {
        if (!ASSERTIONS_DISABLED)
          throw new AssertionError();
        break;
      }
    return null;
  }

  /**
   * Returns the numeric wire code, not the array index, so RECV_REQ_PKG_ERROR yields 130001
   * although it is stored at index 1.
   */
  public int value()
  {
    return this.code;
  }

  public String toString()
  {
    return this.name;
  }
}
