/*
 * Routes ad clicks and keeps the splash logo cached on disk. doAdClick parses an AdData and hands
 * its type, page type and action to jumpFromAD, which opens a landing page, a local page through
 * jumpToLocal, or a fallback open intent. The logo side shares the "splashlogo" preferences:
 * refreshSplashLogoConfig compares a configured URL with the stored "logo_httppath", keeps
 * "logo_localpath" in step and calls downloadSplashLogo. getAdLogoBitmap later decodes whatever
 * file that path names, or falls back to the bundled drawable.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.splash.AdLandingPageActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtil {

    /***
     * 广告跳转
     */
    public static void doAdClick(Context context, String data, boolean isSplashAd) {
        TvLog2.info("TVADUtil", "splash doAdClick isSplashAd = " + isSplashAd);
        // Empty data only logs; nothing is launched or reported.
        if (!TextUtils.isEmpty(data)) {
            AdData adData = new AdData();
            // The parse result is ignored. On bad JSON, action keeps its initial "", so the block
            // below is skipped.
            adData.parse(data);
            if (!TextUtils.isEmpty(adData.action)) {
                VipSourceManager.getInstance().setFirstSource(724);
                // The jump result is not checked, so the click ping below is sent even when no
                // page opened.
                jumpFromAD(context, adData.type, adData.getPageType(), adData.action);
                AdManager.getAdUtil().doClickPing(adData.oid);
                //开屏广告点击上报
                if (isSplashAd) {
                    // Splash ads get an extra report on top of the ordinary click ping.
                    AdManager.getAdUtil().doMindPing(adData.oid, "10306");
                }
                TvLog2.info("TVADUtil", "advertisement click report.oid=" + adData.oid);
            }
        } else {
            TvLog2.error("TVADUtil", "doAdClick.data is null.");
        }
    }

    /***
     * 广告页面跳转
     *
     * @param is_jump_type 0：表示普通链接，其他：本地跳转
     * @param is_jump_to 跳转页面类型
     * @param adAction 跳转的参数
     */
    public static boolean jumpFromAD(Context context, int is_jump_type, String is_jump_to, String adAction) {
        TvLog2.info("TVADUtil", "splash jumpFromAD");
        if (context == null) {
            TvLog2.warn("TVADUtil", "jumpFromAD, context is null, return.");
            return false;
        }
        // An empty action still launches the generic open intent with action_id 4, yet returns
        // false. A false result here does not mean nothing started.
        if (TextUtils.isEmpty(adAction)) {
            TvLog2.info("TVADUtil", "jumpFromAD,param is invalid.");
            Intent intent = new Intent();
            TvVideoUtils.putQqlivetvAction(intent, "com.tencent.qqlivetv.open");
            intent.putExtra("action_id", 4);
            launchIntent(context, intent);
            return false;
        } else if (is_jump_type == 0) {// 表示普通链接
            // NEW_TASK is set because the caller's context is not required to be an Activity.
            Intent intent = new Intent(context, AdLandingPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // adAction 为json字符串
            try {
                // Each top-level key becomes a string extra. For example {"url":"u","title":"t"}
                // yields extras url="u" and title="t".
                JSONObject mObj = new JSONObject(adAction);
                Iterator<String> mIter = mObj.keys();
                while (mIter.hasNext()) {
                    String t_key = mIter.next();
                    if (!TextUtils.isEmpty(t_key)) {
                        intent.putExtra(t_key, mObj.getString(t_key));
                    }
                }
                context.startActivity(intent);
                return true;
            } catch (JSONException e) {
                TvLog2.error("TVADUtil", "parse adaction JSONException.e:" + (e != null ? e.toString() : ""));
            } catch (Exception e) {
                TvLog2.error("TVADUtil", "jumpFromAD adaction exception.e:" + (e != null ? e.toString() : ""));
            }
            // Reached only after a parse or start failure, in which case no activity was launched.
            return false;
        } else {// 本地跳转
            return jumpToLocal(context, is_jump_type, is_jump_to, adAction);
        }
    }

    /**
     * Builds an open intent for this app itself, with the ad flags and the action as the data URI.
     * It is launched only if PackageManager finds an activity that handles it.
     */
    public static boolean jumpToLocal(Context context, int is_jump_type, String is_jump_to, String adAction) {
        TvLog2.info("TVADUtil", "splash jumpToLocal type=" + is_jump_type + ", jumpTo=" + is_jump_to + ", action="
                + adAction);
        Intent mIntent = new Intent();
        String pkgName = context.getPackageName();
        mIntent.putExtra("from_package_name", pkgName);
        // 广告跳转标志
        mIntent.putExtra("is_jump_from_ad", true);
        // 特殊页面跳转
        mIntent.putExtra("is_jump_type", is_jump_type);
        mIntent.putExtra("is_jump_to", is_jump_to);
        mIntent.putExtra("stay_flag", 1);
        TvVideoUtils.putUri(mIntent, adAction);
        // Restricting the package keeps resolution and launch inside this app.
        mIntent.setPackage(pkgName);
        TvVideoUtils.putQqlivetvAction(mIntent, "com.tencent.qqlivetv.open");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean jumpedSuc = false;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mIntent, 0);
        // With no matching activity, jumpedSuc stays false and the method returns false without
        // launching.
        boolean isResponsed = resolveInfos.size() > 0 ? true : false;
        if (isResponsed) {
            try {
                // Any exception from the launch is caught here and turns into false.
                launchIntent(context, mIntent);
                jumpedSuc = true;
            } catch (Exception e) {
                TvLog2.info("TVADUtil", "jumpToLocal.jump exception=" + (e != null ? e.toString() : ""));
                return false;
            }
        }
        if (!jumpedSuc) {
            TvLog2.info("TVADUtil", "jumpToLocal.jump local failed.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only logs the action name parsed from the intent's data string. The actual start is
     * delegated to ContextCompats.startActivitySafely.
     */
    public static void launchIntent(Context context, Intent intent) {
        TvLog2.info("TVADUtil", "splash jumpToLocal");
        if (intent != null) {
            TvLog2.info("TVADUtil", "splash jumpToLocal action = " + OpenJumpFactory.parseActionName(intent.getDataString()));
        }
        TvLog2.info("TVADUtil", "start activity");
        ContextCompats.startActivitySafely(context, intent);
    }

    /***
     * 解析解析splashLogo参数配置
     *
     * @param context 上下文
     * @return logo图片
     */
    public static Bitmap getAdLogoBitmap(Context context) {
        //logo_localpath logo 本地路径
        //logo_httppath logo 服务器上的http路径
        TvLog2.info("TVADUtil", "getAdLogoConfig.");
        //解析splashLogo的参数
        String localLogoPath = "";
        // Returns null when a stored path exists but cannot be decoded. The default logo is used
        // only when preferences are missing or no path is stored.
        Bitmap bitmap = null;
        // Preferences always come from the application context. The context argument is used only
        // for the default-logo fallback.
        Context ctx = QQLiveApplication.getAppContext();
        SharedPreferences settings = ctx.getSharedPreferences("splashlogo", Context.MODE_PRIVATE);
        if (settings != null) {
            localLogoPath = settings.getString("logo_localpath", "");
            TvLog2.info("TVADUtil", "getAdLogoConfig.path=" + localLogoPath);
            InputStream fis = null;
            BufferedInputStream stream = null;
            if (!TextUtils.isEmpty(localLogoPath)) {
                int tagWidth = 400;
                int sampleSize = 1;
                try {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // The first pass reads only the dimensions; decodeStream returns null here and
                    // fills outWidth.
                    o.inJustDecodeBounds = true;
                    fis = new FileInputStream(localLogoPath);
                    stream = new BufferedInputStream(fis);
                    bitmap = BitmapFactory.decodeStream(stream, null, o);

                    //缩放图像
                    sampleSize = o.outWidth / tagWidth;
                    // The scale comes from integer division by the 400 target, e.g. width 1920
                    // gives 4. A width below 400 gives 0, which BitmapFactory treats like 1.
                    o.inJustDecodeBounds = false;
                    o.inSampleSize = sampleSize;
                    // ARGB_4444 uses two bytes per pixel instead of four.
                    o.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    bitmap = null;
                    // The bounds pass consumed the first stream, so a fresh one is opened for the
                    // real decode.
                    IOUtils.closeQuietly(stream);
                    fis = new FileInputStream(localLogoPath);
                    stream = new BufferedInputStream(fis);
                    bitmap = BitmapFactory.decodeStream(stream, null, o);
                } catch (OutOfMemoryError ex) {
                    //文件过大，解析异常时，使用小图模式后再次尝试解码
                    TvLog2.error("TVADUtil", "getAdLogoConfig.decode error.");
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // The retry doubles whatever scale was reached, e.g. 4 becomes 8. If the
                    // failure came before the scale was computed, the retry uses 1 × 2 = 2.
                    // decodeFile opens the path itself.
                    o.inSampleSize = sampleSize * 2;
                    o.inPreferredConfig = Bitmap.Config.ARGB_4444;

                    //再次尝试解码
                    try {
                        bitmap = BitmapFactory.decodeFile(localLogoPath, o);
                    } catch (OutOfMemoryError ex2) {
                        //最终还未能解析到
                        TvLog2.error("TVADUtil", "getAdLogoConfig.decode error.");
                    }
                } catch (Exception e) {
                    TvLog2.error("TVADUtil", "getAdLogoConfig.exception e=" + e.getMessage());
                } finally {
                    // closeQuietly skips nulls and ignores close errors, so this is safe whichever
                    // step failed.
                    IOUtils.closeQuietly(fis);
                    IOUtils.closeQuietly(stream);
                }
                TvLog2.error("TVADUtil",
                        "getAdLogoConfig.bitmap is " + (bitmap == null ? "null" : "not null"));
            } else {
                bitmap = getDefaultAdLogo(context);
            }
        } else {
            bitmap = getDefaultAdLogo(context);
        }

        return bitmap;
    }

    /***
     * 获取默认logo图标
     */
    private static Bitmap getDefaultAdLogo(Context context) {
        TvLog2.info("TVADUtil", "getAdLogoConfig.getDefaultAdLogo.");
        if (context != null) {
            // The drawable is looked up by name; id 0 means it was not found, and the result is
            // null.
            int logoResId = ResourceHelper.getDrawableResId(context, "splash_logo");
            Bitmap bitmap = null;
            InputStream is = null;
            // Any failure is swallowed, and whatever bitmap was decoded, possibly null, is
            // returned.
            try {
                if (logoResId != 0) {
                    is = context.getResources().openRawResource(logoResId);
                }
                if (is != null) {
                    bitmap = BitmapFactory.decodeStream(is);
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {

            }
            return bitmap;
        } else {
            return null;
        }
    }

    /***
     * logo图标更新
     */
    public static void refreshSplashLogoConfig(String configJsonStr) {
        TvLog2.info("TVADUtil", "refreshSplashLogoConfig.configJsonStr=" + configJsonStr);
        String url = "";
        if (!TextUtils.isEmpty(configJsonStr)) {
            try {
                JSONObject jobj = new JSONObject(configJsonStr);
                // A missing key or bad JSON leaves url as "", which the branches below treat as a
                // real value.
                url = jobj.optString("splash_ad_logo_path");
            } catch (JSONException e) {
                TvLog2.info("TVADUtil", "getAdLogoConfig JSONException:" + e.getMessage());
                e.printStackTrace();
            }
        }
        Context ctx = QQLiveApplication.getAppContext();
        SharedPreferences settings = ctx.getSharedPreferences("splashlogo", Context.MODE_PRIVATE);
        if (settings != null) {
            String oldLogoUrl = settings.getString("logo_httppath", "");
            TvLog2.info("TVADUtil", "refreshSplashLogoConfig.newUrl=" + url + ",oldUrl=" + oldLogoUrl);
            // 新老地址相同：
            // 看localpath是否为空，
            // 为空，则看oldurl是否为空，为空则啥都不干，不为空，根据oldurl拼接下载首次logo的本地存储地址，
            // 本地存储地址不为空 看本地文件是否存在，不存在根据oldurl重新下载logo图片
            if (TextUtils.equals(url, oldLogoUrl)) {
                String localPath = settings.getString("logo_localpath", "");
                TvLog2.info("TVADUtil", "refreshSplashLogoConfig.localpath=" + localPath);
                // The same URL with a stored path re-downloads only when the file is gone, writing
                // to the same path.
                if (!TextUtils.isEmpty(localPath)) {
                    File logoFile = new File(localPath);
                    boolean isExist = logoFile.exists();
                    if (!isExist) {
                        downloadSplashLogo(url, localPath);
                    }
                } else if (!TextUtils.isEmpty(oldLogoUrl)) {
                    // The path is saved before the download starts, so it is recorded even if the
                    // download later fails.
                    String newLocalPath = buildLogoLocalPath(oldLogoUrl);
                    if (!TextUtils.isEmpty(newLocalPath)) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("logo_localpath", newLocalPath);
                        editor.apply();
                        downloadSplashLogo(oldLogoUrl, newLocalPath);
                    }
                }

            } else {
                //新老地址不同，删除原地址已下载的文件，根据新配置地址下载
                String localPath = settings.getString("logo_localpath", "");
                if (!TextUtils.isEmpty(localPath)) {
                    File logoFile = new File(localPath);
                    boolean isExist = logoFile.exists();
                    if (isExist) {
                        logoFile.delete();
                    }
                }
                String newLocalPath = buildLogoLocalPath(url);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("logo_httppath", url);
                editor.putString("logo_localpath", newLocalPath);
                editor.apply();
                downloadSplashLogo(url, newLocalPath);
            }
        }
    }

    /***
     * 构造logo本地存储路径
     */
    private static String buildLogoLocalPath(String url) {
        // The file name is the last URL segment, e.g. ".../img/logo.png" gives "<splash cache
        // dir>/logo.png". A URL with no '/' is used whole as the name.
        String path = "";
        if (!TextUtils.isEmpty(url)) {
            String fileName = url;
            int index = fileName.lastIndexOf("/");
            if (index >= 0 && index < fileName.length() - 1) {
                fileName = fileName.substring(index + 1, fileName.length());
            }
            Context context = QQLiveApplication.getAppContext();
            String cacheDir = AppFilePaths.getCacheDirByType(context, APPCacheType.SPLASH);
            File dir = new File(cacheDir);
            boolean exists = dir.exists();
            boolean mkdirSuc = true;
            if (!exists) {
                mkdirSuc = dir.mkdirs();
            }
            // Returns "" when the cache directory cannot be created, and callers then skip
            // downloading.
            if (exists || mkdirSuc) {
                path = cacheDir + File.separator + fileName;
            }
        }
        return path;
    }

    /***
     * 下载splashLogo 并缓存至本地
     */
    private static void downloadSplashLogo(String logoUrl, String logoPath) {
        TvLog2.info("TVADUtil", "doDownLoadSplashLogo.ok.logoUrl=" + logoUrl + ",logoPath=" + logoPath);
        // Both the URL and the target path must be non-empty, or nothing is requested.
        if (!TextUtils.isEmpty(logoUrl) && !TextUtils.isEmpty(logoPath)) {
            // The request is built and sent from a task posted to the main looper, so this method
            // returns before the request is issued.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    SplashLogoRequest request = new SplashLogoRequest(logoUrl);

                    GlobalManager.getInstance().getAppEngine()
                            .sendRequest(request, new ResponseCallback() {

                                @Override
                                public void onSuccess(Object response, boolean formerByCache) {
                                    // The response is cast to Bitmap; formerByCache is passed
                                    // along but not used when saving. A null bitmap writes
                                    // nothing.
                                    saveBitmap((Bitmap) response, formerByCache);
                                }

                                public void saveBitmap(final Bitmap bmp, boolean formerByCache) {
                                    if (bmp != null) {
                                        // File writing runs on a pool thread, so the callback does
                                        // not block on disk I/O.
                                        ThreadPoolManager.execute2(new Runnable() {
                                            @Override
                                            public void run() {
                                                FileOutputStream out = null;
                                                File logoPathFile = new File(logoPath);
                                                boolean exists = logoPathFile.exists();
                                                // Any old file at the path is deleted first, so a
                                                // failed write leaves no stale logo behind.
                                                if (exists) {
                                                    logoPathFile.delete();
                                                }
                                                try {
                                                    out = new FileOutputStream(logoPathFile);
                                                    // The format follows the path suffix: "logo.jpg" or
                                                    // "logo.jpeg" is saved as JPEG at quality 100,
                                                    // anything else as PNG.
                                                    if (logoPath.endsWith("jpg") || logoPath.endsWith("jpeg")) {
                                                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                    } else {
                                                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                    }
                                                    out.flush();
                                                    TvLog2.info("AppResponseHandler", "doDownLoadSplashLogo.ok.");
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    if (out != null) {
                                                        try {
                                                            out.close();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(RequestError error) {
                                    // Failure only logs. The preferences still name this path, so
                                    // getAdLogoBitmap returns null until a refresh with the same
                                    // URL finds the file missing and downloads again.
                                    TvLog2.info("AppResponseHandler", "doDownLoadSplashLogo.fail.");
                                }
                            });
                }
            });
        }
    }
}
