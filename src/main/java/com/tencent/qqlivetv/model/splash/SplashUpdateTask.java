/*
 * Refreshes the stored splash covers from a newly received CoverHolder on a background thread and
 * downloads the images that are not yet on disk. downloadSplash filters the remote covers and
 * matches them against the previously saved list. It then persists the kept ones through
 * SplashUtils, sets the stop-service and splash-needed flags, deletes unreferenced files and
 * queues downloads, which downloadFile fetches over HTTP into the splash cache directory.
 * Listeners learn of changes through the local broadcast action splash_update_action, and the
 * optional callback is told on the UI thread whether any download was queued. The queue field
 * links the background pass to the result step and is nulled after delivery, so an instance serves
 * one run.
 */
package com.tencent.qqlivetv.model.splash;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.SplashCover;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SplashUpdateTask extends AsyncTask<Object, Object, Object> {
    /**
     * Receives the outcome in notifyResult on the UI thread; while it is null the outcome is
     * dropped.
     */
    private SplashCallback callback;
    /**
     * Becomes true when any kept remote cover has a maxShowTime of -1 and is not reset during the
     * run; it decides the value written with setAppStopServiceFlag.
     */
    private boolean hasStopServiceCover;
    /**
     * Download queue: remote covers with no matching local entry plus matched local covers whose
     * file is absent; it also serves as the task result.
     */
    private ArrayList<SplashCover> coversToDownload = new ArrayList<SplashCover>();

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on the worker thread; only the first element is read, so the caller must pass
        // CoverHolder instances.
        return downloadSplash((CoverHolder[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread with the list returned by downloadSplash, which may be null.
        notifyResult((ArrayList<SplashCover>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ArrayList<SplashCover> downloadSplash(CoverHolder... params) {
        TvLog2.debug("SPLASH", "downLoadSplash.begin.");
        // A null holder ends the run without touching stored covers or flags and without a
        // broadcast.
        CoverHolder coverHolder = params[0];
        if (coverHolder == null) {
            TvLog2.error("SPLASH","[SplashUpdateAsyncManager doInBackground]SplashConfig is null");
            return null;
        }
        // An empty remote list wipes the local covers and clears the stop-service flag, then
        // broadcasts so listeners drop what they were showing.
        if (coverHolder.getCovers() == null || coverHolder.getCovers().size() <= 0) {
            SplashUtils.getInstance().clearLocalCovers();
            TvLog2.error("SPLASH", "[SplashUpdateAsyncManager doInBackground] cover size is 0");
            SplashUtils.getInstance().setAppStopServiceFlag(false);
            Intent intent = new Intent();
            intent.setAction("splash_update_action");
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
            return null;
        }
        ArrayList<SplashCover> covers = coverHolder.getCovers();// 获得本次splash数据
        ArrayList<SplashCover> lastSplashCover = SplashUtils.getInstance().getLocalCovers();// 获得上次splash数据
        ArrayList<SplashCover> arrayListToBeSave = new ArrayList<SplashCover>();
        ArrayList<String> arrayListAllFileName = new ArrayList<String>();
        if (covers != null && covers.size() > 0) {
			/*查找原有的数据和新获得的数据之间的差异以确定是否需要进行更新*/
            // j 不随每个 remoteCover 重置，从上次匹配之后继续查找；查到末尾仍未匹配时才归零
            int j = 0;
            for (int i = 0; i < covers.size(); i++) {
                SplashCover remoteCover = covers.get(i);
                // Because && binds tighter than ||, a cover with maxShowTime -1 skips both date
                // checks, while every other cover must be unexpired and within its valid date; all
                // covers need a non-empty URL.
                if ((remoteCover.getMaxShowTime() == -1
                        || !remoteCover.isExpired() && remoteCover.isWithInValidDate())//比较当前时间和splash的过期时间
                        && !QQLiveUtils.isEmpty(remoteCover.getUrl())) {
                    arrayListToBeSave.add(remoteCover);
                    if (remoteCover.getMaxShowTime() == -1) {
                        hasStopServiceCover = true;
                    }

                    // 本地没有相同的splash时才下载远端的
                    boolean isNeedDownLoad = true;
                    if (lastSplashCover != null && lastSplashCover.size() > 0) {
                        // The scan starts at j, where the previous match left off, not at 0, so
                        // local entries before j are not checked for this cover.
                        while (j < lastSplashCover.size()) {
                            SplashCover lastCover = lastSplashCover.get(j);
                            TvLog2.debug("SPLASH","[SplashUpdateAsyncManager doInBackground] local id="
                                    + lastCover.getId() + ", Timestamp=" + lastCover.getTimestamp());
                            TvLog2.debug("SPLASH","[SplashUpdateAsyncManager doInBackground] remoteCover id="
                                    + remoteCover.getId() + ", Timestamp=" + remoteCover.getTimestamp());
                            // j advances before the comparison, so after a match it points just
                            // past the matched local entry.
                            j++;

                            if (lastCover.getId() == remoteCover.getId() && lastCover.getTimestamp() == remoteCover.getTimestamp() &&
                                    lastCover.getFileName().equals(remoteCover.getFileName())) {
                                TvLog2.debug("SPLASH","[SplashUpdateAsyncManager doInBackground] local filename is " + lastCover.getFileName());
                                // A match means the image is the same, so the saved local cover is
                                // queued only when its file is not on disk.
                                if (!SplashUtils.getInstance().checkFileIsLoaded(lastCover.getFileName())) {
                                    TvLog2.debug("SPLASH",
                                            "[SplashUpdateAsyncManager doInBackground] file not exist and file id is " + lastCover.getId());
                                    coversToDownload.add(lastCover);
                                }
                                isNeedDownLoad = false;
                                break;
                            }
                        }
                        if (isNeedDownLoad) {
                            // With local [A,B] and remote [B,A], B is found after j passes A and
                            // reaches 2; A is then scanned from 2, finds nothing, is queued for
                            // download, and j returns to 0.
                            j = 0;
                        }
                    }

                    if (isNeedDownLoad) {
                        if (remoteCover.getUrl() != null) {
                            coversToDownload.add(remoteCover);
                        }
                    }
                }
            }

            // The flag is written on every non-empty run, so a stop-service state from an earlier
            // run is cleared when no -1 cover is kept.
            if (hasStopServiceCover) {
                SplashUtils.getInstance().setAppStopServiceFlag(true);
                TvLog2.info("SPLASH",
                        "[SplashUpdateAsyncManager doInBackground] there is stop service service splash");
            } else {
                SplashUtils.getInstance().setAppStopServiceFlag(false);
                TvLog2.info("SPLASH",
                        "[SplashUpdateAsyncManager doInBackground] there is no stop service service splash");
            }
            if (arrayListToBeSave.size() > 0) {//保存splash
                // The saved list replaces the previous covers and is what the next run compares
                // against.
                SplashUtils.getInstance().saveCovers(arrayListToBeSave);
                SplashUtils.getInstance().setSplashNeeded(true);//设置开关
                TvLog2.debug("SPLASH","[SplashUpdateAsyncManager doInBackground] isSplashShow = " + SplashUtils.getInstance().isSplashNeeded());
                // 用于删除
                for (int i = 0; i < arrayListToBeSave.size(); i++) {
                    arrayListAllFileName.add(arrayListToBeSave.get(i).getFileName());
                }
                // Names of every kept cover are passed, including ones still queued, so only files
                // no kept cover refers to are candidates for deletion.
                SplashUtils.getInstance().deleteUnusedFile(arrayListAllFileName);

                //无需下载时直接刷新
                if (coversToDownload != null && coversToDownload.size() <= 0) {
                    Intent intent = new Intent();
                    intent.setAction("splash_update_action");
                    LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
                }
            }else {
                TvLog2.debug("SPLASH","[SplashUpdateAsyncManager doInBackground] no valid splash to download");
                // Every remote cover was filtered out, so splash display is switched off and the
                // local covers are cleared.
                SplashUtils.getInstance().setSplashNeeded(false);
                SplashUtils.getInstance().clearLocalCovers();
                Intent intent = new Intent();
                intent.setAction("splash_update_action");
                LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
            }
        }

        if (coversToDownload != null && coversToDownload.size() > 0) {
            TvLog2.debug("SPLASH","[SplashUpdateAsyncManager doInBackground] splash size to be download = " + coversToDownload.size());
            downloadCovers(coversToDownload);
        }
        TvLog2.debug("SPLASH", "downLoadSplash.end.");
        // The queue is returned whether or not the downloads succeeded.
        return coversToDownload;
    }

    /**
     * onCoversReady means at least one cover was queued for download; onNoCovers covers a null
     * result and the case where every kept image was already on disk.
     */
    protected void notifyResult(ArrayList<SplashCover> covers) {
        super.onPostExecute(covers);
        if (covers == null || covers.size() <= 0) {
            if (callback != null) {
                callback.onNoCovers();
            }
        } else {
            if (callback != null) {
                callback.onCoversReady();
            }
        }
        // Dropping the queue after delivery means this task instance must not be run again.
        coversToDownload = null;
    }

    /**
     * 下载所有splash图片
     */
    private boolean downloadCovers(final ArrayList<SplashCover> loads) {
        if (loads.size() < 0) {return false; }
        // The directory is created before any file is written, since FileOutputStream cannot
        // create missing parent directories.
        String rootPath = AppFilePaths.getCacheDirByType(QQLiveApplication.getAppContext(), APPCacheType.SPLASH);
        File root = new File(rootPath);
        if ( !root.exists()) {
            root.mkdirs();
        }
        for (int i = 0; i < loads.size(); i++) {
            SplashCover cover = loads.get(i);
            // Each file is fetched in turn; downloadFile catches its own exceptions, so one
            // failure does not stop the rest.
            downloadFile(cover.getUrl(), cover.getFileName());
        }
        return true;
    }

    private void downloadFile(String url, String fileName){
        String rootPath = AppFilePaths.getCacheDirByType(QQLiveApplication.getAppContext(), APPCacheType.SPLASH);
        // The body is written to a tmp_ file first and renamed afterwards, so the final name
        // appears only once writing has finished.
        File tmp = new File(rootPath + File.separator
                + "tmp_" + fileName);
        File dest = new File(rootPath + "/" + fileName);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        InputStream inStream = null;
        try {
            // Rejects names that resolve outside the cache directory, such as one starting with
            // ../, before any network access.
            if (!isInsideDir(rootPath, tmp) || !isInsideDir(rootPath, dest)) {
                TvLog2.error("SPLASH",
                        "SplashUpdateAsyncManager downloadBitmap invalid file name: " + fileName);
                return;
            }
            URL mUrl = new URL(url);
            conn = CommonUtils.getCommonHttpsConn(mUrl);
            conn.setDoInput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            // Starts the query.
            int response = conn.getResponseCode();
            conn.connect();
            if (response != HttpURLConnection.HTTP_OK) {
                return;
            }

            is = conn.getInputStream();
            // readStream buffers the whole body in memory and closes the network stream before the
            // file is written.
            inStream = new ByteArrayInputStream(readStream(is));
            fos = new FileOutputStream(tmp);
            byte buf[] = new byte[1024];
            int len=0;
            while ((len = inStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            if (len == -1) {//正常下载完成
                // The download counts as complete only when the copy loop reached end of stream.
                tmp.renameTo(dest);
            }
            TvLog2.debug("SPLASH",
                    "SplashUpdateAsyncManager downloadBitmap over and sendBroadcast SPLASH_UPDATE_ACTION");
            Intent intent = new Intent();
            intent.setAction("splash_update_action");
            // Sent once per downloaded file, so listeners may receive several broadcasts in one
            // run.
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
        } catch (IOException e) {
            TvLog2.error("SPLASH",
                    "SplashUpdateAsyncManager downloadBitmap exception_reason：【IOException】" + e.toString());
        } catch (Exception e) {
            TvLog2.error("SPLASH",
                    "SplashUpdateAsyncManager downloadBitmap exception_reason：【Exception】" + e.toString());
        } finally {
            // Cleanup runs on every path, including the early returns for a rejected name or a
            // non-200 response.
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    TvLog2.error("SPLASH",
                            "SplashUpdateAsyncManager close inputStream exception_reason：【Exception】" + e.toString());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    TvLog2.error("SPLASH",
                            "SplashUpdateAsyncManager close fosStream exception_reason：【Exception】" + e.toString());
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    TvLog2.error("SPLASH",
                            "SplashUpdateAsyncManager close inStream exception_reason：【Exception】" + e.toString());
                }
            }
        }
    }

    private static boolean isInsideDir(String rootPath, File file) throws IOException {
        // A trailing separator is appended so that a sibling such as /cache/splash2/x does not
        // pass as inside /cache/splash; canonical paths resolve .. and symbolic links first.
        String base = new File(rootPath + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 读取流
     * @param inStream 输入流，读完后关闭
     * @return 字节数组
     * @throws IOException
     */
    private static byte[] readStream(InputStream inStream) throws IOException {
        // Reads in 4 KB chunks until read returns -1, then closes both streams and returns every
        // byte read.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int len = 0;
        while( (len=inStream.read(buffer)) != -1 ){
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Outcome callbacks invoked from notifyResult on the UI thread, one per completed run.
     */
    public interface  SplashCallback {
        void onCoversReady();
        void onNoCovers();
    }
}
