/*
 * Keeps the current watermark image path and the URL/MD5 it was downloaded from, and holds one
 * LivePlayLogoInfo. parseWaterMaskConfig loads the last saved state from LocalCache on its first
 * call. It then starts a BitmapFetchTask when the config's URL or MD5 differs from what is held.
 * The fetch listener replaces the held values and saves them to LocalCache only after a verified
 * download. getWaterMask decodes the file at the held path on each call.
 */
package com.tencent.qqlivetv.model.watermask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.tvplayer.model.LivePlayLogoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for watermask
 */
public class WaterMaskManager {

    private static final String TAG = "WaterMaskManager";
    /**
     * Name of the app files subdirectory that holds the image. BitmapFetchTask deletes any other
     * file in it after a successful download.
     */
    private static final String WATER_MASK_FILE = "watermask";
    /**
     * These three keys keep the last verified download so it survives a restart.
     */
    private static final String WATER_MASK_URL_CACHE_KEY = "water_mask_url";
    private static final String WATER_MASK_MD5_CACHE_KEY = "water_mask_md5";
    private static final String WATER_MASK_PATH_CACHE_KEY = "water_mask_path";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile WaterMaskManager sInstance;

    private String mConfigUrl = null;
    private String mConfigMd5 = null;
    private String mBitmapPath = null;
    /**
     * Makes sure the LocalCache state is loaded only on the first parseWaterMaskConfig call.
     */
    private boolean mIsLocalized = false;
    /**
     * Holds one value; each set replaces the previous one.
     */
    private LivePlayLogoInfo livePlayLogoInfo;

    private WaterMaskManager() {
    }

