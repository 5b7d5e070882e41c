package com.tencent.qqlive.utils.log;

/**
 * The folders that one log upload collects.
 */
public class LogDirConfig {
    /** Upload the whole log folder instead of the daily logs. */
    public boolean uploadTotalLog;
    /** The processes' logs (mask 1). */
    public String dailyLogDir;
    /** The whole log folder, when uploadTotalLog. */
    public String totalLogDir;
    /** Crash logs (mask 2). */
    public String crashLogDir;
    /** Screen captures (mask 16). */
    public String screenCapDir;
    /** Where logcat is recorded (mask 8); null when logcat is left out. */
    public String logcatDir;
    /** An older log folder, deleted after the upload. */
    public String dailyLogDirOld;
    /** Where the zipped parts are made; the shared log zip folder when null. */
    public String zipLogDir;
}
