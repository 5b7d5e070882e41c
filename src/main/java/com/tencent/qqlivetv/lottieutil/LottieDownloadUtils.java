/*
 * Downloads Lottie animation zips, unpacks them into per-URL cache folders and keeps parsed
 * compositions in memory, all keyed by the MD5 hex of the zip URL. preloadLottieJson drives the
 * flow: unless a composition is already cached, it asks downloadLottieZip to fetch the zip when
 * its folder is missing, then parses lottie.json on a pool thread and stores the result for
 * getComposition. downloadingUrls marks URLs whose download or unzip is under way until
 * LottieDownloadResponse calls markDownloadFinished, while preloadingUrls marks URLs whose JSON is
 * being parsed.
 */
package com.tencent.qqlivetv.lottieutil;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.utils.CachePathUtil;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LottieDownloadUtils {
    private static final String TAG = "LottieDownloadUtils";
    private static final String PATH_PARENT = "lottieFiles";
    private static final String LOTTIE_JSON = "lottie.json";

    /**
     * Filled only by preloadLottieJson and never cleared in this class, so a composition stays for
     * the life of the process.
     */
    private static ConcurrentHashMap<String, LottieComposition> compositionCache = new ConcurrentHashMap<>();
    /**
     * HashSet is not thread-safe, so every access to the two sets is synchronized on the set
     * itself.
     */
    private static final Set<String> preloadingUrls = new HashSet<>();
    // md5 of zip urls that are being downloaded or unzipped
    private static final Set<String> downloadingUrls = new HashSet<>();

    /**
     * preloadLottieJson treats NONE and FILE_ALREADY_EXIST as success and drops every other value.
     */
    public enum ErrorType {
        NONE, // success
        NETWORK_ERROR,
        FILE_ALREADY_EXIST, // not an error actually
        SAME_URL_DOWNLOADING,
        IO_ERROR,
        URL_NOT_VALID
    }

    public interface DownloadCallback {
        void onResult(ErrorType errorType);
    }

    private static void downloadLottieZip(String zipUrl, DownloadCallback callback) {
        if (TextUtils.isEmpty(zipUrl)) {
            callback.onResult(ErrorType.URL_NOT_VALID);
            return;
        }
        String md5 = Md5Utils.md5Hex(zipUrl);
        // The check and the mark happen under one lock, so of two callers racing on one URL only
        // the first starts a request and the second gets SAME_URL_DOWNLOADING; the nested lock in
        // setDownloading is reentrant.
        synchronized (downloadingUrls) {
            if (!downloadingUrls.contains(md5)) {
                try {
                    String localPath = getCacheDir(zipUrl);
                    File lottieFiles = new File(localPath);
                    // An existing folder counts as a complete download; LottieDownloadResponse
                    // deletes it when unzipping throws, to keep that true.
                    if (lottieFiles.exists()) {
                        TvLog2.info(TAG, "zipUrl already download done, not again, zipUrl:" + zipUrl);
                        if (callback != null) {
                            callback.onResult(ErrorType.FILE_ALREADY_EXIST);
                        }
                    } else {
                        // Marking before posting also rejects callers that arrive before the
                        // request is actually issued.
                        setDownloading(md5, true);
                        ThreadPoolManager.postToMain(() -> {
                            TvLog2.info(TAG, "start download, zipUrl:" + zipUrl);
                            LottieDownloadRequest request = new LottieDownloadRequest(zipUrl);
                            LottieDownloadResponse response = new LottieDownloadResponse(zipUrl, callback);
                            GlobalManager.getInstance().getAppEngine().download(request, response);
                        });
                    }
                } catch (Exception e) {
                    TvLog2.error(TAG, "judge file exist fail, exception:" + e.getMessage());
                }
            } else {
                TvLog2.info(TAG, "zipUrl downloading now, not again, zipUrl:" + zipUrl);
                if (callback != null) {
                    callback.onResult(ErrorType.SAME_URL_DOWNLOADING);
                }
            }
        }
    }

    public static void markDownloadFinished(String zipUrl) {
        setDownloading(Md5Utils.md5Hex(zipUrl), false);
    }

    private static void setDownloading(String md5, boolean isDownloading) {
        // An empty digest is ignored, so nothing is added or removed.
        if (TextUtils.isEmpty(md5)) {
            return;
        }
        synchronized (downloadingUrls) {
            if (isDownloading) {
                downloadingUrls.add(md5);
            } else {
                downloadingUrls.remove(md5);
            }
        }
    }

    /**
     * Each URL gets its own folder, named by its MD5 hex, under lottieFiles in the app's cache
     * path.
     */
    public static String getCacheDir(String zipUrl) {
        return CachePathUtil.getCacheFilePath(QQLiveApplication.getApplication(), PATH_PARENT + File.separator + Md5Utils.md5Hex(zipUrl));
    }

    public static String getJsonPath(String zipUrl) {
        return getCacheDir(zipUrl) + File.separator + LOTTIE_JSON;
    }

    public interface PreloadCallback {
        void onReady();
    }

    /**
     * onReady is invoked only when the zip was already on disk and a composition is cached once
     * parsing ends; a fresh download completes without it.
     */
    public static void preloadLottieJson(String zipUrl, @Nullable PreloadCallback callback) {
        String md5 = Md5Utils.md5Hex(zipUrl);
        if (isPreloaded(md5)) {
            return;
        }
        TvLog2.info(TAG, "preloadLottieJsonFile start, url : " + zipUrl);
        downloadLottieZip(zipUrl, (errorType) -> {
            if (errorType == ErrorType.NONE || errorType == ErrorType.FILE_ALREADY_EXIST) {
                // Parsing runs on a pool thread, off the thread that delivered the download
                // result.
                ThreadPoolManager.execute2(() -> {
                    try {
                        synchronized (preloadingUrls) {
                            // Rechecked under the lock because another preload may have cached or
                            // started parsing this URL since the early check.
                            if (isPreloaded(md5) || preloadingUrls.contains(md5)) {
                                return;
                            }
                            preloadingUrls.add(md5);
                        }
                        FileInputStream fileInputStream = new FileInputStream(new File(getJsonPath(zipUrl)));
                        // zipUrl is given to Lottie as its cache key; a failed parse yields a null
                        // value and leaves nothing cached, so a later preload retries.
                        LottieComposition composition = LottieCompositionFactory.fromJsonInputStreamSync(fileInputStream, zipUrl).getValue();
                        if (composition != null) {
                            compositionCache.put(md5, composition);
                        }
                    } catch (Exception e) {
                        TvLog2.error(TAG, "preloadLottieJsonFile Exception : " + e.getMessage());
                    } finally {
                        synchronized (preloadingUrls) {
                            preloadingUrls.remove(md5);
                        }
                        if (errorType == ErrorType.FILE_ALREADY_EXIST) {
                            if (callback != null && compositionCache.containsKey(md5)) {
                                callback.onReady();
                            }
                        }
                        TvLog2.info(TAG, "preloadLottieJsonFile done, url : " + zipUrl);
                    }
                });
            }
        });
    }

    public static LottieComposition getComposition(String zipUrl) {
        String md5 = Md5Utils.md5Hex(zipUrl);
        // Returns null until a preload of this URL has parsed successfully.
        return !TextUtils.isEmpty(md5) ? compositionCache.get(md5) : null;
    }

    private static boolean isPreloaded(String md5) {
        return !TextUtils.isEmpty(md5) && compositionCache.containsKey(md5);
    }
}
