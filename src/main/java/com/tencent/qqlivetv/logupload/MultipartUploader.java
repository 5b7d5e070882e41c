/*
 * Sends a set of text fields and files as one multipart/form-data POST and reports the outcome to
 * a Handler. uploadFilesAsync queues the work on ThreadPoolManager. postMultipart writes the
 * request and returns either "Error" or the response body prefixed with "OK", and that string
 * alone decides success. On success the file named by the "fileName" parameter is deleted and
 * message 291 carries its name; on failure 292 is sent.
 */
package com.tencent.qqlivetv.logupload;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.thread.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class MultipartUploader {
    /**
     * Receives the result messages; the Handler's own Looper decides which thread handles them.
     */
    private Handler handler;

    public MultipartUploader(Handler handler) {
        this.handler = handler;
    }

    public void uploadFilesAsync(String url, Map<String, String> params, Map<String, File> files) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    // postMultipart returns exactly "Error" for every failure it catches; anything
                    // else, including an empty body, which arrives as "OK", counts as success.
                    String resp = postMultipart(url, params, files);
                    // 判断返回结果
                    Log.e("HttpUtils", "resp: " + resp);
                    // The file is found through the "fileName" parameter, so params and the files
                    // map must use the same key, as LogUploader does.
                    File zipFile = files.get(params.get("fileName"));
                    Message message = new Message();
                    if (!TextUtils.equals(resp, "Error")) {
                        String paramInfo = "fileName: " + params.get("fileName") + ";projectInfo: " + params.get("projectInfo") +
                                ";buildInfo: " + params.get("buildInfo") + ";apiName: " + params.get("apiName")
                                + ";deviceInfo: " + params.get("deviceInfo");
                        Log.e("HttpUtils", "params: " + paramInfo);
                        Log.e("HttpUtils", "uploadFiles success.Resp: " + resp);
                        Log.e("HttpUtils", "uploadFiles Url: " + url);
                        if (zipFile != null) {
                            message.obj = (zipFile.getName());
                            // The local archive is removed only after a successful response; a
                            // failed upload leaves it on disk.
                            zipFile.delete();
                        }
                        message.what = 291;
                        handler.sendMessage(message);
                    } else {
                        Log.e("HttpUtils", "uploadFiles failed.Resp: " + resp);
                        handler.sendEmptyMessage(292);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Builds the multipart body by hand: each text field and each file becomes a part opened by
     * the random boundary, and a closing "--boundary--" line ends the body. Returns "OK" plus the
     * concatenated response lines, or "Error" for a malformed URL or any IOException.
     */
    private String postMultipart(String url, Map<String, String> params, Map<String, File> files) {
        // A random UUID makes it unlikely that the boundary appears inside field values or file
        // bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        URL uri;
        try {
            uri = new URL(url);
        } catch (MalformedURLException e) {
            return "Error";
        }
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        InputStream fileIn = null;
        InputStream input = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            conn = CommonUtils.getCommonHttpsConn(uri);
            // Only a read timeout is set; 5000 ms without data while reading raises an
            // IOException, which is reported as "Error".
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);

            // 写文本参数
            StringBuilder textsb = new StringBuilder();
            Map<String, String> texts = params;
            for (Map.Entry<String, String> e : texts.entrySet()) {
                // Example part for the key fileName: --B CRLF, Content-Disposition: form-data;
                // name="fileName" CRLF, a blank line, then a.zip CRLF.
                textsb.append("--").append(BOUNDARY).append("\r\n");
                textsb.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n");
                textsb.append("\r\n");
                textsb.append(e.getValue()).append("\r\n");
            }
            out = new DataOutputStream(conn.getOutputStream());
            // getBytes without an argument uses the platform default charset.
            out.write(textsb.toString().getBytes());

            // 写文件
            if (files != null) {
                Map<String, File> filess = files;
                for (Map.Entry<String, File> file : filess.entrySet()) {
                    StringBuilder fileContentHeader = new StringBuilder();
                    fileContentHeader.append("--").append(BOUNDARY).append("\r\n");
                    // Every file part uses the form field "fileContent"; the file's map key
                    // becomes the filename the server sees.
                    fileContentHeader.append("Content-Disposition: form-data; name=\"fileContent\"; filename=\"").append(file.getKey()).append("\"\r\n");
                    fileContentHeader.append("Content-Type: application/octet-stream; charset=").append("UTF-8").append("\r\n");
                    fileContentHeader.append("\r\n");
                    out.write(fileContentHeader.toString().getBytes());

                    // 写文件数据
                    fileIn = new FileInputStream(file.getValue());
                    int bytes = 0;
                    int bufferSize = 0;
                    if (bufferSize == 0) {
                        // The buffer is sized from available(), so a zero-length file gives a
                        // zero-length buffer, read returns 0 and the loop ends without writing
                        // data.
                        bufferSize = fileIn.available();
                    }
                    byte[] bufferOut = new byte[bufferSize];
                    while ((bytes = fileIn.read(bufferOut)) > 0) {
                        out.write(bufferOut, 0, bytes);
                    }
                    fileIn.close();
                    // The CRLF ends this file's data before the next boundary or the closing line.
                    out.write("\r\n".getBytes());
                }
            }

            // 写结束标志
            out.write(("--" + BOUNDARY + "--" + "\r\n").getBytes());
            out.flush();

            // 读取响应内容
            input = conn.getInputStream();
            reader = new InputStreamReader(input);
            bufferedReader = new BufferedReader(reader);
            // The "OK" prefix guarantees that a successful response never equals "Error", even
            // when the body is empty.
            StringBuilder sb = new StringBuilder("OK");
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            out.close();
            conn.disconnect();
            return sb.toString();

        } catch (IOException e) {
            return "Error";
        } finally {
            // Close errors are swallowed so they cannot replace the result already being returned.
            try {
                if (input != null) {
                    input.close();
                }
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException e) {
                // ignore close failures
            }
        }
    }
}
