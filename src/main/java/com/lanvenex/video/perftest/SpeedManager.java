/*
 * Measures download bandwidth on a background AsyncTask and reports progress, a final speed and
 * errors to a SpeedListener. The task first tries to build segment URLs from the most recently
 * played HLS playlist saved in shared preferences: it downloads that playlist and reads up to
 * three segment names from it. If that yields nothing, it falls back to configured test paths or a
 * fixed image on the video domain. It then downloads those URLs in rounds for about five seconds
 * into a cache subdirectory and divides total kilobytes by total milliseconds. The manager and
 * task share the test directory, the listener and a cached segment-name list; release() clears the
 * context and listener, cancels the task and deletes the directory.
 */
package com.lanvenex.video.perftest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.constants.AppFilePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call startSpeedTest to run a test and release when done; after release the context and listener
 * are null, so playlist parsing returns null and errors are silently dropped.
 */
public class SpeedManager {
    /**
     * Cleared by release(); parsePlaylistSegments and getHlsPlaylistFile return null once it is
     * null, and the playlist download path reads its error strings from it.
     */
    private Context context = null;   
    private String testDir;
    private SpeedListener listener = null;
    /**
     * Segment names cached from the first parsed playlist; because it is only filled while empty,
     * later tests on the same instance reuse these names with the prefix of whatever play URL is
     * saved at that time.
     */
    private ArrayList<String> segmentNames = new ArrayList<String>();
    private static final String TAG = "SpeedManager";
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms; a saved play URL older than this is ignored and the
     * default URLs are measured instead.
     */
    private static long playUrlValidMillis = 6 * 60 * 60 * 1000;//The play url is valid in 6 hours.
    /**
     * Caps how many playlist segments become test URLs; with five segment names, only the first
     * three are downloaded.
     */
    private static int maxSegments = 3; 
    private SpeedTestTask speedTask;
    
    /**
     * Progress and result callbacks arrive through AsyncTask's main-thread hooks, but sendErrorMsg
     * is also called directly from doInBackground, so it can run on the worker thread. Speeds are
     * kilobits per second, size is kilobytes, duration is seconds; error code 3 marks a failed
     * step and 0 a failed test.
     */
    public interface SpeedListener {
        public void onProgressUpdate(int percent, double speed);
        public void onSpeedResult(double speed, double size, double durationSeconds);
        public void sendErrorMsg(String msg, int errorCode);
    }
    
    public SpeedManager(Context appContext) {
        this.context = appContext;
        testDir = AppFilePaths.getCacheRootDir(this.context) + File.separator + "playerTest";
    }
    
