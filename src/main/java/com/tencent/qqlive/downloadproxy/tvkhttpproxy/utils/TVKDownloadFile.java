/*
 * Downloads one file to a fixed local path on an AsyncTask background thread, using the URLs given
 * to the constructor. downloadImage runs only when the target does not yet exist and makes up to
 * three attempts through onDownloadImage. It stops at the first success and deletes the file if
 * all attempts fail. Each attempt opens an HTTP or HTTPS connection, streams the body into the
 * file and reports whether it finished without an exception.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * @function: 下载文件类
 */
public class TVKDownloadFile extends AsyncTask<String, Void, Boolean> {
    private String strUrl = null;
    private String strHttpsUrl = null;
    private String strPath = null;

    /**
     * 构造函数
     */
    public TVKDownloadFile(String strHttpUrl, String strHttpsUrlTemp, String strPathTemp) {
        strUrl = strHttpUrl;
        strHttpsUrl = strHttpsUrlTemp;
        strPath = strPathTemp;
    }

    @Override
    protected Boolean doInBackground(String... paramVarArgs) {
        // The varargs passed to execute are ignored; the URLs come from the fields set in the
        // constructor.
        return downloadImage(strUrl, strHttpsUrl);
    }

    /**
     * 下载图片
     */
    public synchronized boolean downloadImage(String url, String urls) {
        boolean result = false;
        File tempFile = new File(strPath);
        // An existing file returns false with no network access.
        if ((null != tempFile) && !(tempFile.exists())) {
            // Attempt order is the first URL plainly, then the same URL with doInput and doOutput
            // set, then the second URL; if only the second URL answers, the third call succeeds
            // and the file is kept.
            result = onDownloadImage(url, false);

            if (!result) {
                result = onDownloadImage(url, true);
            }
            if (!result) {
                result = onDownloadImage(urls, false);
            }
            if (!result) {
                // Removes whatever file the failed attempts left behind.
                tempFile.delete();
            }
        }
        return result;
    }

    private boolean onDownloadImage(String url, boolean isImage) {
        BufferedInputStream inputStream = null;
        FileOutputStream fileout = null;
        BufferedOutputStream bufferOut = null;
        HttpURLConnection httpConn = null;
        HttpsURLConnection httpConns = null;
        try {
            // An empty or null URL counts as a failed attempt, so the caller moves on to the next
            // one.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            File f = new File(strPath);
            if (true == TVKIOUtil.createFile(f)) {
                URL tempUrl = new URL(url);
                // Any URL containing the text https anywhere, not only as the scheme, is opened as
                // HttpsURLConnection.
                if (url.contains("https")) {
                    httpConns = (HttpsURLConnection) tempUrl.openConnection();
                    // Connect timeout is 5 seconds and read timeout 15 seconds, so a stalled
                    // server fails the attempt instead of blocking indefinitely.
                    httpConns.setConnectTimeout(5 * 1000);
                    httpConns.setReadTimeout(15 * 1000);
                    if (isImage) {
                        httpConns.setDoInput(true);
                        httpConns.setDoOutput(true);
                    }
                    inputStream = new BufferedInputStream(httpConns.getInputStream());
                } else {
                    httpConn = (HttpURLConnection) tempUrl.openConnection();
                    httpConn.setConnectTimeout(5 * 1000);
                    httpConn.setReadTimeout(15 * 1000);
                    if (isImage) {
                        httpConn.setDoInput(true);
                        httpConn.setDoOutput(true);
                    }
                    inputStream = new BufferedInputStream(httpConn.getInputStream());
                }
                fileout = new FileOutputStream(f);
                bufferOut = new BufferedOutputStream(fileout);
                byte[] buffer = new byte[8192];
                int len = -1;
                // Copies in 8 KB chunks until end of stream, flushing after each chunk.
                while ((len = inputStream.read(buffer)) != -1) {
                    bufferOut.write(buffer, 0, len);
                    bufferOut.flush();
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (null != fileout) {
                    fileout.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != bufferOut) {
                    bufferOut.close();
                }
                if (null != httpConn) {
                    httpConn.disconnect();
                }

                if (null != httpConns) {
                    httpConns.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the whole body was copied without an exception.
        return true;
    }
}
