/*
 * Handles the outcome of a Lottie zip download: on success it unpacks the bytes into the URL's
 * cache directory on a pool thread, on failure it reports a network error. The unzip task creates
 * the directory, writes each file entry under its bare file name, renames any .json entry to
 * lottie.json, and reports IO_ERROR or NONE through the callback. Both paths clear the URL's
 * in-progress mark in LottieDownloadUtils, so a later call may download it again.
 */
package com.tencent.qqlivetv.lottieutil;

import android.text.TextUtils;

import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.network.RequestError;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.lottieutil.LottieDownloadUtils.ErrorType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;

public class LottieDownloadResponse extends ResponseCallback<byte[]> {
    private static final String TAG = "LottieDownloadResponse";

    private String zipUrl;
    private LottieDownloadUtils.DownloadCallback callback;

    @Override
    public void onSuccess(byte[] data, boolean fromCache) {
        unzipToLocal(data, fromCache);
    }

    LottieDownloadResponse(String zipUrl, LottieDownloadUtils.DownloadCallback callback) {
        this.zipUrl = zipUrl;
        this.callback = callback;
    }

    public void unzipToLocal(byte[] response, boolean fromCache) {
        TvLog2.info(TAG, "download from network part done, zipUrl:" + zipUrl);
        // The task works on its own copy of the bytes, so it does not depend on the caller's array
        // once onSuccess has returned.
        byte[] data = new byte[response.length];
        System.arraycopy(response, 0, data, 0, response.length);

        ThreadPoolManager.execute2(() -> {
            ZipInputStream zipInputStream = null;
            ByteArrayInputStream arrayInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                String localPath = LottieDownloadUtils.getCacheDir(zipUrl);
                File dir = new File(localPath);
                // downloadLottieZip starts a download only when this directory is absent, so
                // mkdirs normally succeeds; if it returns false, no entry is written and IO_ERROR
                // is reported.
                if (!dir.mkdirs()) {
                    TvLog2.error(TAG, "url " + zipUrl + " mkdir fail");
                    if (callback != null) {
                        callback.onResult(ErrorType.IO_ERROR);
                    }
                } else {
                    TvLog2.info(TAG, "write to local start, zipUrl:" + zipUrl);
                    arrayInputStream = new ByteArrayInputStream(data);
                    zipInputStream = new ZipInputStream(arrayInputStream);
                    ZipEntry zipEntry;
                    // One 8 KB buffer is reused to copy every entry.
                    byte[] buffer = new byte[8192];
                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        // Directory entries are skipped because files are written flat below,
                        // without their folders.
                        if (zipEntry.isDirectory()) {
                            TvLog2.info(TAG, "skip directory:" + zipEntry.getName());
                            continue;
                        }
                        String fileName = zipEntry.getName();
                        // 防止文件路径注入漏洞
                        if (fileName.contains("../")) {
                            TvLog2.error(TAG, "skip handle " + fileName + " to protect app .");
                            continue;
                        }

                        // 只保留文件名，去掉zip内的目录路径
                        int lastIndex = fileName.lastIndexOf(File.separator);
                        // For example, entry anim/images/img_0.png becomes img_0.png, the name
                        // LottieBitmapFetcher joins to the cache directory.
                        if (lastIndex != -1) {
                            fileName = fileName.substring(lastIndex + 1);
                        }

                        // json文件统一命名为lottie.json
                        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".json")) {
                            // A fixed name lets getJsonPath find the animation without knowing the
                            // name used inside the zip.
                            fileName = "lottie.json";
                        }

                        File entryFile = new File(localPath + File.separator + fileName);
                        // createNewFile returns false if the name already exists in the directory;
                        // that entry is then skipped after reporting IO_ERROR, and the loop goes
                        // on with the remaining entries.
                        boolean res = entryFile.createNewFile();
                        if (!res) {
                            TvLog2.error(TAG, "lottie json file create fail");
                            if (callback != null) {
                                callback.onResult(ErrorType.IO_ERROR);
                            }
                            continue;
                        }

                        int size = 0;
                        fileOutputStream = new FileOutputStream(entryFile);
                        // read returns -1 at the end of the current entry, not of the whole zip;
                        // getNextEntry then advances.
                        while ((size = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, size);
                        }
                        fileOutputStream.close();
                        // Nulling the stream after closing it leaves finally to close only a
                        // stream left open by an exception mid-entry.
                        fileOutputStream = null;
                    }
                    TvLog2.info(TAG, "write to local done, zipUrl:" + zipUrl);
                    if (callback != null) {
                        callback.onResult(ErrorType.NONE);
                    }
                }
            } catch (Exception e) {
                TvLog2.error(TAG, "zipbyte to file Exception:" + e.getMessage());
                // The whole directory is removed because downloadLottieZip treats an existing
                // directory as a finished download; a half-written one would otherwise never be
                // fetched again.
                try {
                    // 异常时删除文件夹
                    String localPath = LottieDownloadUtils.getCacheDir(zipUrl);
                    File folder = new File(localPath);
                    FileUtils.deleteDirectory(folder);
                } catch (Exception exception) {
                    TvLog2.error(TAG, "delete file on io exception, allException:" + exception.getMessage());
                }
                if (callback != null) {
                    callback.onResult(ErrorType.IO_ERROR);
                }
            } finally {
                try {
                    if (zipInputStream != null) {
                        zipInputStream.close();
                    }
                    if (arrayInputStream != null) {
                        arrayInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    TvLog2.error(TAG, "close stream exception:" + e.getMessage());
                }
                // Runs after the callback on every path, including the mkdirs failure, so the URL
                // stays marked as downloading until unzipping is over.
                LottieDownloadUtils.markDownloadFinished(zipUrl);
            }
        });
    }

    @Override
    public void onFailure(RequestError error) {
        TvLog2.error(TAG, "onFailure, URL:" + error.url + ", errMsg:" + error.errMsg);
        // Nothing was written for a failed download, so only the mark is cleared, before the
        // callback runs.
        LottieDownloadUtils.markDownloadFinished(zipUrl);
        if (callback != null) {
            callback.onResult(ErrorType.NETWORK_ERROR);
        }
    }
}
