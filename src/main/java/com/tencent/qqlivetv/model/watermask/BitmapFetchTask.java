/*
 * Downloads one image over HTTP and saves it at a given path only if the MD5 of its bytes matches
 * an expected value. The caller fills a BitmapRequestParam and runs the task. doInBackground
 * checks the parameters and queues an OkHttp call, then returns at once. handleResponse then runs
 * on OkHttp's callback thread. It streams the body into a temporary file named after the expected
 * MD5, hashing as it writes. On a match it renames that file onto the save path, deletes every
 * other file in that directory, and reports back through FetchListener.
 */
package com.tencent.qqlivetv.model.watermask;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.log.TvLog2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Task to fetch one bitmap from server
 */
public class BitmapFetchTask extends AsyncTask<BitmapFetchTask.BitmapRequestParam, Integer, Void> {
    /**
     * Supplied by the caller and used for this task's single call.
     */
    @NonNull
    private final OkHttpClient client;
    /**
     * Set just before the call is queued and read in the response callback to log how long the
     * download took.
     */
    private long startTime;

    BitmapFetchTask(@NonNull OkHttpClient httpClient) {
        this.client = httpClient;
    }

    /**
     * Callbacks run on whichever thread finds the outcome: the AsyncTask worker for setup errors,
     * or OkHttp's callback thread otherwise.
     */
    interface FetchListener {

        void onSuccess();

        void onFailure(Exception e);

    }

    /**
     * url, md5 and savePath must all be non-empty. Otherwise the task only logs and returns, and
     * neither listener callback runs.
     */
    static class BitmapRequestParam {
        String url;
        String md5;
        String savePath;
        FetchListener listener;

        @Override
        public String toString() {
            return "BitmapRequestParam{" +
                    "url='" + url + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", savePath='" + savePath + '\'' +
                    '}';
        }
    }

    /**
     * Only params[0] is used. The method returns as soon as the call is queued, so the AsyncTask
     * finishing does not mean the download has finished.
     */
    @Override
    protected Void doInBackground(BitmapRequestParam... params) {
        if (params.length <= 0) {
            TvLog2.error("[WaterMask]BitmapFetchTask", "request params can not be empty");
            return null;
        }

        final BitmapRequestParam requestParam = params[0];
        if (requestParam == null || TextUtils.isEmpty(requestParam.url) || TextUtils.isEmpty(requestParam.md5) || TextUtils.isEmpty(requestParam.savePath)) {
            TvLog2.debug("[WaterMask]BitmapFetchTask", "illegal request params");
            return null;
        }

        TvLog2.info("[WaterMask]BitmapFetchTask", "start bitmap request:" + requestParam);

        // Set here rather than at construction so the logged time covers only the HTTP transfer
        // and file work.
        startTime = System.currentTimeMillis();

        try {
            Request.Builder builder = new Request.Builder();
            // noStore keeps the response out of OkHttp's cache, so the image bytes are stored only
            // in the files written below.
            builder.cacheControl(new CacheControl.Builder().noStore().build());
            Request request = builder
                    .url(requestParam.url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    notifyFailure(requestParam.listener, e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    handleResponse(response, requestParam);
                }
            });
        } catch (Exception e) {
            // Catches setup errors such as an invalid URL, which makes Request.Builder.url throw
            // IllegalArgumentException.
            notifyFailure(requestParam.listener, e);
        }
        return null;
    }

    /**
     * Runs on OkHttp's callback thread, so any listener work triggered from here also runs there.
     */
    private void handleResponse(Response response, BitmapRequestParam requestParam) {
        if (!response.isSuccessful()) {
            notifyFailure(requestParam.listener, new IOException("Unexpected HTTP code " + response));
            return;
        }
        // Ensure the dir is available
        File destFile;
        try {
            destFile = new File(requestParam.savePath);
            File parentFile = destFile.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    // The mkdirs result is ignored; if it fails, creating the temporary file below
                    // fails and is reported instead.
                    parentFile.mkdirs();
                }
            }
        } catch (Exception e) {
            notifyFailure(requestParam.listener, e);
            return;
        }

        File preFetchFile;
        try {
            // The temporary file sits in the same directory as the destination, so the later
            // rename stays within one directory. An existing file of that name is truncated when
            // the stream opens.
            preFetchFile = new File(destFile.getParentFile(), requestParam.md5);
            if (!preFetchFile.exists()) {
                preFetchFile.createNewFile();
            }
        } catch (Exception e) {
            notifyFailure(requestParam.listener, e);
            return;
        }

        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = response.body().byteStream();
            fos = new FileOutputStream(preFetchFile);
            // Hashing each chunk as it is written avoids reading the file a second time.
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                digester.update(bytes, 0, len);
                fos.write(bytes, 0, len);
            }
            fos.flush();
            String fileMd5 = FileHashUtils.bytesToHex(digester.digest());

            try {
                if (inputStream != null) inputStream.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The hex digest is compared case-insensitively, so an expected value in upper or
            // lower case both match.
            if (!TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(requestParam.md5)) {
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
                renameFile(preFetchFile, destFile);
                TvLog2.info("[WaterMask]BitmapFetchTask", "download success, cost time:" + (System.currentTimeMillis() - startTime));
                // Removes every regular file in the directory except destFile, such as images
                // saved for earlier URLs. Subdirectories are left alone.
                File[] files = destFile.getParentFile().listFiles();
                if (files != null) {
                    for (File target : files) {
                        if (target != null && target.isFile()) {
                            if (target.compareTo(destFile) != 0) {
                                boolean result = target.delete();
                                TvLog2.info("[WaterMask]BitmapFetchTask", "clean redundant file:" + target.getPath() + ", success:" + result);
                            }
                        }
                    }
                }
                if (requestParam.listener != null) {
                    requestParam.listener.onSuccess();
                }
            } else {
                // On a mismatch the temporary file is deleted and only a warning is logged;
                // neither listener callback runs.
                TvLog2.warn("[WaterMask]BitmapFetchTask", "download success, but md5:" + fileMd5 + " is not matched with:" + requestParam.md5
                        + ", delete tmp file:" + preFetchFile);
                preFetchFile.delete();
            }
        } catch (Exception e) {
            notifyFailure(requestParam.listener, e);
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyFailure(FetchListener listener, Exception e) {
        if (listener != null) {
            listener.onFailure(e);
        }
    }

    /**
     * The target is deleted first, so a file left at the destination does not block the rename. If
     * the rename still fails, the cause is the first matching case: target still present, source
     * parent missing, or source missing. Otherwise the cause is null.
     */
    private static void renameFile(File from, File to) throws IOException {
        TvLog2.info("[WaterMask]BitmapFetchTask", "rename " + from + "to " + to);
        //noinspection ResultOfMethodCallIgnored
        to.delete();
        if (!from.renameTo(to)) {
            IOException exception = null;
            if (to.exists()) {
                exception = new IOException("can not delelte target:" + to.getAbsolutePath());
            } else if (!from.getParentFile().exists()) {
                exception = new IOException("parent does not exist:" + from.getAbsolutePath());
            } else if (!from.exists()) {
                exception = new FileNotFoundException(from.getAbsolutePath());
            }
            throw new IOException("Unknown error renaming " + from.getAbsolutePath() + " to " + to.getAbsolutePath(), exception);
        }
    }
}
