/*
 * Counts minutes of video playback on a background HandlerThread and reports watch-time tasks
 * through a TasksDataDeliver. startWatchTimeStat starts the thread and posts tickTask, which
 * reposts itself every tickIntervalMs. Each tick counts one minute and sends a one-off
 * watched-a-video task after three ticks of the current video. Every ticksPerFlush ticks it adds
 * the pending minutes to a daily total kept in SharedPreferences, reports those minutes as
 * time-add, and sends each hour task from one to eight that is not yet flagged as sent. The total
 * and flags restart when the stored date differs from today, and stopWatchTimeStat cancels the
 * pending tick and quits the thread.
 */
package com.lanvenex.partner.stats;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.changhong.chusercenter.taskmonitor.tool.TasksDataDeliver;
import com.lanvenex.partner.PartnerManager;
import com.lanvenex.partner.storage.ContextCompats;
import com.lanvenex.utils.log.TvLog2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 在视频播放的时候加入一个定时任务，每隔一段时间(字段配置)检测一次任务，和统计
 10分钟保存一次时长
 记录当前播放时长，当达到第X小时的时候，发送该时长任务完成消息给中间件，例如1小時的时候发送一次txsp0002任务。
 统计当前的总时长，如果发现是新的一天，则从0开始累计(文件)。
 */
public class WatchTimeStat {

    /**
     * Preference keys for the date of the stored total, the day's minutes, and eight flags
     * recording whether the task for hour N was already delivered that day.
     */
    private static final String KEY_PREF_STAT_TIME = "statTime";
    private static final String KEY_PREF_WATCH_TIME = "watchMinute";
    private static final String KEY_PREF_HOUR_STAT1 = "isSendHourStat1";
    private static final String KEY_PREF_HOUR_STAT2 = "isSendHourStat2";
    private static final String KEY_PREF_HOUR_STAT3 = "isSendHourStat3";
    private static final String KEY_PREF_HOUR_STAT4 = "isSendHourStat4";
    private static final String KEY_PREF_HOUR_STAT5 = "isSendHourStat5";
    private static final String KEY_PREF_HOUR_STAT6 = "isSendHourStat6";
    private static final String KEY_PREF_HOUR_STAT7 = "isSendHourStat7";
    private static final String KEY_PREF_HOUR_STAT8 = "isSendHourStat8";
    private static final String TAG = "QQVODWatchTimeStatCH";

    private static WatchTimeStat instance;

    /**
     * Lets startWatchTimeStat and stopWatchTimeStat ignore repeated calls, so only one tick chain
     * is posted per session.
     */
    boolean watching = false;   //是否正在统计

    /**
     * Static and created lazily by checkWatchTimeSaveFile, so both stay null until the first
     * flush; the hour senders return early while either is null.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Each tick counts as one minute whatever this delay is, so changing it changes how much real
     * time a counted minute covers.
     */
    public static int tickIntervalMs = 60000;

    //每分钟计数一次，每ticksPerFlush次保存一次到SharedPreferences
    public static int ticksPerFlush = 10;
    /**
     * When false, ticks still advance tickCount and watchTicks but add nothing to the minute
     * counters, so flushes keep their schedule with fewer minutes.
     */
    private boolean countEnabled = true;
    private int tickCount = 0;
    /**
     * Minutes still to be added to the stored daily total; cleared at each flush, but not when a
     * session starts.
     */
    private int pendingMinutes = 0;
    /**
     * Minutes still to be reported as time-add; cleared at each flush and also when a session
     * starts.
     */
    private int pendingTimeAdd = 0;

    /**
     * Ticks since the current video began, which drives the one-off txsp0001 send.
     */
    private int watchTicks = 0;
    private boolean videoStatSent = false;

    private String apkName;
    private String versionCode;
    /**
     * Static and created only by the constructor when an app context exists; while it is null
     * every send is skipped and no sent flag is set.
     */
    private static TasksDataDeliver dataDeliver = null;