    public static WaterMaskManager getInstance() {
        if (sInstance == null) {
            synchronized (WaterMaskManager.class) {
                if (sInstance == null) {
                    sInstance = new WaterMaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads and decodes the file again on every call. Returns null when no path is held, the file
     * cannot be opened, or decoding fails.
     */
    public Drawable getWaterMask() {
        if (TextUtils.isEmpty(mBitmapPath)) {
            return null;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(mBitmapPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops the alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    @AnyThread
    public void parseWaterMaskConfig(String configContent) {
        if (!mIsLocalized) {
            mIsLocalized = true;
            parseLocalConfig();
        }

        TvLog2.info(TAG, "parseWaterMaskConfig=" + configContent);
        if (TextUtils.isEmpty(configContent)) {
            TvLog2.error(TAG, "try to set empty config");
            return;
        }

        try {
            JSONObject configJson = new JSONObject(configContent);
            // A missing logo_url makes getString throw, which the catch below logs. A missing md5
            // gives "", so the non-empty check skips the update.
            String url = configJson.getString("logo_url");
            String md5 = configJson.optString("md5");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
                // A download starts when either value differs. The held values change only after a
                // verified download, so a failed attempt is retried when the same config arrives
                // again.
                if (!TextUtils.equals(url, mConfigUrl) || !TextUtils.equals(md5, mConfigMd5)) {
                    TvLog2.info(TAG, "update water mask, mConfigUrl=" + mConfigUrl + ", url=" + url + ", mConfigMd5="
                            + mConfigMd5 + ", md5=" + md5);
                    updateWaterMask(url, md5);
                }
            }
        } catch (JSONException e) {
            TvLog2.error(TAG, "parseConfigContent, JSONException:" + e.getMessage());
        }
    }

    /**
     * md5 may be empty here. The saved state is restored only when the URL and path are set and
     * the file still exists on disk.
     */
    private void parseLocalConfig() {
        String url = LocalCache.getString(WATER_MASK_URL_CACHE_KEY);
        String md5 = LocalCache.getString(WATER_MASK_MD5_CACHE_KEY);
        String bitmapPath = LocalCache.getString(WATER_MASK_PATH_CACHE_KEY);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bitmapPath) && isFileAvailable(bitmapPath)) {
            TvLog2.info(TAG, "parse local config, mConfigUrl=" + url + ", mConfigMd5=" + md5 + ", mBitmapPath=" + bitmapPath);
            mConfigUrl = url;
            mConfigMd5 = md5;
            mBitmapPath = bitmapPath;
        } else {
            TvLog2.debug(TAG, "parse local config but get nothing");
        }
    }

    private boolean isFileAvailable(@NonNull String path) {
        return new File(path).exists();
    }

    /**
     * Each update uses a new OkHttpClient. onSuccess runs on OkHttp's callback thread, so the
     * fields are written from that thread.
     */
    private void updateWaterMask(String url, String md5) {
        final String fileName = getFileName(url);
        final BitmapFetchTask.BitmapRequestParam param = new BitmapFetchTask.BitmapRequestParam();
        param.url = url;
        param.md5 = md5;
        param.savePath = getBitmapPath(fileName);
        param.listener = new BitmapFetchTask.FetchListener() {
            @Override
            public void onSuccess() {
                mConfigUrl = param.url;
                mConfigMd5 = param.md5;
                mBitmapPath = param.savePath;
                LocalCache.putString(WATER_MASK_URL_CACHE_KEY, mConfigUrl);
                LocalCache.putString(WATER_MASK_MD5_CACHE_KEY, mConfigMd5);
                LocalCache.putString(WATER_MASK_PATH_CACHE_KEY, mBitmapPath);
            }

            @Override
            public void onFailure(Exception e) {
                TvLog2.error(TAG, "update water mask failed:" + e.getMessage());
            }
        };
        BitmapFetchTask fetchTask = new BitmapFetchTask(new OkHttpClient());
        fetchTask.execute(param);
    }

    /**
     * Takes the text after the last slash; for example, "a/b/logo.png" gives "logo.png". A URL
     * with no slash, or one ending in a slash, gives "".
     */
    private String getFileName(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        return fileName;
    }

    /**
     * Returns null when the files directory is empty. BitmapFetchTask then rejects the empty
     * savePath, and nothing is downloaded.
     */
    private String getBitmapPath(String fileName) {
        String filesDir = AppFilePaths.getFilesDir(QQLiveApplication.getAppContext(), WATER_MASK_FILE);
        if (!TextUtils.isEmpty(filesDir)) {
            return filesDir + File.separator + fileName;
        }
        return null;
    }

    public String getWaterMaskFilePath() {
        return mBitmapPath;
    }

    /**
     * Get the watermask path.
     *
     * @return watermark path
     */
    public static String getWaterMaskPath() {
        return getInstance().getWaterMaskFilePath();
    }

    public void setLivePlayLogoInfo(LivePlayLogoInfo livePlayLogoInfo) {
        TvLog2.info(TAG, "setLivePlayLogoInfo : " + livePlayLogoInfo);
        this.livePlayLogoInfo = livePlayLogoInfo;
    }

    /**
     * 根据vid以及pid或shiftId获取已保存的LivePlayLogoInfo
     *
     * @param pid     pid
     * @param shiftId shiftId
     * @param vid     vid
     * @return 匹配的LivePlayLogoInfo，无匹配时为null
     */
    public LivePlayLogoInfo getLivePlayLogoInfoById(String pid, String shiftId, String vid) {
        // && binds tighter than ||, so this returns null when vid is empty, or when pid and
        // shiftId are both empty.
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(pid) && TextUtils.isEmpty(shiftId)) {
            return null;
        }
        if (livePlayLogoInfo != null) {
            TvLog2.info(TAG, "getLivePlayLogoInfoById. current saveLogo vid is " + livePlayLogoInfo.steamId + ", pid is " + livePlayLogoInfo.pid + ", matchId is " + livePlayLogoInfo.matchId);
            // A match needs the stored steamId to equal vid, and either the stored pid to equal
            // pid or the stored matchId to equal shiftId.
            if (TextUtils.equals(livePlayLogoInfo.steamId, vid) && (TextUtils.equals(livePlayLogoInfo.pid, pid) || TextUtils.equals(livePlayLogoInfo.matchId, shiftId))) {
                return livePlayLogoInfo;
            } else {
                return null;
            }
        }
        return null;
    }
}
