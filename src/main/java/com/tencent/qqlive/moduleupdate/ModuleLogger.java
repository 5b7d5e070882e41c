/*
 * Routes log messages to a printer that all callers share through a static field, or to Android's
 * info log when no printer is set. Empty messages are dropped first.
 */
package com.tencent.qqlive.moduleupdate;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ModuleLogger
{
  private static LogPrinter printer = null;

  public static void setPrinter(LogPrinter logPrinter)
  {
    printer = logPrinter;
  }

  public static void log(String fileName, int line, int level, String tag, String msg)
  {
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    String name = fileName;
    if (TextUtils.isEmpty(fileName)) {
      name = "moduleupdate_default_name";
    }
    // When the tag is empty, the default tag replaces the file name in the label, while the
    // original tag is still passed on.
    String logName = name;
    if (TextUtils.isEmpty(tag)) {
      logName = "moduleupdate_default_tag";
    }
    if (printer == null) {
      try
      {
        Log.i(tag, String.format("[%s:%s] %s", new Object[] { logName, Integer.toString(line), msg }));
        return;
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
        return;
      }
    }
    printer.printLog(logName, line, level, tag, msg);
  }
}