    /**
     * In-memory copy of the stored values, reloaded from prefs at each flush by checkOneDayTask
     * before it is changed.
     */
    private String statDate;
    private int watchMinute;
    private boolean sentHour1;
    private boolean sentHour2;
    private boolean sentHour3;
    private boolean sentHour4;
    private boolean sentHour5;
    private boolean sentHour6;
    private boolean sentHour7;
    private boolean sentHour8;

    /**
     * Created by startCheckThread and nulled by stopCheckThread, so each new session gets a fresh
     * thread and handler.
     */
    private HandlerThread watchThread;
    private Handler watchHandler;

    /**
     * Lazily creates the single instance and returns the same one after.
     */
    public static WatchTimeStat getInstance() {
        if (instance == null) {
            instance = new WatchTimeStat();
        }
        return instance;
    }

    /**
     * true：开始统计计数
     */
    public void setCountEnabled(boolean enabled) {
        // Read by tickTask, so the change takes effect from the next tick.
        countEnabled = enabled;
    }

    private WatchTimeStat() {
        statDate = "";
        watchMinute = 0;
        sentHour1 = false;
        sentHour2 = false;
        sentHour3 = false;
        sentHour4 = false;
        sentHour5 = false;
        sentHour6 = false;
        sentHour7 = false;
        sentHour8 = false;

        // If the app context is null when the instance is built, apkName and versionCode stay null
        // and no deliverer is created here.
        if (PartnerManager.getAppContext() != null) {
            apkName = PartnerManager.getAppContext().getPackageName();
            versionCode = PartnerManager.getPartnerType();
            if (null == dataDeliver) {
                dataDeliver = new TasksDataDeliver(PartnerManager.getAppContext());
            }
        }
    }

    /**
     * 开始视频播放时长统计
     *
     * @param vid 当前视频ID
     */
    public void startWatchTimeStat(String vid) {
        TvLog2.info(TAG, "### startWatchTimeStat mIsStatingWatchTime:" + watching);
        //记录视频切换
        this.notifyWatchVidChange(vid);
        //防止重复开始统计
        if (watching) {
            // Reached when already watching; the notifyWatchVidChange call above has then already
            // reset the per-video tick count, so a repeated start acts as a video switch.
            return;
        }
        startCheckThread();
        if (watchHandler != null) {
            // The first tick runs a full interval after start, and it is posted only when a
            // handler could be created.
            watchHandler.postDelayed(tickTask, tickIntervalMs);
        }
        watching = true;
        // tickCount and pendingMinutes keep the values left by an earlier session, so minutes
        // counted before a stop still reach the daily total at the next flush.
        pendingTimeAdd = 0;
    }

    /**
     * 停止时长统计
     */
    public void stopWatchTimeStat() {
        TvLog2.info(TAG, "### stopWatchTimeStat mIsStatingWatchTime:" + watching);
        //防止没有统计开始的调用
        if (!watching) {
            return;
        }
        // Quitting drops the pending tick without flushing, so minutes counted since the last
        // flush wait in pendingMinutes for a later session.
        stopCheckThread();
        watching = false;
    }

    /**
     * 播放视频发生变化
     *
     * @param vid 当前播放的视频ID
     */
    public void notifyWatchVidChange(String vid) {
        TvLog2.info(TAG, "### notifyWatchTimeStatChangeVid mIsStatingWatchTime:" + watching + ", new vid:" + vid);
        // Ignored unless watching, so a video change reported before start leaves the counters
        // alone.
        if (!watching) {
            return;
        }
        // Re-arms the one-off send, so txsp0001 goes out again after three ticks of the new video.
        videoStatSent = false;
        watchTicks = 0;
    }

    /****************************private method *****************************/
    //定时任务，每隔一段时间检测一次任务
    //启动一个线程来检测
    private void startCheckThread() {
        TvLog2.info(TAG, "### enter startWatchTimeCheckThread.");
        if (watchThread == null) {
            watchThread = new HandlerThread("QQVODView watch time check Thread");
        }
        // HandlerThread.start may run only once per thread object, hence the isAlive check before
        // starting it.
        if (!watchThread.isAlive()) {
            TvLog2.info(TAG, "### start check watch time check task.");
            watchThread.start();
        }
        // HandlerThread.getLooper waits until the thread's looper is ready and returns null only
        // if the thread is not alive.
        if (watchHandler == null && watchThread.getLooper() != null) {
            watchHandler = new Handler(watchThread.getLooper());
        }
    }

