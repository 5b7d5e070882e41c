/*
 * Downloads a URL on a pool thread and relays the outcome to a DownloadListener through a Handler
 * on the main looper, so onLength, onProgress, onSuccess and onError run on the main thread.
 * startDownload queues a DownloadTask, whose run calls downloadFile, which posts numbered messages
 * through sendMessage; handleMessage maps them to listener calls (1 length, 2 progress, 3 success,
 * 4 error). An empty save path buffers the body in memory and turns it into the success object
 * with listener.parse; otherwise the body goes to that file and the path is the result.
 */
package com.tencent.qqlivetv.arch.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {
    /**
     * Read on the download thread for parse and on the main thread for the other callbacks; if it
     * is null when a message is handled, that message is logged and dropped.
     */
    private DownloadListener listener;

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public interface DownloadListener {
        void onSuccess(Object object);

        void onLength(int length);

        void onProgress(int progress);

        void onError(Exception e);

        Object parse(Object arrayOfByte);
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                TvLog2.error("DownloadUtils", "mOnDownloadListener is null!");
                return;
            }
            switch (msg.what) {
                case 1:
                    // What 1 and 2 carry an Integer boxed by sendMessage, and what 4 carries an
                    // Exception, so these casts match what downloadFile posts.
                    int length = (Integer) msg.obj;
                    listener.onLength(length);
                    break;
                case 2:
                    int progress = (Integer) msg.obj;
                    listener.onProgress(progress);
                    break;
                case 3:
                    listener.onSuccess(msg.obj);
                    break;
                case 4:
                    Exception e = (Exception) msg.obj;
                    listener.onError(e);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 开始下载(异步)<br>
     *
     * @param url 文件地址
     */
    public void startDownload(String url) {
        // The task's savePath keeps its empty default here, so downloads started this way are
        // buffered in memory and need listener.parse to produce a result.
        DownloadTask run = new DownloadTask();
        run.url = url;
        ThreadPoolManager.execute2(run);
    }

    class DownloadTask implements Runnable {
        private String url = "";
        private String savePath = "";

        @Override
        public void run() {
            try {
                downloadFile(url, savePath);
            } catch (Exception e) {
                sendMessage(4, e);
            }
        }
    }

    private void sendMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    private void downloadFile(String url, String savePath) {
        // Rejects anything URLUtil does not treat as an http or https URL before a connection is
        // opened.
        if (!URLUtil.isNetworkUrl(url)) {
            sendMessage(4, new Exception("不是有效的下载地址：" + url));
            return;
        }
        FileOutputStream fos = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            URL downloadUrl = new URL(url);
            URLConnection con = downloadUrl.openConnection();
            con.connect();
            is = con.getInputStream();
            // Sent before any body bytes are read; URLConnection reports -1 when the length is
            // unknown.
            sendMessage(1, con.getContentLength());
            if (TextUtils.isEmpty(savePath)) {
                bos = new ByteArrayOutputStream();
            } else {
                fos = new FileOutputStream(savePath);
            }
            byte[] buf = new byte[1024];
            int len = 0;
            int bytesSum = 0;
            int read = 0;
            while (-1 != (read = is.read(buf))) {
                if (bos != null) {
                    bos.write(buf, 0, read);
                } else {
                    fos.write(buf, 0, read);
                    fos.flush();
                    // progress is only reported when writing to a file
                    len += read;
                    bytesSum = len;
                    // Reports the running total, e.g. reads of 1024, 1024 and 452 bytes send 1024,
                    // 2048 and 2500.
                    sendMessage(2, bytesSum);
                }
            }
            if (bos != null) {
                Object object = null;
                byte[] finalBytes = bos.toByteArray();
                if (listener != null) {
                    // parse runs here on the download thread, not the main thread; a null listener
                    // or a null parse result ends as onError.
                    object = listener.parse(finalBytes);
                }
                if (object != null) {
                    sendMessage(3, object);
                } else {
                    sendMessage(4, new Exception(new Exception("解析失败")));
                }
            } else {
                // For file downloads the success object is the save path string.
                sendMessage(3, savePath);
            }
        } catch (Exception e) {
            sendMessage(4, e);
        } finally {
            // Each stream is closed in its own try, so one failing close does not skip the others
            // or change the outcome already sent.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
