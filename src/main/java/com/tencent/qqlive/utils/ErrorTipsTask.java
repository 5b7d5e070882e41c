/*
 * Downloads one file on a background thread, checks its MD5 against an expected value and hands
 * the saved path to a listener. The ErrorTipsData given to execute reaches downloadErrorTips
 * through doInBackground. That method buffers the whole response, writes it to savePath, hashes
 * the written file and, on a match, deletes the other plain files in the same folder. The path, or
 * null on any failure, then goes through onPostExecute and deliverResult to the listener.
 * setListener must run before the task finishes, or the result is dropped.
 */
package com.tencent.qqlive.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.log.TvLog2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ErrorTipsTask extends AsyncTask<ErrorTipsData, Integer, String>
{
    /**
     * Null until setListener is called; while null, deliverResult drops the result.
     */
    private ResultListener listener;

    public ErrorTipsTask() {
        this.listener = null;
    }

    /**
     * Returns savePath only when the request answers 200, the file is written and its MD5 matches;
     * every other path returns null.
     */
    protected String downloadErrorTips(final ErrorTipsData... data) {
        HttpURLConnection conn = null;
        InputStream urlIn = null;
        InputStream inStream = null;
        FileOutputStream fosStream = null;
        String result = null;
        TvLog2.info("ErrorTipsTask", "do ErrorTipsTask begin.");
        // Only the first argument is used; any further ErrorTipsData passed to execute is ignored.
        final ErrorTipsData errorTipsData = data[0];
        // All three fields must be non-empty, otherwise nothing touches the network or disk and
        // null is returned.
        if (errorTipsData == null || TextUtils.isEmpty((CharSequence)errorTipsData.url) || TextUtils.isEmpty((CharSequence)errorTipsData.md5) || TextUtils.isEmpty((CharSequence)errorTipsData.savePath)) {
            TvLog2.debug("ErrorTipsTask", "do ErrorTipsTask data is null.");
            return result;
        }
        try {
            final URL url = new URL(errorTipsData.url);
            conn = CommonUtils.getCommonHttpsConn(url);
            conn.setDoInput(true);
            // 10000 ms, a 10-second limit for opening the connection.
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            final int resCode = conn.getResponseCode();
            conn.connect();
            // Any other status leaves the file untouched and the result null.
            if (resCode == 200) {
                final File file = new File(errorTipsData.savePath);
                // Missing parent folders and the file itself are created first; an existing file
                // is reused and overwritten below.
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                urlIn = conn.getInputStream();
                // The full body is held in memory before the file is opened, so a failed read
                // leaves any old file content intact; readAllBytes also closes urlIn.
                final byte[] bytes = this.readAllBytes(urlIn);
                inStream = new ByteArrayInputStream(bytes);
                // Without append mode this truncates any previous content of the file.
                fosStream = new FileOutputStream(file);
                // Copies the buffered body in 1024-byte chunks, e.g. 2500 bytes go out as 1024,
                // 1024 and 452.
                final byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    fosStream.write(buffer, 0, len);
                }
                fosStream.flush();
                TvLog2.debug("ErrorTipsTask", "download file finished.begin check md5");
                // The hash is taken from the file as written on disk, not from the in-memory
                // bytes.
                final String md5 = FileHashUtils.getFileMd5(errorTipsData.savePath);
                // The comparison ignores case, so an upper-case expected hash matches a lower-case
                // computed one; on a mismatch the written file stays on disk but null is returned.
                if (!TextUtils.isEmpty((CharSequence)md5) && md5.equalsIgnoreCase(errorTipsData.md5)) {
                    // keep only the freshly downloaded file in its folder
                    final File saveFilePath = file.getParentFile();
                    final File[] files = saveFilePath.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; ++i) {
                            final File f = files[i];
                            // Subfolders are skipped, and compareTo compares path names, so the
                            // file just written is the one kept.
                            if (f != null && f.isFile() && f.compareTo(file) != 0) {
                                f.delete();
                            }
                        }
                    }
                    result = errorTipsData.savePath;
                }
            }
        }
        catch (IOException e) {
            // Failures are only logged; the result stays null and the listener still receives
            // null.
            TvLog2.error("ErrorTipsTask", "download file exception_reason：【IOException】" + e.toString());
        }
        catch (Exception e3) {
            TvLog2.error("ErrorTipsTask", "download file exception_reason：【Exception】" + e3.toString());
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
            // On success readAllBytes has already closed this stream; closing it here covers a
            // read that threw part-way.
            if (urlIn != null) {
                try {
                    urlIn.close();
                }
                catch (IOException e2) {
                    TvLog2.error("ErrorTipsTask", "download file close urlIn exception_reason：【Exception】" + e2.toString());
                }
            }
            if (fosStream != null) {
                try {
                    fosStream.close();
                }
                catch (IOException e) {
                    TvLog2.error("ErrorTipsTask", "download file close fosStream exception_reason：【Exception】" + e.toString());
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                }
                catch (IOException e) {
                    TvLog2.error("ErrorTipsTask", "download file close inStream exception_reason：【Exception】" + e.toString());
                }
            }
        }
        return result;
    }

    /**
     * Runs from onPostExecute, so the listener is called on the thread that AsyncTask posts
     * results to, with either the path or null.
     */
    protected void deliverResult(final String result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(final ErrorTipsData[] s) {
        return this.downloadErrorTips(s);
    }

    @Override
    protected void onPostExecute(final String result) {
        this.deliverResult(result);
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, then closes both streams, including the
     * caller's input stream.
     */
    private byte[] readAllBytes(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, bytesRead);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    public void setListener(final ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener
    {
        /**
         * Receives the verified save path, or null when validation, download or the MD5 check
         * failed.
         */
        void onResult(final String savePath);
    }
}