    //stop the check thread.
    private void stopCheckThread() {
        TvLog2.info(TAG, "### enter stopWatchTimeCheckThread.");
        try {
            if (watchHandler != null) {
                // Removing the queued tick first, then nulling the handler, keeps a tick that is
                // already running from reposting itself.
                watchHandler.removeCallbacks(tickTask);
                watchHandler = null;
            }
            if (watchThread != null) {
                TvLog2.info(TAG, "### stop watch time check task.");
                // A quit HandlerThread cannot be restarted, so the field is cleared and
                // startCheckThread builds a new one next time.
                watchThread.quit();
                watchThread = null;
            }
        } catch (Exception e) {
            TvLog2.error(TAG, e.getMessage());
        } catch (Throwable e) {
            TvLog2.error(TAG, e.getMessage());
        }
    }

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Counts every tick toward the next flush, even when countEnabled is false.
            tickCount += 1;
            if (countEnabled) {
                pendingMinutes += 1;
                pendingTimeAdd += 1;
            }

            // Checked on every tick, independent of countEnabled and of the flush cycle.
            sendFirstVideoStat();

            // True once tickCount reaches ticksPerFlush (the tenth tick with the default of 10);
            // ticksPerFlush must be positive, since zero makes this division throw.
            if (tickCount / ticksPerFlush > 0) {
                tickCount = 0;
                //检测当前是不是有超过1小时或者是新的一天。
                checkOneDayTask(pendingMinutes);
                // Runs after the daily total is updated and before the counters are cleared; for
                // example, ten enabled ticks add 10 to the total and report time-add 10.
                sendTimeAddStat(pendingTimeAdd);
                pendingMinutes = 0;
                pendingTimeAdd = 0;
            }

