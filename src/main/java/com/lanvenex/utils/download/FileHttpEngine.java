/*
 * Prepares a file for a download and starts a GET through a RequestDispatcher, with itself as the
 * RequestListener. setOutputFilePath must run first: it clears the file for a new download or
 * keeps it for a resume, creates missing folders, sets permissions and opens an appending stream.
 * sendDownloadFile then sends the request, asking with a Range header for the bytes past
 * rangeStart when rangeStart is positive, and resets the byte count.
 */
package com.lanvenex.utils.download;

import android.content.Context;

import com.lanvenex.utils.file.FilePermissionUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.net.RequestDispatcher;
import com.lanvenex.utils.net.RequestListener;
import com.lanvenex.utils.net.RequestTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileHttpEngine implements RequestListener {
    private static int DOWNLOAD_MODE = 1;
    private static int FLAG_FILE_HTTP_HEADER_ENCODING = 327680;
    private Context context;
    private int downloadedBytes;
    private RequestDispatcher downloadManager = new RequestDispatcher();
    private String filePath;
    /**
     * Opened in append mode by setOutputFilePath; it stays null when the path is null or opening
     * fails.
     */
    private FileOutputStream outputStream;
    private int state;

    /**
     * A null path changes nothing but the stored path; state is set to 16 only for a non-null
     * path.
     */
    public void setOutputFilePath(String filePath, boolean isNewDownLoad) {
        this.filePath = filePath;
        TvLog2.verbose("FileHttpEngine", "----------state loading" + this.filePath);
        if (this.filePath != null) {
            this.state = 16;
            File fOut = new File(this.filePath);
            try {
                // A new download deletes any old file, while a resume keeps it so appended bytes
                // continue from its end.
                if (isNewDownLoad) {
                    if (fOut != null) {
                        if (fOut.exists()) {
                            fOut.delete();
                        }
                    }
                }
                if (fOut != null && !fOut.exists()) {
                    if (!fOut.getParentFile().exists()) {
                        fOut.getParentFile().mkdirs();
                    }
                    fOut.createNewFile();
                    chmodCacheDirs(filePath);
                }
            } catch (Exception e) {
                TvLog2.error("FileHttpEngine", "setOutputFilePath.create or delete exception=" + e.getMessage());
            }
            // 509 is octal 0775: read, write and execute for owner and group, read and execute for
            // others.
            FilePermissionUtils.setPermissions(filePath, 509);
            try {
                // Creation errors above are only logged, so this open can still fail; that too is
                // only logged and leaves outputStream unchanged.
                this.outputStream = new FileOutputStream(fOut, true);
            } catch (FileNotFoundException e2) {
                TvLog2.error("FileHttpEngine", "setOutputFilePath.new file outputstream exception=" + e2.getMessage());
            }
        }
    }

    // Runs "chmod 775" on every path component below the cache directory.
    private void chmodCacheDirs(String filePath) {
        try {
            String cacheDir = this.context.getCacheDir().getAbsolutePath() + File.separator;
            // Runs only for paths under the cache dir: for cache/a/b.apk it runs chmod on cache/a,
            // then on cache/a/b.apk; any failure is caught and printed.
            if (filePath.startsWith(cacheDir)) {
                String[] chmodDirs = filePath.substring(cacheDir.length()).split(File.separator);
                Runtime runtime = Runtime.getRuntime();
                if (chmodDirs != null && chmodDirs.length > 0) {
                    for (int i = 0; i < chmodDirs.length; i++) {
                        cacheDir = cacheDir + chmodDirs[i];
                        runtime.exec(" chmod 775 " + cacheDir);
                        cacheDir = cacheDir + File.separator;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the task's status right after dispatch; errors report code 2 and this engine gets
     * the listener callbacks.
     */
    public int sendDownloadFile(String url, int rangeStart) {
        TvLog2.verbose("FileHttpEngine", "sendDownloadFile " + url);
        RequestTask req = new RequestTask(url, false, 1, null, this);
        req.setErrorCode(2);
        if (rangeStart > 0) {
            // rangeStart 1024 sends "bytes=1024-", asking for everything from byte offset 1024 to
            // the end.
            req.addHeader("Range", "bytes=" + rangeStart + "-");
            req.setRequestType(rangeStart);
        }
        this.downloadManager.dispatch(req);
        // The count restarts at zero for each request, even a resumed one, so it counts only bytes
        // that this request receives.
        this.downloadedBytes = 0;
        return req.getStatus();
    }
}