    /**
     * Returns false only when l is null. A new task is made when none exists or the previous one
     * finished, and it is started only while PENDING, so a call during a running test just
     * replaces the listener and returns true without starting a second run.
     */
    public boolean startSpeedTest(SpeedListener l) {
        TvLog2.info(TAG, "doSpeedTest().");
        this.listener = l;
        if(listener == null) {            
            TvLog2.info(TAG, "doSpeedTest().listener is null.");
            return false;
        }
        
        if(speedTask == null || speedTask.getStatus() == AsyncTask.Status.FINISHED) {
            speedTask = new SpeedTestTask(this);
        }
        
        if(speedTask != null && speedTask.getStatus() == AsyncTask.Status.PENDING) {
            // THREAD_POOL_EXECUTOR lets the test run in parallel with other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            speedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        
        return true;
    }
    
    /**
     * Nulling the listener means errors raised by a task still finishing are dropped; cancel(true)
     * may interrupt the worker, and the directory is removed on a pool thread so the caller does
     * not block on file I/O.
     */
    public void release() {
        context = null;
        listener = null;
        
        if(speedTask != null) {
            speedTask.cancel(true);
        }
        
        ThreadPoolManager.execute2(() -> deleteRecursive(new File(testDir)));
    }
    
    private String buildSegmentName(int sequence) {
        return "test" + sequence + ".ts";
    }
    
    /**
     * Removes only entries directly inside the test directory whose names contain the text
     * playerTest; other entries there are left in place.
     */
    public void cleanTestDirs() {
        File fileDir = new File(testDir);
        if (fileDir.exists() && fileDir.isDirectory()) {
            String[] children = fileDir.list();
            if (children != null) {
               for (int idx = 0; idx < children.length; ++idx) {
                   String path = children[idx];
                   if(!TextUtils.isEmpty(path) && path.contains("playerTest")) {
                       deleteRecursive(new File(testDir + "/" + path));
                   }
               }
            }
        }
    }
    
    /**
     * Deletes depth-first and stops at the first child that cannot be deleted, returning false
     * without touching the remaining siblings. A path that does not exist also yields false, since
     * File.delete() fails on it.
     */
    private boolean deleteRecursive(File fileOrDirectory){
        if (fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if(children != null) {
               for(int idx = 0; idx < children.length; ++idx) {
                   if(!deleteRecursive(new File(fileOrDirectory, children[idx]))) {
                       return false;
                   }
               }
            }
        }  
        return fileOrDirectory.delete();
    }
       
    /**
     * Returns null when no usable playlist file could be downloaded; the task then switches to
     * getDefaultUrls.
     */
    private ArrayList<String> loadPlaylistUrls() {
        String playlistFullPath = getHlsPlaylistFile();
        if (TextUtils.isEmpty(playlistFullPath)) {
            return null;
        } else {
            File playlistFile = new File(playlistFullPath);
            return parsePlaylistSegments(playlistFile);
        }
    }
    
    /**
     * Expects config text shaped like {"pathlist":[{"speedpath":"..."}]}. Each non-empty speedpath
     * is URL-decoded as UTF-8 and appended to the HTTP scheme and video domain; a path that cannot
     * be decoded is skipped.
     */
    private ArrayList<String> getDefaultUrls() {
        ArrayList<String> pathlist = new ArrayList<String>();
        String cfgcontent = ConfigManager.getInstance().getString("speed_manager_default_path");
        if(cfgcontent != null && cfgcontent.length() > 0) {
            TvLog2.debug(TAG, "getDefaultUrl.cfgcontent=" + cfgcontent);
            JSONArray pathArray;
            try {
                pathArray = new JSONObject(cfgcontent).optJSONArray("pathlist");
                if(pathArray != null && pathArray.length() > 0) {
                    for(int idx = 0; idx < pathArray.length(); ++idx) {
                        // getJSONObject throws when an element is not an object, which ends the
                        // whole loop in the outer catch; URLs already collected are kept.
                        JSONObject jsonObj = pathArray.getJSONObject(idx);
                        if(jsonObj == null) {
                            continue;
                        }
                        String configpath = jsonObj.optString("speedpath");
                        if(!TextUtils.isEmpty(configpath)) {
                            try {
                                configpath = HttpProtocolHelper.getHttpScheme() +
                                    GlobalCompileConfig.getVideoDomain() +
                                    URLDecoder.decode(configpath, "utf-8");
                                
                                TvLog2.debug(TAG, "getDefaultUrl.configpath=" + configpath);
                                pathlist.add(configpath);
                            } catch (UnsupportedEncodingException e) {
                            }                            
                        }
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                TvLog2.info(TAG, "getDefaultUrl.parse cfg error=" + e.toString());
            }
            
        }
        
        // Guarantees a non-empty list, so the download loop has at least one URL even with missing
        // or malformed config.
        if(pathlist.size() < 1) {
            // Fallback test file when no path is configured
            pathlist.add(HttpProtocolHelper.getHttpScheme() + 
                    GlobalCompileConfig.getVideoDomain() + 
                    "/pic/size_10240k.jpg");
        }
        
        return pathlist;
    }

    /**
     * The seg file is read only while the cache is empty. The line after each #EXTINF tag is
     * stored as a segment name; the URL prefix then comes from the saved play URL, so relative
     * segment names resolve beside the playlist.
     */
    private ArrayList<String> parsePlaylistSegments(File seg) {
        if(context == null) {
            return null;
        } 
        if (segmentNames.isEmpty()) {
            FileReader inputReader = null;
            LineNumberReader bufReader = null;
            try {
                // The line count sizes the array and bounds the loop; if the file cannot be read
                // it is 0 and no names are collected.
                int lines = countLines(seg);
               
                String[] inputStringArray = new String[lines];
                inputReader = new FileReader(seg);
                bufReader = new LineNumberReader(inputReader);

                for (int i = 0; i < lines; i++) {
                    inputStringArray[i] = bufReader.readLine();
                    if (TextUtils.isEmpty(inputStringArray[i])) {
                        continue;
                    }
                    
                    if (inputStringArray[i].contains("#EXTINF")) {                        
                        // Consumes the line after the tag as the segment name; the extra i++ keeps
                        // i equal to the number of lines read, so the loop stops at the counted
                        // end of file.
                        inputStringArray[i] = bufReader.readLine();
                        segmentNames.add(inputStringArray[i]);
                        i++;
                    }
                }
            } catch (FileNotFoundException e1) {                
                // Read failures are reported with code 3 but not returned; the method still goes
                // on to build URLs from whatever names were cached.
                sendError(context.getString(R.string.speed_mgr_error_playfile_not_found), 3);
                ThrowableExtension.printStackTrace(e1);
            } catch (IOException e) {                
                sendError(context.getString(R.string.speed_mgr_error_playfile_open_fail), 3);
                ThrowableExtension.printStackTrace(e);
            } finally {
                if(bufReader != null) {
                    try {
                        bufReader.close();
                    } catch (Exception e) {
                        TvLog2.error(TAG, "inputReader or bufReader closed failed");
                    }                    
                }
                if(inputReader != null) {                    
                    try {
                        inputReader.close();
                    } catch (Exception e) {
                        TvLog2.error(TAG, "inputReader or bufReader closed failed");
                    }
                }
            }
        }
        
        SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);  
        String playurl = sp.getString("last_play_url", "");
        // The prefix is everything up to the last slash before m3u8: for a saved URL ending in
        // /live/b/index.m3u8, url ends with /live/b/index. and prefix ends with /live/b/, so
        // segment seg1.ts becomes .../live/b/seg1.ts.
        int index = playurl.indexOf("m3u8");
        if(index < 0) {
            sendError(context.getString(R.string.speed_mgr_error_invalid_play_address), 3);
            return null;
        }
        String url = playurl.substring(0, index);        
        index = url.lastIndexOf("/");
        if(index < 0) {
            sendError(context.getString(R.string.speed_mgr_error_wrong_play_address), 3);
            return null;
        }
        String prefix = url.substring(0, index + 1);
        ArrayList<String> urlList = new ArrayList<String>();
        for (int i = 0; i < segmentNames.size(); i++) {
            // Stops after maxSegments entries, so at most three URLs are returned.
            if (i >= maxSegments) {
                break;
            }

            urlList.add(prefix + segmentNames.get(i));
        }
        return urlList;
    }
    
    /**
     * Returns the local path of a freshly downloaded copy of the last played playlist, or null if
     * there is no context, no saved URL, the URL is older than playUrlValidMillis, or the download
     * fails.
     */
    private String getHlsPlaylistFile() {
        if(context == null) {
            return null;
        }
        
        SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);  
        String playurl = sp.getString("last_play_url", "");
        TvLog2.info(TAG, "getHLSFile playUrl = " + playurl);
        if (TextUtils.isEmpty(playurl)){
            return null;
        }
               
        // A non-numeric saved time makes parseLong throw NumberFormatException, which reaches the
        // task's outer catch and fails the whole test; a missing value becomes 0, which is older
        // than six hours.
        long lastPlayTime = Long.parseLong(sp.getString("last_play_time", "0"));
        TvLog2.info(TAG, "getHLSFile lastPlayTime = " + lastPlayTime);

        if(System.currentTimeMillis() - lastPlayTime > playUrlValidMillis) {
            return null;
        }                
        
        // The current time in the file name gives each call a new path, so downloadFile's
        // existing-file check does not return an old copy.
        String playlistFileName = testDir + "/" + System.currentTimeMillis() + "playlist.av.m3u8"; 
        boolean ret = downloadFile(playurl, playlistFileName);
        
        return ret ? playlistFileName : null;
    }
    
    /**
     * Counts lines by reading the file once; returns 0 when it cannot be opened, and the count
     * reached so far if a read fails part way.
     */
    private int countLines(File file) {
        FileReader inputReader = null;
        LineNumberReader bufReader = null;
        String line = null;
        int lines = 0;

        try {
            inputReader = new FileReader(file);
            bufReader = new LineNumberReader(inputReader);
            line = bufReader.readLine();

            while (line != null) {
                lines++;
                line = bufReader.readLine();
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    TvLog2.error(TAG, "in colsed failed");
                }
            }

            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    TvLog2.error(TAG, "reader colsed failed");
                }
            }
        }
     
        return lines;
    }
    
    /**
     * Returns true without downloading when des already exists. Otherwise creates the file, then
     * copies the response with 10 second connect and read timeouts; each failure is reported with
     * code 3 and returns false, leaving any partly written file in place.
     */
    private boolean downloadFile(String url, String des){   
        URL urlClient = null;
        File f = null;
        try {   
            f = new File(des);             
            if(f.exists()) {
                return true;
            }
            TvLog2.info(TAG, "httpDownload url = " + url);

            urlClient = new URL(url);
            // The URL is parsed before the file is created, so a malformed URL creates no file,
            // but a later connection failure leaves an empty file behind.
            f.createNewFile();
        } catch (MalformedURLException e) {
            sendError(context.getString(R.string.speed_mgr_error_download_wrong_url), 3);
            TvLog2.error(TAG, e.getMessage());
            return false;
        } catch (IOException e) {
            sendError(context.getString(R.string.speed_mgr_error_download_create_file_fail), 3);
            TvLog2.error(TAG, e.getMessage());
            return false;
        }
        
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            URLConnection c = urlClient.openConnection();   
            c.setConnectTimeout(10 * 1000);
            c.setReadTimeout( 10 * 1000);
            inStream = c.getInputStream();
            
            fs = new FileOutputStream(des);
                        
            byte[] buffer = new byte[1204];   
            int byteSum = 0;
            int byteRead = 0;   
            while ( (byteRead = inStream.read(buffer)) != -1){
                byteSum += byteRead; 
                TvLog2.debug(TAG, "单个下载  = " + byteSum);
                fs.write(buffer, 0, byteRead);              
                // Each chunk is flushed as it is written, so the file on disk grows in step with
                // the download.
                fs.flush();
            }
        } catch (FileNotFoundException e) {
            sendError(context.getString(R.string.speed_mgr_error_download_file_not_found), 3);
            TvLog2.error(TAG, e.getMessage());
            return false;
        } catch (IOException e) {
            sendError(context.getString(R.string.speed_mgr_error_download_file_open_fail), 3);
            TvLog2.error(TAG, e.getMessage());
            return false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (Exception e) {
                    TvLog2.error(TAG, "fs or inStream closed failed");
                }
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    TvLog2.error(TAG, "fs or inStream closed failed");
                }
            }            
        }
        
        return true;
    } 
      
    /**
     * No-op after release() or before a listener is set; when called from the task it runs on the
     * worker thread.
     */
    private void sendError(String errmsg, int errorCode) {
        if(listener != null) {
            listener.sendErrorMsg(errmsg, errorCode);
        }
    }
       
    /**
     * Static, and holding the manager only through a WeakReference, so a pending or running test
     * does not keep the manager and its context reachable. Its result JSON holds duration in
     * seconds, length in kilobytes and speed in kilobits per second.
     */
    static class SpeedTestTask extends AsyncTask<Void, Float, JSONObject> {
        
        private WeakReference<SpeedManager> managerRef = null;
        
        public SpeedTestTask(SpeedManager management) {
            managerRef = new WeakReference<SpeedManager>(management);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected JSONObject doInBackground(Void... params) {
            // The strong local reference keeps the manager alive for the rest of this run even if
            // the caller drops it.
            SpeedManager mgr = null;
            if(managerRef != null) {
                mgr = managerRef.get();
            }
            
            if(mgr == null) {
                return null;
            }
            
            JSONObject jsonObject = null;
            try {
                // Clears old entries, then makes sure the directory exists because segment files
                // are created directly in it.
                mgr.cleanTestDirs();                
                String testPath = mgr.testDir;
                File file = new File(testPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                
                // onProgressUpdate needs both speed and percent and ignores a single value, so
                // this start marker never reaches the listener.
                publishProgress(-1f);
                
                // Playlist segments are preferred; a null or empty list means no recent usable
                // playback, so the configured or fallback URLs are measured instead.
                ArrayList<String> urls = mgr.loadPlaylistUrls();    
                if(urls == null || urls.size() == 0) {
                    urls = mgr.getDefaultUrls();
                }
                
                double totalDown = 0;
                double totalTime = 0;
                long start = SystemClock.elapsedRealtime();
                long lastProgressTime = 0;
                int count = 0;
                // Remaining bytes when the progress entered its last 20 percent, shared by all downloads
                int ressbyte = 0;
                OutputStream output = null;
                InputStream istream = null;
                // Rounds repeat over all URLs until five seconds pass, the task is cancelled, or
                // five downloads have failed; each round rewrites the same test<index>.ts files
                // while the totals keep accumulating.
                while(SystemClock.elapsedRealtime() - start < 5 * DateUtils.SECOND_IN_MILLIS &&
                        !isCancelled() && count < 5) {
                    
                    for(int index = 0; index < urls.size(); ++index) {
                        // The time limit is checked only before starting each URL, so a download
                        // already in progress runs to completion past five seconds.
                        long interval = SystemClock.elapsedRealtime() - start;
                        if(interval >= 5 * DateUtils.SECOND_IN_MILLIS) {
                            break;
                        }
                        String url = urls.get(index);
                        if(TextUtils.isEmpty(url)) {
                            continue;
                        }
                        try {
                            long downtime = SystemClock.elapsedRealtime();
                            HttpURLConnection httpConnection = CommonUtils.getCommonHttpsConn(new URL(url));
                            httpConnection.setConnectTimeout(20 * 1000);
                            httpConnection.setReadTimeout(30 * 1000);
                            istream = httpConnection.getInputStream();
                            
                            // An unknown or empty length is taken as 1 so the progress formula
                            // still works with a positive size.
                            int fileSize = httpConnection.getContentLength();
                            TvLog2.debug(TAG, "download file.getsize=" + fileSize);                    
                            if(fileSize <=0) {
                                fileSize = 1;
                            }
                            
                            String playdataName = mgr.buildSegmentName(index);
                            
                            // Each URL's body is saved as test<index>.ts in the test directory;
                            // playf.length() later gives the bytes actually written.
                            File playf = new File(file +"/" + playdataName);
                            playf.createNewFile();
                            
                            output = new FileOutputStream(playf);
                                        
                            byte[] buffer = new byte[4096];
                            int count2 = 0;
                            while (true){
                                int len = istream.read(buffer);

                                if (len == -1) break;
                                count2 += len;
                                
                                long currentTime = SystemClock.elapsedRealtime();
                                // Progress is published at most about every 100 ms; chunks inside
                                // that window are written without a callback. lastProgressTime
                                // starts at 0, so the first chunk always reports.
                                if(currentTime - lastProgressTime <= 100) {
                                    output.write(buffer, 0, len);                
                                    continue;
                                }
                                lastProgressTime = SystemClock.elapsedRealtime();
                                
                                float downSize = count2;
                                float downKB = downSize / 1024.0f;
                                // Kilobytes times 8 times 1000 over elapsed milliseconds gives
                                // kilobits per second for this download: 512 KB in 2000 ms gives
                                // 512 * 8000 / 2000 = 2048.
                                float speed = downKB * 8 * 1000 / (SystemClock.elapsedRealtime() - downtime);
                                float progress = 100;
                                long runningTime = SystemClock.elapsedRealtime() - start;
                                // The first five seconds map linearly onto 0 to 80 percent, so
                                // 2500 ms gives 40. After that the last 20 percent tracks
                                // remaining bytes: if 400,000 bytes remain at the first late
                                // update, ressbyte becomes 400,000 and progress is 80; with
                                // 200,000 left it is 80 + 20 * 0.5 = 90.
                                if (runningTime < 5 * 1000) {
                                    progress = runningTime * 80 / (5 * 1000f);
                                } else {
                                    if(count2 == fileSize) {
                                        progress = 100;
                                    } else {
                                        if(ressbyte == 0) {
                                            ressbyte = fileSize - count2;
                                        }
                                        progress = 80 + 20 * (1 - (fileSize - count2) * 1.0f / ressbyte);
                                    }                                        
                                }
                                
                                TvLog2.debug(TAG, "download.speed=" + speed + ",progress=" + progress 
                                        + ",ressbyte=" + ressbyte
                                        + ",fileSize-downSize=" + (fileSize - count2)
                                        + ",downSize=" + count2);                                    
                                
                                publishProgress(speed, progress);
                                output.write(buffer, 0, len);
                            }
                            
                            output.flush();
                            
                            // Totals use kilobytes on disk and milliseconds from connecting to end
                            // of stream, so connection setup time counts against the speed.
                            totalDown += playf.length() / 1024.0f;
                            totalTime += SystemClock.elapsedRealtime() - downtime;
                            TvLog2.debug(TAG, "download.total size=" + totalDown + ",time=" + totalTime);
                        } catch (Exception e) {
                            ++count;
                            mgr.sendError(QQLiveApplication.getAppContext().getString(R.string.speed_mgr_error_download_playdata), 3);
                            TvLog2.error(TAG, e.getMessage());
                        } finally {
                            if(output != null) {
                                try {
                                    output.close();
                                } catch (IOException e) {
                                    TvLog2.error(TAG, "istream or output close failed.");
                                }
                            }
                            
                            if(istream != null) {
                                try {
                                    istream.close();
                                } catch (IOException e) {
                                    TvLog2.error(TAG, "istream or output close failed.");
                                }
                            }
                        }
                    }
                }
                
                // With no successful download totalTime is 0; setting it to 1 avoids division by
                // zero and yields speed 0.
                if(totalTime <= 0) {
                    totalTime = 1;
                }
                // For example 3072 KB over 6000 ms gives 3072 * 8000 / 6000 = 4096 kilobits per
                // second, and duration is stored as 6.0 seconds.
                double downSpeed = totalDown * 8 * 1000 / totalTime;
                jsonObject = new JSONObject();
                jsonObject.put("duration",totalTime / 1000.0); 
                jsonObject.put("length", totalDown); 
                jsonObject.put("speed", downSpeed);
                TvLog2.info(TAG,"doInBackground jsonObject = "+ jsonObject.toString());
                
            } catch (Exception e) {
                // Any failure not caught per URL, including a bad saved play time, ends the test
                // with a code 0 error and no result.
                jsonObject = null;
                mgr.sendError(QQLiveApplication.getAppContext().getString(R.string.speed_mgr_error_check_speed), 0);
                TvLog2.error(TAG, e.getMessage());
                // speed test failed
            }
            // The directory is created first if missing so the recursive delete has a target.
            if (jsonObject == null) {
                // 删除测速文件
                try {
                    String testPath = mgr.testDir;
                    File file = new File(testPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    mgr.deleteRecursive(file);
                } catch (Exception e) {
                    mgr.sendError(QQLiveApplication.getAppContext().getString(R.string.speed_mgr_error_delete_playfile_fail), 3);
                    TvLog2.error(TAG, e.getMessage());
                    // delete file or dir failed
                }
            }
            return jsonObject;
        }
        
        /**
         * Runs on the main thread; calls with fewer than two values, such as the -1 start marker,
         * are dropped, and the percent is truncated to an int before delivery.
         */
        @Override
        protected void onProgressUpdate(Float... values) {
            SpeedManager mgr = null;
            if(managerRef != null) {
                mgr = managerRef.get();
            }
   
            super.onProgressUpdate(values);
            if(values.length < 2) {
                return;
            }
            float speed = values[0];
            float progressPercent = values[1];
   
            if(mgr != null && mgr.listener != null) {
                mgr.listener.onProgressUpdate((int)progressPercent, speed);
            }
        }
        
        /**
         * Runs on the main thread and delivers a result only if the manager and its listener still
         * exist; a null result, already reported from doInBackground, produces no callback here.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            SpeedManager mgr = null;
            if(managerRef != null) {
                mgr = managerRef.get();
            }
            if(jsonObject != null && mgr != null) {
                try {
                    double duration = jsonObject.getDouble("duration");
                    // getLong truncates the kilobyte total to a whole number before it is passed
                    // on as size.
                    double size = jsonObject.getLong("length"); 
                    double speed = jsonObject.getDouble("speed"); 
                    if(mgr.listener != null) {
                        mgr.listener.onSpeedResult(speed, size, duration);
                    }
                }catch (JSONException e) {
                    TvLog2.warn(TAG, e.getMessage());
                    // A missing field is reported as a code 0 error instead of a result.
                    mgr.sendError(QQLiveApplication.getAppContext().getString(R.string.speed_mgr_error_download_fail), 0);
                }
            }
            
            super.onPostExecute(jsonObject);
        }
    }
}