            // The task reposts itself; once stop has nulled the handler, the chain ends here.
            if (watchHandler != null) {
                watchHandler.postDelayed(tickTask, tickIntervalMs);
            }
        }
    };

    //没有文件的时候会创建一个文件
    private void checkWatchTimeSaveFile() {
        TvLog2.info(TAG, "### checkWatchTimeSaveFile.");
        // Without an app context no preferences are opened, so prefs stays null and callers skip
        // the stored total.
        if (PartnerManager.getAppContext() == null) {
            return;
        }
        if (prefs == null) {
            prefs = ContextCompats.getSharedPreferences(PartnerManager.getAppContext(), "watchtime_stat_preferences",
                    1);
        }

        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }

        if (prefs == null || editor == null) {
            return;
        }

        // An existing file is left as it is; seeding happens only when no date has been stored
        // yet.
        if (prefs.contains(KEY_PREF_STAT_TIME)) {
            return;
        }

        //create file.
        TvLog2.info(TAG, "### create watchtime_stat_preferences.");
        // The date uses the device's default time zone, so the day boundary follows the device
        // clock.
        SimpleDateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = dateFormator.format(new Date());
        editor.putString(KEY_PREF_STAT_TIME, nowDate);
        editor.putInt(KEY_PREF_WATCH_TIME, 0);
        editor.putBoolean(KEY_PREF_HOUR_STAT1, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT2, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT3, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT4, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT5, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT6, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT7, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT8, false);
        // apply writes in the background, but SharedPreferences updates its in-memory values at
        // once, so the reads in checkOneDayTask that follow see the seeded values.
        editor.apply();
    }

    //处理新的一天
    private void resetWatchTimeFile(String nowDate, int watchMin) {
        // Starts a new day with watchMin as its opening total, so the whole flush that crossed
        // midnight counts toward today, and clears every hour flag.
        TvLog2.info(TAG, "### resetWatchTimeFile nowDate:" + nowDate + ", watchMin:" + watchMin);
        if (prefs == null || editor == null) {
            return;
        }
        TvLog2.info(TAG, "### reset watch time file");
        editor.putString(KEY_PREF_STAT_TIME, nowDate);
        editor.putInt(KEY_PREF_WATCH_TIME, watchMin);
        editor.putBoolean(KEY_PREF_HOUR_STAT1, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT2, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT3, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT4, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT5, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT6, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT7, false);
        editor.putBoolean(KEY_PREF_HOUR_STAT8, false);
        // commit writes synchronously, so the cleared flags are stored before any hour task is
        // sent.
        editor.commit();

        // The fields are updated too, because sendWatchTimeStatTask runs next and reads only these
        // in-memory values.
        statDate = nowDate;
        watchMinute = watchMin;
        sentHour1 = false;
        sentHour2 = false;
        sentHour3 = false;
        sentHour4 = false;
        sentHour5 = false;
        sentHour6 = false;
        sentHour7 = false;
        sentHour8 = false;
    }

    //发送 txsp0002
    private void sendHourStat1() {
        // Shared pattern of the eight hour senders: deliver the hour's code with accomplish set to
        // the hour, then set and commit the flag. If delivery throws, or no deliverer exists, the
        // flag stays false and the hour is tried again at the next flush.
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour1) {
            try {
                if (dataDeliver != null) {
                    dataDeliver.deliverTasksSchedule("txsp0002", 1, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### send SendHourStat1 ok, oper_code:txsp0002, accomplish:1, apk_name:" + apkName + ", version_code:" + versionCode);
                    // Set only after deliverTasksSchedule returns normally, so a failed send is
                    // not recorded as done.
                    sentHour1 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT1, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat1 err.");
            }
        }
    }

    //发送 txsp0003
    private void sendHourStat2() {
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour2) {
            try {
                if (dataDeliver != null) {
                    // Hour two, accomplish 2, guarded by sentHour2.
                    dataDeliver.deliverTasksSchedule("txsp0003", 2, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### send SendHourStat2 ok, oper_code:txsp0003, accomplish:2, apk_name:" + apkName + ", version_code:" + versionCode);
                    sentHour2 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT2, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat2 err.");
            }
        }
    }

    //发送 txsp0004
    private void sendHourStat3() {
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour3) {
            try {
                if (dataDeliver != null) {
                    // Hour three, accomplish 3, guarded by sentHour3.
                    dataDeliver.deliverTasksSchedule("txsp0004", 3, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### send SendHourStat3 ok, oper_code:txsp0004, accomplish:3, apk_name:" + apkName + ", version_code:" + versionCode);
                    sentHour3 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT3, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat3 err.");
            }
        }
    }

    //发送 txsp0005
    private void sendHourStat4() {
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour4) {
            try {
                if (dataDeliver != null) {
                    // Hour four, accomplish 4, guarded by sentHour4.
                    dataDeliver.deliverTasksSchedule("txsp0005", 4, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### SendHourStat4 ok, oper_code:txsp0005, accomplish:4, apk_name:" + apkName + ", version_code:" + versionCode);
                    sentHour4 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT4, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat4 err.");
            }
        }
    }

    //发送txsp0006
    private void sendHourStat5() {
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour5) {
            try {
                if (dataDeliver != null) {
                    // Hour five, accomplish 5, guarded by sentHour5.
                    dataDeliver.deliverTasksSchedule("txsp0006", 5, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### SendHourStat5 ok, oper_code:txsp0006, accomplish:5, apk_name:" + apkName + ", version_code:" + versionCode);
                    sentHour5 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT5, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat5 err.");
            }
        }
    }

    //发送txsp0007
    private void sendHourStat6() {
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour6) {
            try {
                if (dataDeliver != null) {
                    // Hour six, accomplish 6, guarded by sentHour6.
                    dataDeliver.deliverTasksSchedule("txsp0007", 6, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### SendHourStat6 ok, oper_code:txsp0007, accomplish:6, apk_name:" + apkName + ", version_code:" + versionCode);
                    sentHour6 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT6, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat6 err.");
            }
        }
    }

    //发送txsp0008
    private void sendHourStat7() {
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour7) {
            try {
                if (dataDeliver != null) {
                    // Hour seven, accomplish 7, guarded by sentHour7.
                    dataDeliver.deliverTasksSchedule("txsp0008", 7, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### SendHourStat7 ok, oper_code:txsp0008, accomplish:7, apk_name:" + apkName + ", version_code:" + versionCode);
                    sentHour7 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT7, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat7 err.");
            }
        }
    }

    //发送txsp0009
    private void sendHourStat8() {
        if (prefs == null || editor == null) {
            return;
        }
        if (!sentHour8) {
            try {
                if (dataDeliver != null) {
                    // Hour eight, accomplish 8, guarded by sentHour8.
                    dataDeliver.deliverTasksSchedule("txsp0009", 8, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### SendHourStat8 ok, oper_code:txsp0009, accomplish:8, apk_name:" + apkName + ", version_code:" + versionCode);
                    sentHour8 = true;
                    editor.putBoolean(KEY_PREF_HOUR_STAT8, true);
                    editor.commit();
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### SendHourStat8 err.");
            }
        }
    }

    //根据缓存的watchMinute去发送对应的消息
    private void sendWatchTimeStatTask() {
        //获得小时数
        int watchHour = watchMinute / 60;
        TvLog2.info(TAG, "### sendWatchTimeStatTask mWatchMinute:" + watchMinute + ", watchHour:" + watchHour);
        // Integer division, so 119 minutes gives hour 1 and 120 gives hour 2; each case sends
        // every hour up to watchHour, so an hour skipped earlier is caught up, and hours already
        // flagged send nothing.
        switch (watchHour) {
            case 1:
                sendHourStat1();
                break;
            case 2:
                sendHourStat1();
                sendHourStat2();
                break;
            case 3:
                sendHourStat1();
                sendHourStat2();
                sendHourStat3();
                break;
            case 4:
                sendHourStat1();
                sendHourStat2();
                sendHourStat3();
                sendHourStat4();
                break;
            case 5:
                sendHourStat1();
                sendHourStat2();
                sendHourStat3();
                sendHourStat4();
                sendHourStat5();
                break;
            case 6:
                sendHourStat1();
                sendHourStat2();
                sendHourStat3();
                sendHourStat4();
                sendHourStat5();
                sendHourStat6();
                break;
            case 7:
                sendHourStat1();
                sendHourStat2();
                sendHourStat3();
                sendHourStat4();
                sendHourStat5();
                sendHourStat6();
                sendHourStat7();
                break;
            case 8:
                sendHourStat1();
                sendHourStat2();
                sendHourStat3();
                sendHourStat4();
                sendHourStat5();
                sendHourStat6();
                sendHourStat7();
                sendHourStat8();
                break;
            // Covers hour 0 and anything above 8, which is handled just below.
            default:
                TvLog2.info(TAG, "### sendWatchTimeStatTask watch hour:" + watchHour);
                break;
        }
        //超過8小時的時間檢測
        if (watchHour > 8) {
            // Above eight hours the switch only logs, so this block tries all eight; each call
            // does nothing once its flag is true.
            TvLog2.info(TAG, "### watch hour > 8 chek send task again.");
            sendHourStat1();
            sendHourStat2();
            sendHourStat3();
            sendHourStat4();
            sendHourStat5();
            sendHourStat6();
            sendHourStat7();
            sendHourStat8();
        }
    }

    /**
     * Counts every tick, whether or not counting is enabled.
     */
    private void sendFirstVideoStat() {
        // 第一条任务：看一条视频，计数满3次后发送
        watchTicks += 1;
        // The flag is set before delivery, so a failed or skipped send is not retried for this
        // video.
        if (watchTicks >= 3 && !videoStatSent) {
            videoStatSent = true;
            try {
                if (dataDeliver != null) {
                    dataDeliver.deliverTasksSchedule("txsp0001", 1, apkName, versionCode, null, null, null);
                    TvLog2.info(TAG, "### send one video watched stat ok, oper_code:txsp0001, " + "accomplish:1, apk_name:" + apkName + ", version_code:" + versionCode);
                }
            } catch (Throwable e) {
                TvLog2.error(TAG, "### send one video watched stat err.");
            }
        }
    }

    /**
     * Reports the minutes counted since the last flush, sent even when the value is 0 because
     * counting was disabled.
     */
    private void sendTimeAddStat(int newTimeMin) {
        try {
            if (dataDeliver != null) {
                // The task code is time-add and the accomplish value is the minute count.
                dataDeliver.deliverTasksSchedule("time-add", newTimeMin, apkName, versionCode, null, null, null);
                TvLog2.info(TAG, "### send one time add stat ok, oper_code:time-add, " + "accomplish:" + newTimeMin + ", apk_name:" + apkName + ", version_code:" + versionCode);
            }
        } catch (Throwable e) {
            TvLog2.error(TAG, "### send one time add stat err.");
        }
    }

    /**
     * 检测当前时间日期任务
     */
    private void checkOneDayTask(int watchMin) {
        // Makes the stored preferences the source of truth: the fields are reloaded from them on
        // every flush, then changed and written back.
        TvLog2.info(TAG, "### checkWatchTimeOneDayTask watchMin:" + watchMin);
        //检测文件在不在
        checkWatchTimeSaveFile();

        // Without preferences nothing is stored or sent here, and the caller still clears
        // pendingMinutes, so that flush's minutes are not added to any total.
        if (prefs == null) {
            return;
        }

        //更新当前值
        statDate = prefs.getString(KEY_PREF_STAT_TIME, "");
        watchMinute = prefs.getInt(KEY_PREF_WATCH_TIME, 0);
        sentHour1 = prefs.getBoolean(KEY_PREF_HOUR_STAT1, false);
        sentHour2 = prefs.getBoolean(KEY_PREF_HOUR_STAT2, false);
        sentHour3 = prefs.getBoolean(KEY_PREF_HOUR_STAT3, false);
        sentHour4 = prefs.getBoolean(KEY_PREF_HOUR_STAT4, false);
        sentHour5 = prefs.getBoolean(KEY_PREF_HOUR_STAT5, false);
        sentHour6 = prefs.getBoolean(KEY_PREF_HOUR_STAT6, false);
        sentHour7 = prefs.getBoolean(KEY_PREF_HOUR_STAT7, false);
        sentHour8 = prefs.getBoolean(KEY_PREF_HOUR_STAT8, false);

        TvLog2.info(TAG, "### printWatchTimeFile statTime:" + statDate + ", watchMinute:" + watchMinute);
        TvLog2.info(TAG, "### printWatchTimeFile isSendHourStat1:" + sentHour1 + ", isSendHourStat2:" + sentHour2);
        TvLog2.info(TAG, "### printWatchTimeFile isSendHourStat3:" + sentHour3 + ", isSendHourStat4:" + sentHour4);
        TvLog2.info(TAG, "### printWatchTimeFile isSendHourStat5:" + sentHour5 + ", isSendHourStat6:" + sentHour6);
        TvLog2.info(TAG, "### printWatchTimeFile isSendHourStat7:" + sentHour7 + ", isSendHourStat8:" + sentHour8);

        //获取当前的时间
        SimpleDateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd");
        // Compares yyyy-MM-dd strings. For example, yesterday's date with 300 stored minutes and a
        // 10-minute flush gives a total of 10 for today with nothing sent, while the same day with
        // 55 stored gives 65, which is hour 1, so txsp0002 is sent if not yet flagged.
        String nowDate = dateFormator.format(new Date());

        if (!TextUtils.isEmpty(nowDate) && !nowDate.equalsIgnoreCase(statDate)) {
            //是新的一天
            resetWatchTimeFile(nowDate, watchMin);
        } else {
            //刷新视频时长以及发送对应的时长任务
            watchMinute += watchMin;
            // The new total is committed synchronously before the hour tasks are checked.
            if (prefs != null && editor != null) {
                editor.putInt(KEY_PREF_WATCH_TIME, watchMinute);
                //刷新值。
                editor.commit();
            }
        }

        //检测发送对应时长的任务
        sendWatchTimeStatTask();
    }
    
}
