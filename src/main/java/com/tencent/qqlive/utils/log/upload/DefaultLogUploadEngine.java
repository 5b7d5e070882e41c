/*
 * Sends one zip file as a single POST over a connection from CommonUtils.getCommonHttpsConn,
 * copying it in 8 KB chunks. The result is false when no connection is returned, on any
 * IOException, and for any status but 200, so a 201 or 204 also counts as failure. The connection
 * is disconnected on every path.
 */
package com.tencent.qqlive.utils.log.upload;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the file as the request body (application/octet-stream); HTTP 200 is success.
 */
public class DefaultLogUploadEngine implements LogUploadEngine {
    private static final String TAG = "DefaultLogUploadEngine";
    /**
     * Used for both the connect and read timeouts, so each phase may wait up to 30 seconds.
     */
    private static final int TIMEOUT_MS = 30000;

    @Override
    public boolean upload(File zipFile, String url) {
        HttpURLConnection conn = null;
        try {
            conn = CommonUtils.getCommonHttpsConn(new URL(url));
            if (conn == null) {
                return false;
            }
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // A fixed length sends Content-Length and streams the body without buffering it. A
            // missing file gives length 0, and its FileInputStream then throws, returning false.
            conn.setFixedLengthStreamingMode(zipFile.length());
            // Both streams close before getResponseCode, which completes the request body.
            try (InputStream in = new FileInputStream(zipFile); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // This blocks until the server answers, bounded by the read timeout.
            int code = conn.getResponseCode();
            TvLog2.info(TAG, "upload " + zipFile.getName() + " code=" + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            TvLog2.error(TAG, "upload " + zipFile.getName() + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
