/*
 * Sends one HTTP POST and returns the response body as text. The connection comes from
 * CommonUtils.getCommonHttpsConn, and the method blocks on the calling thread until the request
 * completes or times out. It returns null for any status other than 200 and for any exception, so
 * callers treat null or empty as failure.
 */
package com.lanvenex.video.hippy.update;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private static final String TAG = "HttpClient";

    /**
     * 发送http POST请求
     *
     * @param httpUrl httpUrl地址
     */
    public static String doPost(String httpUrl, String jsonBody, String sign) {
        TvLog2.info(TAG, "doPost httpUrl :" + httpUrl);
        HttpURLConnection connection = null;
        InputStream is = null;
        BufferedReader br = null;
        OutputStream out = null;
        // null is the return value for every failure path. A body is stored here only after a
        // complete 200 response has been read.
        String result = null;
        try {
            URL url = new URL(httpUrl);
            connection = CommonUtils.getCommonHttpsConn(url);
            connection.setRequestMethod("POST");
            // The connect timeout is 15 seconds and the read timeout is 60 seconds, so a stalled
            // server can block the caller for up to about 75 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The Authorization header is sent only when a non-empty sign is given.
            if (sign != null && sign.length() > 0) {
                connection.setRequestProperty("Authorization", sign);
            }
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            out = connection.getOutputStream();
            // The body is encoded as UTF-8 bytes. A null jsonBody throws here, and the catch below
            // turns that into a null result.
            out.write(jsonBody.getBytes("utf-8"));
            // 请求结果
            int responseCode = connection.getResponseCode();
            TvLog2.info(TAG, "doPost responseCode :" + responseCode);
            // Only status 200 reads the body. Any other status, for example 204 or 500, leaves
            // result as null.
            if (responseCode == 200) {
                is = connection.getInputStream();
                br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String temp;
                // readLine strips line endings and each line is re-appended with "\r\n". A body of
                // {"a":1} therefore comes back as "{\"a\":1}\r\n", and JSON parsing of the result
                // tolerates that trailing whitespace.
                while (null != (temp = br.readLine())) {
                    sb.append(temp);
                    sb.append("\r\n");
                }
                result = sb.toString();
            }
        } catch (Exception e) {
            // Any failure, whether URL, connection, write or read, is only logged. The caller sees
            // it as a null return.
            TvLog2.error(TAG, "doPost Exception :" + e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failed close does not skip the later
            // closes or the final disconnect.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
