/*
 * Static helpers for an Android push-message library. They read device and app identity (guid, pt,
 * version, ROM build, target SDK) from package metadata, system properties, and shared-preference
 * files owned by this app or by other installed packages. They also pick message fields and format
 * times for display, and inspect running tasks and processes. Most methods catch their own
 * exceptions and return a fallback such as "", -1, 0, null or a fixed version string. The guid and
 * pt lookups choose their source chain from the filter type MsgFilterMng reports at call time. One
 * lazily created preference file holds the ints written by the save methods and read back by
 * getPrefInt.
 */
package com.lanvenex.msg.lib.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.sharedpreference.PushLog;
import com.lanvenex.sharedpreference.ProxySharedPreferences;
import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlivetv.model.autoboot.AutoBootProxy;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgAppUtils {

    /**
     * Target SDK of this app, filled by getAppTargetSdk. The value -1 means not yet known, and
     * because a failed lookup also yields -1, the lookup is retried on the next call.
     */
    private static int cachedAppTargetSdk = -1;

    /**
     * Message preference file shared by the int save and read methods. getMsgPrefs creates it once
     * and reuses it for the life of the process, whatever context later calls pass.
     */
    private static SharedPreferences msgPrefs;

    /**
     * Synchronized so that concurrent first callers create only one instance. The context is used
     * only on the first call that supplies a non-null one. Until then this returns null, and
     * callers treat null as no storage: they skip the write or return their default.
     */
    private static synchronized SharedPreferences getMsgPrefs(Context ctx) {
        if (msgPrefs == null && ctx != null) {
            msgPrefs = ProxySharedPreferences.obtain(ctx, PushLog.fromPackageName(ctx.getPackageName()), "MsgPrefsFile");
        }
        return msgPrefs;
    }

    /**
     * Parses the text after the last slash as an int, so "a/b/42" gives 42. An empty url, "a/b/"
     * or a non-numeric tail such as "a/b/x" gives -1. With no slash, lastIndexOf returns -1, so
     * the whole string is parsed and "17" gives 17. A genuine trailing -1 looks the same as a
     * failure.
     */
    public static int parseLastSegmentInt(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        String numberStr = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(numberStr)) {
            return -1;
        }

        // Integer.valueOf throws NumberFormatException for non-digits or values outside the int
        // range; the catch turns every such case into -1.
        try {
            return Integer.valueOf(numberStr);
        } catch (Exception exception) {
        }
        return -1;
    }

    /**
     * Falls back to defaultTitle only when title is null or empty. defaultTitle itself is returned
     * unchecked, so the result can still be empty or null.
     */
    public static String getDisplayTitle(PushMsgItem msgItem){
        if (!TextUtils.isEmpty(msgItem.title)) {
            return msgItem.title;
        } else {
            return msgItem.defaultTitle;
        }
    }

    public static String getDisplayContent(PushMsgItem msgItem){
        String defValue = "";
        // For the live-update action, compared ignoring case, liveContent is returned as-is even
        // when empty. For any other action content is preferred, with backupContent used when
        // content is null or empty.
        if ("live_video_update".equalsIgnoreCase(msgItem.actionName)){
            defValue = msgItem.liveContent;
        }else {
            if (!TextUtils.isEmpty(msgItem.content)){
                defValue = msgItem.content;
            }else {
                defValue = msgItem.backupContent;
            }
        }
        return defValue;
    }

    /**
     * For the live-update action the roles swap: content becomes the subtitle, while
     * getDisplayContent shows the live text as the body.
     */
    public static String getDisplaySubtitle(PushMsgItem msgItem){
        String defValue = "";
        if ("live_video_update".equalsIgnoreCase(msgItem.actionName)){
            defValue = msgItem.content;
        }else {
            defValue = msgItem.subtitle;
        }
        return defValue;
    }

    /**
     * 判断应用是否已经安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否已经安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. That and any
            // other exception are logged and reported as not installed.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // As an extra check, the package name in the returned info must match the requested
            // name, ignoring case.
            return packageInfo != null && packageInfo.applicationInfo != null &&
                    packageName.equalsIgnoreCase(packageInfo.applicationInfo.packageName);
        } catch (Exception e) {
            TvLog2.warn("AppUtils", "packageName: " + packageName + ", ex: " + e.toString());
            return false;
        }
    }

    public static String getDeviceModel(){
        return android.os.Build.MODEL;
    }

    public static String getRomBuildVersion(){
        // The same fallback is also passed as the property default, so an unset property and a
        // failed reflective lookup both yield it.
        String romStrVer = "1.1.1";
        try {
            romStrVer = getSystemProperty("ro.build.version.incremental", "1.1.1");
        } catch (Exception e) { //这块异常可以忽略
            ThrowableExtension.printStackTrace(e);
        }
        return romStrVer;
    }

    // 获取apk更新时间
    public static long getApkModifiedTime(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // Takes this app's installed APK path. File.lastModified gives milliseconds since the
            // epoch, or 0 when the file cannot be read.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            String appFile = applicationInfo.sourceDir;
            long installed = new File(appFile).lastModified();
            // Integer division turns milliseconds into whole seconds, so 5999 ms gives 5. Any
            // lookup failure also returns 0, the same as an unreadable file.
            return installed / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        } catch (Exception e){
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            // versionName can be null when the manifest sets none. A failed lookup returns the
            // fixed "1.1.0" instead.
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.1.0";
        } catch (RuntimeException e) {
            return "1.1.0";
        }
    }

    /**
     * Lookup order in ALL mode: the shared box pt, then guid_pt from com.lanvenex.tvvideo, then from
     * com.lanvenex.video. In other modes the filter pt is used. In every mode the channel id is the
     * final fallback when nothing non-empty was found.
     */
    public static String getPt(Context context) {
        // Only ALL mode consults the box file and the video packages. Every other mode relies
        // solely on the filter's own pt.
        MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();
        if (filterType == MsgFilterMng.MsgFilterType.ALL) {
            String innerJarPt = getBoxPt(context);
            // Checks that the package is installed before createPackageContext is tried. A
            // NameNotFoundException that still occurs is logged and leaves the value empty.
            if (TextUtils.isEmpty(innerJarPt) && isPackageInstalled(context, "com.lanvenex.tvvideo")) {
                try {
                    Context videoContext = context.createPackageContext("com.lanvenex.tvvideo",
                            Context.CONTEXT_IGNORE_SECURITY);
                    // Reads guid_pt from the other package's open_preferences through a context
                    // created for that package. MODE_MULTI_PROCESS asks for a reload from disk, so
                    // values written by another process are seen.
                    SharedPreferences pref = ContextCompats.getSharedPreferences(videoContext, "open_preferences", Context.MODE_MULTI_PROCESS);
                    innerJarPt = pref.getString("guid_pt", "");
                } catch (PackageManager.NameNotFoundException e) {
                    TvLog2.error("AppUtils", "getPT , ex: " + e.toString());
                }
            }

            // Runs only when the box file and the first video package both gave nothing, so the
            // first non-empty source wins.
            if (TextUtils.isEmpty(innerJarPt) && isPackageInstalled(context, "com.lanvenex.video")) { //如果tvvideo中没有, 则读取com.ktcp.video
                try {
                    Context videoContext = context.createPackageContext("com.lanvenex.video",
                            Context.CONTEXT_IGNORE_SECURITY);
                    SharedPreferences pref = ContextCompats.getSharedPreferences(videoContext, "open_preferences", Context.MODE_MULTI_PROCESS);
                    innerJarPt = pref.getString("guid_pt", "");
                } catch (PackageManager.NameNotFoundException e) {
                    TvLog2.error("AppUtils", "com.lanvenex.video getPT , ex: " + e.toString());
                }
            }
            if (!TextUtils.isEmpty(innerJarPt)) {
                return innerJarPt;
            }
        } else {
            // The pt set on MsgFilterMng is used directly; the box and video package files are
            // never read in this branch.
            String filterPT = MsgFilterMng.getInstance().getFilterPt();
            if (!TextUtils.isEmpty(filterPT)) {
                return filterPT;
            }
        }

        // Reached with an empty value from either branch.
        return PushChannelInfo.getInstance(context).getChannelId();
    }

    // 获取共享盒子的guid
    public static String getBoxGuid(Context context) {
        try {
            // Opens the auto-upgrade package's autoupgrade_pref file through a context for that
            // package. Any failure, including the package being absent, is logged and gives "".
            Context cocosCtx = context.createPackageContext("com.lanvenex.autoupgrade", Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences pref = ContextCompats.getSharedPreferences(cocosCtx, "autoupgrade_pref", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
            return pref.getString("box_guid", "");
        } catch (Exception e) {
            TvLog2.warn("AppUtils", "ex: " + e.toString());
            return "";
        }
    }

    public static String getLocalGuid(Context context) {
        try {
            // Reads the guid key from this app's own preference file through a package context of
            // itself. getCocosPrefString, getVideoCookie and getServerEnv read the same file. Any
            // exception is logged and gives "".
            Context innerContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences pref = ContextCompats.getSharedPreferences(innerContext, "Cocos2dxPrefsFile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return pref.getString("guid", "");
        } catch (Exception e) {
            TvLog2.warn("AppUtils", "ex: " + e.toString());
            return "";
        }
    }

    /**
     * General form of the own-file readers: same file and flags, but the caller chooses the key
     * and the fallback. The fallback is also returned when the context or file cannot be opened.
     */
    public static String getCocosPrefString(Context context, String keyName, String defaultValue){
        try {
            Context innerContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences pref = ContextCompats.getSharedPreferences(innerContext, "Cocos2dxPrefsFile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return pref.getString(keyName, defaultValue);
        } catch (Exception e) {
            TvLog2.warn("AppUtils", "ex: " + e.toString());
            return defaultValue;
        }
    }

    public static String getBoxPt(Context context) {
        try {
            // Same file as getBoxGuid, but reads box_pt. This is the first source getPt tries in
            // ALL mode.
            Context cocosCtx = context.createPackageContext("com.lanvenex.autoupgrade", Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences pref = ContextCompats.getSharedPreferences(cocosCtx, "autoupgrade_pref", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
            return pref.getString("box_pt", "");
        } catch (Exception e) {
            TvLog2.warn("AppUtils", "ex: " + e.toString());
            return "";
        }
    }

    //获取系统属性
    public static String getSystemProperty(String key, String defaultValue){
        String val = defaultValue;
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection. Any failure (class or method missing, access refused, invocation error)
            // falls back to defaultValue.
            Class<?> CClass = Class.forName("android.os.SystemProperties");
            Method getMethod = CClass.getDeclaredMethod("get", new Class<?>[]{String.class, String.class});
            // get is static, so the receiver argument is ignored. When the key is unset, the
            // platform method itself returns the passed defaultValue.
            val = (String)getMethod.invoke(CClass, new Object[]{key, defaultValue});
        } catch (Exception e) { //这块异常可以忽略
            ThrowableExtension.printStackTrace(e);
            val = defaultValue;
        }
        return val;
    }

    /**
     * Calls TvBaseHelper.getGUID by reflection. A missing class or method, an invocation error, or
     * a null result (toString on null throws inside the try) all give "".
     */
    private static String getInnerGuid(){
        try {
            Class<?> clz = Class.forName("com.lanvenex.utils.helper.TvBaseHelper");
            Method method = clz.getMethod("getGUID");

            Object result = method.invoke(null);
            return result.toString();
        }catch (Exception e){
            TvLog2.error("AppUtils", "getInnerGUID, e: " + e.toString());
            return "";
        }
    }

    public static  String getTvAppQua(){
        try {
            Class<?> clz = Class.forName("com.lanvenex.utils.helper.TvBaseHelper");
            Method method = clz.getMethod("getTvAppQUA", boolean.class);

            // Invokes getTvAppQUA with false. The result is logged and returned as text, or "" on
            // any failure, including a null result.
            Object result = method.invoke(null, new Boolean(false));
            TvLog2.info("AppUtils", "getTvAppQUA: "  + result.toString());
            return result.toString();
        }catch (Exception e){
            TvLog2.error("AppUtils", "getTvAppQUA, e: " + e.toString());
            return "";
        }
    }

    public static String getVideoCookie(Context context) {
        try {
            Context cocosCtx = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences pref = ContextCompats.getSharedPreferences(cocosCtx, "Cocos2dxPrefsFile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            // Reads video_cookie from this app's own preference file; any error gives "".
            return pref.getString("video_cookie", "");
        } catch (Exception e) {
            TvLog2.warn("AppUtils", "ex: " + e.toString());
            return "";
        }
    }

    public static String getDeviceGuid(Context context) {
        // Outside ALL mode, the guid from TvBaseHelper is used, then the guid in the local file.
        // In NONE mode that lookup still runs and is logged, but "" is returned.
        MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();
        if (filterType != MsgFilterMng.MsgFilterType.ALL) {
            String innerJarGuid = getInnerGuid();
            if (TextUtils.isEmpty(innerJarGuid)){

                innerJarGuid = getLocalGuid(context);
                TvLog2.info("AppUtils", "getAndroidId, innerJarGuid: " + innerJarGuid);
            }

            if (filterType == MsgFilterMng.MsgFilterType.NONE) {
                // NONE模式下不返回guid
                innerJarGuid = "";
            }
            TvLog2.info("AppUtils", "innerJarGuid: " + innerJarGuid + ", filter: " + filterType);
            return innerJarGuid;
        }

        // ALL mode tries, in order: the shared box guid, the ROM guid system property, the first
        // video package, then the second. Each later step runs only while no usable id has been
        // found.
        String id = getBoxGuid(context);
        if (TextUtils.isEmpty(id)) {
            TvLog2.warn("AppUtils", "share guid is invalided, try get rom guid");
            id = getSystemProperty("persist.sys.tencent.guid", "");
            // The property counts as missing when it is empty or equals "invalid" in any letter
            // case.
            if (TextUtils.isEmpty(id) || "invalid".equalsIgnoreCase(id)){
                TvLog2.warn("AppUtils", "rom guid is invalided, try get video guid");
                // 如果无guid，尝试读取tvvideo guid
                try {
                    if (isPackageInstalled(context, "com.lanvenex.tvvideo")){
                        TvLog2.warn("AppUtils", "try get video guid pckg:com.lanvenex.tvvideo");
                        Context videoContext = context.createPackageContext("com.lanvenex.tvvideo",
                                Context.CONTEXT_IGNORE_SECURITY);

                        SharedPreferences pref = ContextCompats.getSharedPreferences(videoContext, "open_preferences", Context.MODE_MULTI_PROCESS);
                        // Reads guid from the first video package's open_preferences. Any
                        // exception is printed and leaves id unchanged.
                        id = pref.getString("guid", "");
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    TvLog2.error("AppUtils", "try get video guid pckg:com.lanvenex.tvvideo exception");
                }
            }
        }

        // Runs after the ALL-mode chain only when id is still empty. Only NameNotFoundException is
        // caught here.
        if (TextUtils.isEmpty(id) && isPackageInstalled(context, "com.lanvenex.video")){
            //如果tvvideo中没有, 则读取com.ktcp.video
            try {
                Context videoContext = context.createPackageContext("com.lanvenex.video",
                        Context.CONTEXT_IGNORE_SECURITY);
                SharedPreferences pref = ContextCompats.getSharedPreferences(videoContext, "open_preferences", Context.MODE_MULTI_PROCESS);
                id = pref.getString("guid", "");

            } catch (PackageManager.NameNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
                TvLog2.error("AppUtils", "try get video guid pckg:com.lanvenex.video exception");
            }
        }
        return id;
    }

    public static boolean isTransmitPt() {
        return TvBaseHelper.isTransmitPT();
    }

    // 由PT获取编码后的guid
    public static String getEncodedPt(Context context) {
        // Passes the pt from getPt, including its channel-id fallback, to PartnerFactory and
        // returns the partner id in place of the raw pt.
        String pt = getPt(context);
        return PartnerFactory.createPartnerInfoFor(pt).getPartnerId();
    }


    public static void clearPushPrefs(Context context) {
        // Blanks p_devid and p_bid in the private "push" file rather than removing them, so later
        // readers get "" instead of their own default. commit writes synchronously before
        // returning, and its success flag is ignored.
        SharedPreferences pp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pp.edit();
        ed.putString("p_devid", "");
        ed.putString("p_bid", "");
        ed.commit();
    }

    /**
     * 获取当前激活的Activity
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for at most one task, the most recently active. On recent
        // Android versions it lists only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo mRunningTask = runningTaskInfos.get(0);

        // Returns the fully qualified class name of that task's top activity.
        return mRunningTask.topActivity.getClassName();
    }

    public static String getTopActivityShortName(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo mRunningTask = runningTaskInfos.get(0);

        // getShortClassName drops the package prefix when the class lives in the component's own
        // package, so package com.a.b with class com.a.b.Main gives ".Main". Otherwise the full
        // class name comes back.
        return mRunningTask.topActivity.getShortClassName();
    }

    /**
     * True only when the top activity of the most recent task belongs to this app's package. A
     * null context, no task, or no top activity all give false.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
                .getRunningTasks(1);
        if (taskInfos != null && !taskInfos.isEmpty()) {
            ComponentName componentName = taskInfos.get(0).topActivity;
            if (componentName != null
                    && TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
                ret = true;
            }
        }
        return ret;
    }

    public static String getCurrentTimeString(){
        // The pattern gives six slash-separated fields, year through seconds, in the default time
        // zone. A new formatter is built on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 格式化消息时间
     */
    public static String formatMsgTime(Context ctx, long msgTime){
        String ret = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        // Both times are formatted as yyyy/MM/dd in the default time zone, so "today" means the
        // same calendar date, not within 24 hours.
        String strMsgTime = simpleDateFormat.format(msgTime); //当前消息时间
        String strCurTime = simpleDateFormat.format(System.currentTimeMillis());// 系统时间
        ret = strMsgTime;
        if (TextUtils.equals(strMsgTime, strCurTime)){
            // The label is looked up by resource name through ResourceUtils.
            ret = ctx.getString(ResourceUtils.getStringId(ctx, "msg_lib_today"));
        } else {
            try {
                // 格式: 2018/08/30, 如果年份月份相等不用比较了, 直接比较天
                String strCurMonth = strCurTime.substring(0, 8); //只取年, 月
                String strMsgMonth = strMsgTime.substring(0, 8);

                // After splitting on slashes, the day is field 2. Current day "15" and message day
                // "14" in the same year and month give the yesterday label. A message from the
                // last day of the previous month fails the month test and shows its date.
                String strCurDays = strCurTime.split("/")[2];
                String strMsgDays = strMsgTime.split("/")[2];
                int iCurDays = Integer.valueOf(strCurDays);
                int iMsgDays = Integer.valueOf(strMsgDays);

                if (TextUtils.equals(strCurMonth, strMsgMonth) && (iCurDays - 1) == iMsgDays){
                    // 昨天
                    ret = ctx.getString(ResourceUtils.getStringId(ctx, "msg_lib_yesterday"));
                } else {
                    ret = strMsgTime;
                }
            } catch (Exception e){
                // On any parse error, ret keeps the message date string assigned before the
                // branch.
                TvLog2.error("AppUtils", "getFormatTime error: " + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Intent是否可以被处理
     * @return true可以，否则false
     */
    public static boolean isIntentResolvable(Context context, Intent intent){
        boolean isSafe = false;

        PackageManager packageManager = context.getPackageManager();
        // With MATCH_DEFAULT_ONLY, only activities declaring CATEGORY_DEFAULT are matched, which
        // is what startActivity requires for implicit intents. A non-null result means at least
        // one activity can take the intent.
        ResolveInfo info = packageManager.resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            isSafe = true;
       }

        return isSafe;
    }

    public static String getLauncherPackages(Context ctx) {
        if (ctx == null) {
            return "";
        }

        String res = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_HOME);

            // Lists every activity that handles the HOME intent. A package with several home
            // activities therefore appears once per activity.
            List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
            // Sorting by display label makes the order stable across calls, so "b.home,a.launcher"
            // becomes "a.launcher,b.home" when a's label sorts first.
            Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
            for (ResolveInfo appInfo : apps) {
                res += appInfo.activityInfo.packageName;
                res += ",";
            }
            // Drops the trailing comma. With no launchers res stays "" and this is skipped.
            if (res.length() > 1) {
                res = res.substring(0, res.length() - 1);
            }
        } catch (Exception e) {
            TvLog2.info("AppUtils", "getLauncherPkg exception: " + e.getMessage());
        }
        return res;
    }

    /**
     * 获取当前前台应用的包名
     */
    public static String getTopPackageName(Context context) {
        // Returns null for a null context, an empty task list, or a task without a top activity.
        // Otherwise it returns the package of the most recent task's top activity.
        if (context == null) {
            return null;
        }

        String topPackageName = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
                .getRunningTasks(1);
        if (taskInfos != null && !taskInfos.isEmpty()) {
            ComponentName componentName = taskInfos.get(0).topActivity;
            if (componentName != null) {
                topPackageName = componentName.getPackageName();
            }
        }

        return topPackageName;
    }

    public static void savePrefIntAsync(Context context, String key, int value) {
        SharedPreferences preferences = getMsgPrefs(context);
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        // apply updates the in-memory map at once and writes to disk in the background. When no
        // prefs exist yet, the method returns before reaching here.
        editor.putInt(key, value);
        editor.apply();
    }

    public static void savePrefIntSync(Context context, String key, int value){
        SharedPreferences preferences = getMsgPrefs(context);
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // commit blocks until the write finishes; its success flag is ignored.
        editor.commit();
    }

    public static int getPrefInt(Context context, String key, int defValue){
        SharedPreferences preferences = getMsgPrefs(context);
        if (preferences == null) return defValue;
        // Returns defValue when no prefs exist yet or the key is absent.
        return preferences.getInt(key, defValue);
    }

    /**
     * Runs ps, buffers all of its stdout, then checks each line with parsePidFromLine. Every
     * positive pid is collected, so several matching processes give several entries; an empty
     * libName gives an empty list without running anything.
     */
    public static List<Integer> getPidsByName(String libName) {
        List<Integer> ret = new ArrayList<Integer>();

        // 补充参数判断
        if (TextUtils.isEmpty(libName)) {
            return ret;
        }

        ByteArrayOutputStream baos = null;
        InputStream is = null;
        BufferedReader br = null;
        try {
            ProcessBuilder cmd = new ProcessBuilder("ps");
            // stderr is kept separate and never read; only stdout lines are parsed.
            cmd.redirectErrorStream(false);
            Process process = cmd.start();

            baos = new ByteArrayOutputStream();
            is = process.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads until end of stream, which arrives when ps exits and closes its output.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            // toString decodes the bytes with the platform default charset.
            String result = baos.toString();
            br = new BufferedReader(new StringReader(result));

            String line;
            while ((line = br.readLine()) != null) {
                int id = parsePidFromLine(line, libName);
                if (id > 0) {
                    ret.add(id);
                }
            }
        } catch (Exception ex) {
            // Any failure is logged, and the pids found so far are returned, possibly none.
            TvLog2.error("AppUtils", "getProcessIdByLibName exception: " + ex.getMessage());
        } catch (Throwable throwable) {
            TvLog2.error("AppUtils", "getProcessIdByLibName throwable: " + throwable.getMessage());
        } finally {
            // Each stream is closed separately with errors ignored, so one failing close does not
            // stop the others.
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ex) {
                }
                br = null;
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
                is = null;
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ex) {
                }
                baos = null;
            }
        }

        return ret;
    }

    /**
     * Returns column 1 of a ps line as the pid when column 8 ends with libName. Any other line
     * gives 0.
     */
    private static int parsePidFromLine(String line, String libName){
        if (TextUtils.isEmpty(line)){
            return 0;
        }

        String formatedStr = line;
        // Runs of whitespace become single commas, so split yields one entry per column. For
        // example, "u0_a5  1234 210 900000 40000 ffffffff 00000000 S /system/lib/libfoo" gives
        // nine fields; field 8 ends with "libfoo", so 1234 is returned. A line starting with
        // whitespace gets an empty first field, shifting every column by one.
        Pattern r = Pattern.compile("\\s+");
        Matcher m = r.matcher(formatedStr);
        if (m.find()) {
            formatedStr = m.replaceAll(",");
        }

        String[] segs = formatedStr.split(",");
        if (segs == null || segs.length == 0) {
            return 0;
        }

        // Lines with nine or fewer separators' worth of columns below nine cannot contain column
        // 8, so they give 0.
        if (segs.length <= 8) {
            return 0;
        }

        String alias = segs[8];
        if (TextUtils.isEmpty(alias)) {
            return 0;
        }

        // endsWith matches by suffix, so libName "foo" also matches a name ending in "libfoo".
        if (alias.endsWith(libName)) {
            try {
                // A non-numeric second column is logged and gives 0, which the caller skips.
                return Integer.parseInt(segs[1]);
            } catch (Exception ex) {
                TvLog2.error("AppUtils", "getIdByFormatedLine Exception: " + ex.getMessage());
                return 0;
            } catch (Throwable throwable) {
                TvLog2.error("AppUtils", "getIdByFormatedLine throwable: " + throwable.getMessage());
                return 0;
            }
        } // end of if

        return 0;
    }

    /**
     * Starts from the package name and replaces it with the name of the running process whose pid
     * matches this one. A null context fails inside the try and yields "com.lanvenex.video" from
     * getPackageNameOrDefault.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = getPackageNameOrDefault(context);
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null){
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size()>0) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                        // Process ids are unique in the list, so at most one entry matches; the
                        // loop still scans the whole list. With no match, the package name set at
                        // the start is kept.
                        if (appProcess.pid == pid) {
                            TvLog2.info("AppUtils", "getCurProcessName processName : " + appProcess.processName);
                            processName = appProcess.processName;
                        }
                    }
                }
            }

        } catch (Throwable e) {
            // Throwable is caught, so any failure, including a null manager result or a null
            // context, keeps the starting name.
            ThrowableExtension.printStackTrace(e);
        }
        return processName;
    }

    public static String getPackageNameOrDefault(Context context){
        // Fallback used when no context is available.
        return context != null ? context.getPackageName() : "com.lanvenex.video";
    }

    public static String getServerEnv(Context context) {
        try {
            Context cocosCtx = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences pref = ContextCompats.getSharedPreferences(cocosCtx, "Cocos2dxPrefsFile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            // Reads the serverEvn key from this app's own preference file; any error gives "".
            return pref.getString("serverEvn", "");
        } catch (Exception e) {
            TvLog2.warn("AppUtils", "ex: " + e.toString());
            return "";
        }
    }

    /**
     * The device model and ROM build, sent with the message list requests.
     */
    public static String getClientInfo(Context context) {
        // Builds a query-string fragment. When every lookup falls back, the result is
        // "model=<Build.MODEL>&rom=1.1.1&appver=1.1.0".
        return "model=" + getDeviceModel() + "&rom=" + getRomBuildVersion() + "&appver=" + getAppVersionName(context);
    }

    /**
     * Auto boot is off unless the server supports it and the user turned it on.
     */
    public static boolean isAutoBootDisabled(Context context) {
        // Returns false only when both proxy checks return true. isAutoBootOn is called only when
        // support is reported.
        return !AutoBootProxy.isAutoBootSupported() || !AutoBootProxy.isAutoBootOn();
    }

    /**
     * 保存红点状态并广播通知
     */
    public static void sendRedDotStatus(Context context, int status) {
        if (context == null) {
            return;
        }
        TvLog2.info("AppUtils", "reddot PushMsgCallBack updateRedDotStatus");
        // The status is committed synchronously before the broadcast is sent, so getPrefInt with
        // the same key already reads the new value when receivers run. The same key names the
        // intent extra.
        savePrefIntSync(context, "red_dot_status", status);

        Intent intent = new Intent("com.lanvenex.video.MSG_RED_DOT_UPDATE_ACTION");
        intent.putExtra("red_dot_status", status);
        context.sendBroadcast(intent);
    }

    /**
     * 判断是否需要修复外部唤醒问题
     */
    public static boolean isNeedFixExternalPullUp() {
        return TvBaseHelper.isNeedFixExternalPullUp();
    }

    public static int getAppTargetSdk(Context context){
        // -1 doubles as "not cached", so a lookup that fails (also -1) is repeated on every call
        // until one succeeds.
        if (cachedAppTargetSdk == -1) {
            cachedAppTargetSdk = getPackageTargetSdk(context, context.getPackageName());
        }
        return cachedAppTargetSdk;
    }

    public static int getPackageTargetSdk(Context context, String pkgName){
        int targetSdk = -1;
        // Returns -1 when the package is unknown, because getPackageInfo then yields null.
        PackageInfo packageInfo = getPackageInfo(context, pkgName);
        if (packageInfo != null){
            targetSdk = packageInfo.applicationInfo.targetSdkVersion;
        }
        return targetSdk;
    }

    public static PackageInfo getPackageInfo(Context context, String pkgName){
        return  getPackageInfoWithFlags(context, pkgName, 0);
    }

    public static PackageInfo getPackageInfoWithFlags(Context context, String pkgName, int flags){
        PackageInfo pkgInfo = null;
        PackageManager pckManager = context.getPackageManager();
        try {
            // Returns null instead of throwing when the package is absent, after logging the
            // message. Flags are passed through unchanged; the wrapper above uses 0.
            pkgInfo = pckManager.getPackageInfo(pkgName, flags);
        } catch (PackageManager.NameNotFoundException e){
            TvLog2.error("AppUtils", e.getMessage());
        }
        return pkgInfo;
    }

}
