/*
 * Measures how fast one media segment downloads and plays video, all from one screen with three
 * buttons. The download button starts DownloadTask, which runs off the UI thread. It fetches the
 * playlist at the recorded play URL, takes the line after each "#EXTINF" tag as a segment address,
 * and downloads one random segment to PATH/test.ts while timing it. It then reports speed, size,
 * elapsed time and a picture-quality advice line. The player button plays that saved file in the
 * VideoView, and the compatible button streams the recorded play URL directly. Errors from either
 * thread go through sendErrorMsg, which posts to the main looper and uses an action code to decide
 * which views to show.
 */
package com.lanvenex.video.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.perftest.TestVideoLoader;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for all three buttons; onClick tells them apart by
 * comparing view ids resolved by name at runtime.
 */
public class PlayerTestActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PlayerTestActivity";
    public static final String PLAY_TEST_FOLDER = "playTest";
    /**
     * Used twice: as the name of the working subfolder under the download folder, and as the
     * substring clearFilePath looks for when choosing what to delete.
     */
    private static final String FILE_NAME = "playerTest";
    private Button mDownloadButton;
    private Button mCompatibleButton;
    private TextView mDownLoadSpeed;
    private TextView mDownLoadError;
    private Button mPlayerButton;
    private TextView mDownloadInfo;
    private TextView mDownloadAdvice;
    private VideoView mVideoView;
    private ImageView mImageView;
    /**
     * Set from the first entry the test-video loader returns and then passed to the player
     * activity as "video_id".
     */
    private String testVid;

    /**
     * Segment addresses parsed from the playlist; it is filled only while empty, so it lives for
     * as long as this activity instance does.
     */
    private ArrayList<String> mTsAdrList = new ArrayList<>();
    /**
     * Working folder, set in onCreate as the download folder plus "/playerTest"; both the
     * background task and the player button build file paths from it.
     */
    private String PATH;
    private String mDownLoadFolder;
    /**
     * The current download task; an AsyncTask can run only once, so downloadM3U8File replaces it
     * after it finishes.
     */
    private DownloadTask mDownloadTask;

    private Animation mRotateAnimation;

    /**
     * Maximum age of the last play record: 1000 * 60 * 60 * 6 = 21,600,000 ms.
     */
    private static long LAST_PLAY_INTERFACE = 1000L*60*60*6; //最近播放记录有效期（毫秒） 6小时

    /**
     * Test videos handed back by TestVideoLoader; only the first one is opened.
     */
    private ArrayList<Video> mVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are looked up by name through ResourceHelper instead of
        // compile-time R constants.
        setContentView(ResourceHelper.getLayoutResId(this, "activity_player_test"));
        // PATH must be set here, before any click, because each download and playback step builds
        // file paths from it; for example a folder F gives F/playerTest.
        mDownLoadFolder = getDownLoadPath();
        PATH = mDownLoadFolder + "/" + FILE_NAME;
        initView();
    }

    private void initView() {
        mDownloadButton = (Button) findViewById(ResourceHelper.getIdResId(this, "btn_down_load"));
        mDownloadButton.setOnClickListener(this);
        mCompatibleButton = (Button) findViewById(ResourceHelper.getIdResId(this, "btn_compatible_test"));
        mCompatibleButton.setOnClickListener(this);
        mPlayerButton = (Button) findViewById(ResourceHelper.getIdResId(this, "btn_player_test"));
        mPlayerButton.setOnClickListener(this);
        mDownloadInfo = (TextView) findViewById(ResourceHelper.getIdResId(this, "text_test_info"));
        mDownloadAdvice = (TextView) findViewById(ResourceHelper.getIdResId(this, "text_test_advice"));
        mDownLoadSpeed = (TextView) findViewById(ResourceHelper.getIdResId(this, "text_test_speed"));
        mDownLoadError = (TextView) findViewById(ResourceHelper.getIdResId(this, "text_test_error"));
        mVideoView = (VideoView) findViewById(ResourceHelper.getIdResId(this, "test_video_view"));
        mImageView = (ImageView) findViewById(ResourceHelper.getIdResId(this, "test_loading_view"));
        // At start only the download and compatible buttons show; the result, speed, error, video
        // and spinner views appear later as the flow moves on.
        mPlayerButton.setVisibility(View.INVISIBLE);
        mDownloadInfo.setVisibility(View.INVISIBLE);
        mDownLoadSpeed.setVisibility(View.INVISIBLE);
        mDownLoadError.setVisibility(View.INVISIBLE);
        mDownloadAdvice.setVisibility(View.INVISIBLE);
        mVideoView.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.INVISIBLE);
        // Spinner shown while the VideoView prepares: a 0 to 359 degree turn around the view's
        // centre every 500 ms, repeated with no end and at a constant speed.
        mRotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnimation.setInterpolator(lin);

    }

    /**
     * Picks the root for test files. It uses external storage only if that is mounted and
     * writable, and otherwise the app's internal files directory, so the result is never empty.
     */
    private String getDownLoadPath(){
        String strReturn = "";
        String strStatus = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(strStatus)) {
            File sdcardPath = Environment.getExternalStorageDirectory();
            TvLog2.error(TAG, "Environment.MEDIA_MOUNTED :" + sdcardPath.getAbsolutePath()
                    + " R:" + sdcardPath.canRead()
                    + " W:" + sdcardPath.canWrite());
            // A mounted but read-only card leaves strReturn empty, which sends control to the
            // internal-storage fallback below.
            if( sdcardPath.canWrite() ) {
                strReturn = sdcardPath.getAbsolutePath();
            }
        }

        //若无法获得sdcard路径，则换用DATA路径
        if (TextUtils.isEmpty(strReturn)) {
            // sdcard不存在或不可写，则换用data目录
            File file = this.getFilesDir();
            strReturn = file.getAbsolutePath();
        }

        TvLog2.info(TAG, "getDownLoadPath path = " + strReturn);

        return strReturn;
    }


    @Override
    protected void onDestroy() {
        // Cancels with interruption so a download still in progress stops its blocking network
        // read when the screen closes.
        if (mDownloadTask != null) {
            mDownloadTask.cancel(true);
        }
        FeedbackUtils.submitFeedback("PlayerTestActivity", null, null);
        super.onDestroy();
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    protected String getPathName() {
        return "PlayerTestActivity";
    }

    @Override
    public void onClick(View view) {
        // Each id is resolved again per click; any view that matches none of the three names is
        // ignored.
        if (view.getId() == ResourceHelper.getIdResId(this, "btn_down_load")) {
            if (!isNetworkAvailable()) {
                sendErrorMsg("检测到您的网络连接断开，请确认网络连接", 0);
                return;
            }
            // The network check comes first, so no task starts while offline; the error uses
            // action 0, which restores the download button.
            downloadM3U8File();
        } else if (view.getId() == ResourceHelper.getIdResId(this, "btn_player_test")) {
            // Stays disabled until the VideoView's completion listener enables it again, which
            // blocks overlapping plays.
            mPlayerButton.setEnabled(false);
            String filePath = getTsFile();
            playVideo(filePath, false);
        } else if (view.getId() == ResourceHelper.getIdResId(this, "btn_compatible_test")) {
            if (!isNetworkAvailable()) {
                sendErrorMsg("检测到您的网络连接断开，请确认网络连接", 0);
                return;
            }
            playCompatibleVideo();
        }
    }

    //直接播放最近记录的url
    private void playCompatibleVideo(){
        // Reads the last play URL and its timestamp through DeviceHelper; a missing time defaults
        // to "0", which makes the record look expired.
        String playUrl = DeviceHelper.getString4("last_play_url", "");
        String playTimeStr = DeviceHelper.getString4("last_play_time", "0");
        long lastPlayTime = Long.parseLong(playTimeStr);
        TvLog2.info(TAG, "playCompatibleVideo playUrl=" + playUrl
                + " lastPlayTime=" + lastPlayTime);
        if (TextUtils.isEmpty(playUrl)) {
            sendErrorMsg("暂无播放记录，请您打开一部视频，稍后再试", 3);
            return;
        }
        //播放记录是否过期
        long currentTime = System.currentTimeMillis();
        // A record aged exactly 21,600,000 ms or more is rejected here, while getHLSFile accepts
        // one aged exactly that much.
        if (currentTime - lastPlayTime >= LAST_PLAY_INTERFACE) {
            sendErrorMsg("播放记录已过期，请您重新打开一部视频，稍后再试", 3);
            return;
        }

        // Disabled so it cannot be tapped again during playback; the completion listener or error
        // action 3 enables it again.
        mCompatibleButton.setEnabled(false);
        playVideo(playUrl, false);
    }

    /**
     * 获取文件路径
     *
     * @return 返回ts文件
     */
    private String getTsFile() {
        // Same folder and file name that doDownload writes to, so playback opens the segment that
        // was just downloaded.
        return PATH + "/" + getTsFileName();
    }

    /**
     * 播放本地ts文件或播放地址
     */
    private void playVideo(String filePath, boolean usrSystem) {
        // With usrSystem true, the file is handed to another app; the MIME subtype comes from the
        // extension and falls back to "ts", so "a.MOV" gives "video/mov".
        if (usrSystem) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String extension = "ts";
            if (filePath.toLowerCase(Locale.getDefault()).endsWith(".mp4")) {
                extension = "mp4";
            } else if (filePath.toLowerCase(Locale.getDefault()).endsWith(".3gp")) {
                extension = "3gp";
            } else if (filePath.toLowerCase(Locale.getDefault()).endsWith(".mov")) {
                extension = "mov";
            } else if (filePath.toLowerCase(Locale.getDefault()).endsWith(".wmv")) {
                extension = "wmv";
            }
            intent.setDataAndType(Uri.parse(filePath), "video/" + extension);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(filePath);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //兼容7.0
                Uri data = FileProvider.getUriForFile(this.getApplicationContext(), "com.lanvenex.osvideo.fileProvider", file);
                intent.setDataAndType(data, "video/" + extension);
            } else {
                intent.setDataAndType(Uri.parse(filePath), "video/" + extension);
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                TvLog2.error(TAG, e.getMessage());
                sendErrorMsg("没有找到可以播放文件的应用", 1);
            }
        } else {
            // In-app playback: the VideoView takes either a local path or a stream URL, so the
            // player and compatible buttons both come through here.
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoPath(filePath);
            mVideoView.start();
            mImageView.setVisibility(View.VISIBLE);
            // The spinner runs until onPrepared cancels it and clears it from the image view.
            mImageView.setAnimation(mRotateAnimation);
            mRotateAnimation.startNow();
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Enables both buttons because either one may have started this playback.
                    mCompatibleButton.setEnabled(true);
                    mPlayerButton.setEnabled(true);
                    mVideoView.setVisibility(View.INVISIBLE);
                }
            });
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mRotateAnimation.cancel();
                    mImageView.setVisibility(View.INVISIBLE);
                    mImageView.clearAnimation();
                }
            });
            // Hides the video and shows what and extra with action 3, which enables the download
            // and compatible buttons again.
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mVideoView.setVisibility(View.INVISIBLE);
                    sendErrorMsg("播放出错what = " + what + "extra = " + extra, 3);
                    return false;
                }
            });
        }
    }

    private void downloadM3U8File() {
        // A new task is created only when none exists or the last one has finished; a running task
        // stays RUNNING, so the else branch only toasts.
        if (mDownloadTask == null || mDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            mDownloadTask = new DownloadTask(this);
        }
        if (mDownloadTask.getStatus() == AsyncTask.Status.PENDING) {
            mDownloadTask.execute();
        } else {
            ToastTipsNew.getInstance().showCenterIfEnabled("正在下载，请耐心等待");
        }
    }

    /**
     * Static with a weak reference so a running download does not keep a destroyed activity in
     * memory; each callback returns early once get() yields null.
     */
    static class DownloadTask extends AsyncTask<Void, Float, JSONObject> {
        private WeakReference<PlayerTestActivity> activityRef = null;

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Runs on the background thread and returns null when there is no activity, no segment
            // URL, or a failed download.
            return doDownload(voids);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            showResult(jsonObject);
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            showProgress(values);
        }

        public DownloadTask(PlayerTestActivity activity) {
            this.activityRef = new WeakReference<PlayerTestActivity>(activity);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work and disables the download button;
            // publishDownloadResult or an error action enables it again.
            PlayerTestActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) return;
            activity.mDownloadButton.setEnabled(false);
            super.onPreExecute();
        }

        /**
         * For a null result it shows nothing, because every failure path has already posted its
         * own message through sendErrorMsg.
         */
        protected void showResult(JSONObject jsonObject) {
            PlayerTestActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) return;
            if (jsonObject != null) {
                try {
                    // Reads the keys doDownload writes: duration in seconds, length in KB (read
                    // back as a long), and speed in KB/s.
                    double duration = jsonObject.getDouble("duration");
                    long length = jsonObject.getLong("length");
                    double speed = jsonObject.getDouble("speed");
                    activity.publishDownloadResult(duration, length, speed);
                } catch (JSONException e) {
                    TvLog2.warn(TAG, e.getMessage());
                    activity.sendErrorMsg("下载失败", 0);
                }
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * A value below zero is a stage marker rather than a speed; publishDownLoadSpeed handles
         * both kinds.
         */
        protected void showProgress(Float... values) {
            super.onProgressUpdate(values);
            PlayerTestActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) return;
            if (values.length == 0) return;
            activity.publishDownLoadSpeed(values[0]);
        }


        /**
         * Runs in order: clear old files, make the working folder, fetch and parse the playlist,
         * download one segment while timing it, then pack the figures into JSON.
         */
        protected JSONObject doDownload(Void... voids) {
            PlayerTestActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) return null;
            JSONObject jsonObject = null;
            HttpURLConnection conn = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                //先清除过去的测试文件
                activity.clearFilePath();
                File fileFolder = new File(activity.PATH);
                if (!fileFolder.exists()) fileFolder.mkdir();
                // -1 shows the "downloading playlist" text while getTsUrl fetches and parses the
                // playlist on this same thread.
                this.publishProgress(-1f);
                String strUrl = activity.getTsUrl();
                // Returning here runs only the finally block, so the folder cleanup for a null
                // result further down is skipped.
                if (TextUtils.isEmpty(strUrl)) {
                    return null;
                } else {
                    TvLog2.info(TAG, "doInBackground strUrl = " + strUrl);
                }
                // -100 has no case of its own in publishDownLoadSpeed, so it falls to the default
                // "starting download" text.
                this.publishProgress(-100f);
                long start = System.currentTimeMillis();
                URL url = new URL(strUrl);
                conn = CommonUtils.getCommonHttpsConn(url);
                // Connects within 30 s and allows 300 s between reads; a timeout lands in the
                // general catch as a download error.
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(300 * 1000);
                inputStream = conn.getInputStream();
                String fileName = activity.getTsFileName();
                File tsFile = new File(fileFolder + "/" + fileName);
                tsFile.createNewFile();
                outputStream = new FileOutputStream(tsFile);
                byte[] data = new byte[1024];
                int len;
                int total = 0;
                // Counts read calls, not bytes; each read returns at most 1024 bytes.
                while ((len = inputStream.read(data)) != -1) {
                    ++total;
                    // Reports once every 10 reads and treats each read as 1 KB; for example 100
                    // reads after 500 ms give 1000 * 100 * 1024 / 1024 / 500 = 200 KB/s.
                    if (total % 10 == 0) {
                        this.publishProgress(1000 * total * 1024F / 1024
                                / (System.currentTimeMillis() - start));
                    }
                    outputStream.write(data, 0, len);
                }
                outputStream.flush();

                long end = System.currentTimeMillis();
                long currentTime = end - start;
                // The final figures use the real file size: 2048 KB over 4000 ms gives 2048 / 4000
                // * 1000 = 512 KB/s and a duration of 4.0 s.
                double length = tsFile.length() / 1024f;
                double speed = length / currentTime * 1000;
                jsonObject = new JSONObject();
                jsonObject.put("duration", currentTime / 1000.0d);
                jsonObject.put("length", length);

                jsonObject.put("speed", speed);
                TvLog2.info(TAG, "doInBackground jsonObject = " + jsonObject.toString());
            } catch (Exception e) {
                activity.sendErrorMsg("下载播放文件异常", 0);
                TvLog2.error(TAG, e.getMessage());
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        TvLog2.error(TAG, "istream or output close failed.");
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        TvLog2.error(TAG, "istream or output close failed.");
                    }
                }
            }
            // After a failure the whole working folder is removed; mkdir first makes sure
            // deleteDir has a directory to delete.
            if (jsonObject == null) {//删除文件
                try {
                    File file = new File(activity.PATH);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    activity.deleteDir(file);
                } catch (Exception e) {
                    activity.sendErrorMsg("删除播放文件异常", 0);
                    TvLog2.error(TAG, e.getMessage());
                }
            }
            return jsonObject;
        }
    }


    /**
     * 清除缓存文件夹
     */
    private boolean deleteDir(File dir) {
        // Deletes depth first and stops at the first child that cannot be deleted, leaving the
        // rest in place; a plain file skips the loop and is deleted directly.
        if (dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 删除测试目录下名称含测试文件名的目录或文件
     */
    public void clearFilePath() {
        // Only top-level entries of PATH whose names contain FILE_NAME are passed to deleteDir;
        // empty names are skipped.
        File file = new File(PATH);
        if (file.exists() && file.isDirectory()) {
            String[] filesName = file.list();
            for (int i = 0; i < filesName.length; i++) {
                String name = filesName[i];
                if (!TextUtils.isEmpty(name) && name.contains(FILE_NAME)) {
                    deleteDir(new File(PATH + "/" + name));
                }
            }
        }
    }

    /**
     * Runs on the UI thread through onProgressUpdate; it hides every result view and shows only
     * the speed line.
     */
    public void publishDownLoadSpeed(float value) {
        mPlayerButton.setVisibility(View.INVISIBLE);
        mDownloadInfo.setVisibility(View.INVISIBLE);
        mDownLoadError.setVisibility(View.INVISIBLE);
        mDownloadAdvice.setVisibility(View.INVISIBLE);
        mDownLoadSpeed.setVisibility(View.VISIBLE);
        // The cast truncates, so -1.0 maps to case -1, and any other negative value shows the
        // default text.
        if (value < 0) {
            int ivalue = (int) value;
            switch (ivalue) {
                case -1:
                    mDownLoadSpeed.setText("正在下载播放列表文件...");
                    break;
                case -2:
                    mDownLoadSpeed.setText("正在读取播放列表文件...");
                    break;
                case -80:
                default:
                    mDownLoadSpeed.setText("正在启动下载...");
                    break;
            }
        } else {
            // Values above 1024 KB/s are shown in M/s; for example 2560 becomes "2.5M/s".
            if (value > 1024) {
                value = value / 1024f;
                String speed = String.valueOf(value);
                // Strings longer than five characters are cut to their first four, so 87.654321
                // shows as "87.6".
                if (speed.length() > 5) {
                    speed = speed.substring(0, 4);
                }
                mDownLoadSpeed.setText("当前下载速度：" + speed + "M/s");
            } else {
                String speed = String.valueOf(value);
                if (speed.length() > 5) {
                    speed = speed.substring(0, 4);
                }
                mDownLoadSpeed.setText("当前下载速度：" + speed + "KB/s");
            }
        }
    }

    /**
     * Shows the final result, hides the download and compatible buttons and reveals the player
     * button; the download button is enabled again but stays hidden.
     */
    public void publishDownloadResult(double duration, double length, double speed) {
        ToastTipsNew.getInstance().showCenterIfEnabled("下载完成");
        mDownloadButton.setEnabled(true);
        mPlayerButton.setVisibility(View.VISIBLE);
        mDownloadInfo.setVisibility(View.VISIBLE);
        mDownloadAdvice.setVisibility(View.VISIBLE);
        mDownLoadError.setVisibility(View.INVISIBLE);
        mDownLoadSpeed.setVisibility(View.INVISIBLE);
        mDownloadButton.setVisibility(View.INVISIBLE);
        mCompatibleButton.setVisibility(View.INVISIBLE);
        String speedShaw = "";
        // 1536 KB/s becomes 1536 / 1024 = 1.5 and shows "1.5M/s"; speeds of 1024 or less stay in
        // KB/s.
        if (speed > 1024) {
            String speeds = String.valueOf(speed / 1024d);
            speedShaw = (speeds.length() > 5) ? speeds.substring(0, 4) : speeds;
            speedShaw = "下载速度：" + speedShaw + "M/s";
        } else {
            String speeds = String.valueOf(speed);
            // The KB/s branch keeps only three characters, so 300.123456 shows as "300".
            speedShaw = (speeds.length() > 5) ? speeds.substring(0, 3) : speeds;
            speedShaw = "当前下载速度：" + speedShaw + "KB/s";
        }

        String lengthShaw = "";
        if (length > 1024) {
            String lengths = String.valueOf(length / 1024d);
            lengthShaw = (lengths.length() > 5) ? lengths.substring(0, 4) : lengths;
            lengthShaw = "文件大小：" + lengthShaw + "M";
        } else {
            String lengths = String.valueOf(length);
            lengthShaw = (lengths.length() > 5) ? lengths.substring(0, 4) : lengths;
            lengthShaw = "文件大小：" + lengthShaw + "K";
        }

        String durs = String.valueOf(duration);
        String dursShaw = (durs.length() > 5) ? durs.substring(0, 4) : durs;
        dursShaw = "下载用时：" + dursShaw + "s";

        mDownloadInfo.setText(speedShaw + "  " + lengthShaw + "  " + dursShaw);

        String advice = "";
        // Thresholds are in KB/s; the 512 KB/s example above meets 262.5 but not 525, so it gets
        // the 480P advice.
        if (speed >= 1125) {
            advice = "推荐观看1080P影片";
        } else if (speed >= 525) {
            advice = "推荐观看720P影片";
        } else if (speed >= 262.5) {
            advice = "推荐观看480P影片";
        } else {
            advice = "推荐观看480P以下清晰度的影片";
        }
        mDownloadAdvice.setText(advice);
    }


    /**
     * 随机选取ts地址
     */
    private String getTsUrl() {
        // Returns null when getHLSFile could not get a playlist, since it has already posted its
        // own message; otherwise it parses the saved playlist.
        String strHLSFile = getHLSFile();
        if (TextUtils.isEmpty(strHLSFile)) {
            return null;
        }
        File m3u8File = new File(strHLSFile);
        return randomTsAddr(m3u8File);
    }

    /**
     * Picks a random segment from the parsed playlist and turns it into a full URL by putting it
     * after the folder part of the recorded play URL.
     */
    private String randomTsAddr(File file) {
        LineNumberReader reader = null;
        FileReader inputReader = null;
        // Parsing happens only on the first call; later calls reuse the cached addresses and do
        // not read the new playlist file.
        if (mTsAdrList.isEmpty()) {
            try {
                int lines = getTotalLines(file);
                String eachLine;
                inputReader = new FileReader(file);
                reader = new LineNumberReader(inputReader);
                // getTotalLines counts the lines in a first pass; i counts lines read, and goes up
                // by two for each tag-and-address pair so the loop stops at that total.
                for (int i = 0; i < lines; ) {
                    eachLine = reader.readLine();
                    i++;
                    if (TextUtils.isEmpty(eachLine)) {
                        continue;
                    }
                    // The line right after a "#EXTINF" tag is taken as that segment's address.
                    if (eachLine.contains("#EXTINF")) {
                        eachLine = reader.readLine();
                        mTsAdrList.add(eachLine);
                        i++;
                    }
                }
            } catch (FileNotFoundException e) {
                sendErrorMsg("解析播放列表文件失败，找不到文件", 0);
                e.printStackTrace();
            } catch (IOException e) {
                sendErrorMsg("解析播放列表文件失败，无法打开文件", 0);
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();//关闭LineNumberReader
                    } catch (Exception e) {
                        TvLog2.error(TAG, "inputReader or bufReader closed failed");
                    }
                }
                if (inputReader != null) {
                    try {
                        inputReader.close();//关闭FileReader
                    } catch (Exception e) {
                        TvLog2.error(TAG, "inputReader or bufReader closed failed");
                    }
                }
            }
        }
        Random random = new Random();
        // If no address was parsed, nextInt(0) throws, and doDownload's general catch reports it
        // as a download error.
        String endTsAdr = mTsAdrList.get(random.nextInt(mTsAdrList.size()));
        // Reads the play URL again from the shared-preferences file, so the base path matches the
        // playlist getHLSFile downloaded.
        SharedPreferences sharePres = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        String playUrl = sharePres.getString("last_play_url", "");
        // Example: "x/dir/list.m3u8" is cut at "m3u8" to "x/dir/list.", cut again after the last
        // "/" to "x/dir/", and with "seg3.ts" added becomes "x/dir/seg3.ts".
        int lastIndex = playUrl.indexOf("m3u8");
        if (lastIndex < 0) {
            sendErrorMsg("解析播放列表文件失败，播放地址有误", 0);
            return null;
        }
        String subUrl = playUrl.substring(0, lastIndex);
        lastIndex = subUrl.lastIndexOf("/");
        if (lastIndex < 0) {
            sendErrorMsg("解析播放列表文件失败，播放地址出错", 0);
            return null;
        }
        subUrl = subUrl.substring(0, lastIndex + 1);
        subUrl = subUrl + endTsAdr;
        return subUrl;
    }

    /**
     * Counts lines by reading to the end; it returns 0 if the file cannot be opened or read, which
     * leaves the parse loop with nothing to do.
     */
    private int getTotalLines(File file) {
        FileReader in = null;
        LineNumberReader reader = null;
        int lines = 0;
        try {
            in = new FileReader(file);
            reader = new LineNumberReader(in);
            String s = reader.readLine();
            while (s != null) {
                lines++;
                s = reader.readLine();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    TvLog2.error(TAG, "in colsed failed");
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    TvLog2.error(TAG, "reader colsed failed");
                }
            }
        }
        return lines;
    }


    /**
     * @param msg    错误信息
     * @param action 操作
     *               0 显示错误信息，允许重新下载
     *               1 显示错误信息，保留播放按钮
     *               2 打开一部测试视频
     *               3 显示错误信息，允许重试
     */
    private void sendErrorMsg(final String msg, final int action) {
        // Posts to the main looper so the background task can call it too; the action picks the
        // layout: 0 restores download, 1 keeps the results and player button, 2 opens a test
        // video, 3 allows retry.
        switch (action) {
            case 0:
                // The download button is enabled again because onPreExecute disabled it.
                new Handler(this.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        TvLog2.error(TAG, msg);
                        String errorMsg = "错误：" + msg;
                        mPlayerButton.setVisibility(View.INVISIBLE);
                        mDownloadInfo.setVisibility(View.INVISIBLE);
                        mDownLoadSpeed.setVisibility(View.INVISIBLE);
                        mDownloadAdvice.setVisibility(View.INVISIBLE);
                        mDownloadButton.setEnabled(true);
                        mDownloadButton.setVisibility(View.VISIBLE);
                        mDownloadButton.setVisibility(View.VISIBLE);
                        mDownLoadError.setVisibility(View.VISIBLE);
                        mDownLoadError.setText(errorMsg);
                    }
                });
                break;
            case 1:
                // Keeps the earlier download results on screen and only adds the error text.
                new Handler(this.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        TvLog2.error(TAG, msg);
                        mPlayerButton.setVisibility(View.VISIBLE);
                        mDownloadInfo.setVisibility(View.VISIBLE);
                        mDownLoadError.setVisibility(View.VISIBLE);
                        mDownloadAdvice.setVisibility(View.VISIBLE);
                        mDownloadButton.setVisibility(View.INVISIBLE);
                        mDownLoadSpeed.setVisibility(View.INVISIBLE);
                        mDownLoadError.setText(msg);
                    }
                });
                break;
            case 2:
                // Resets the screen to show just the download button, then asks TestVideoLoader
                // for test videos.
                new Handler(this.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TvLog2.error(TAG, msg);
                        mDownloadInfo.setVisibility(View.INVISIBLE);
                        mDownloadAdvice.setVisibility(View.INVISIBLE);
                        mPlayerButton.setVisibility(View.INVISIBLE);
                        mDownloadButton.setVisibility(View.INVISIBLE);
                        mDownLoadSpeed.setVisibility(View.INVISIBLE);
                        mDownLoadError.setVisibility(View.INVISIBLE);
                        mDownloadButton.setEnabled(true);
                        mCompatibleButton.setEnabled(true);
                        mDownloadButton.requestFocus();
                        mDownloadButton.setVisibility(View.VISIBLE);
                        // 加载测试视频列表，打开第一部视频
                        TestVideoLoader.getInstance(new TestVideoLoader.VideoListListener() {
                            @Override
                            public void onVideosLoaded(ArrayList<Video> arrayList) {
                                if (arrayList != null) {
                                    mVideos = arrayList;
                                    if (mVideos.size() > 0) {
                                        Video video = mVideos.get(0);
                                        testVid = video.vid;
                                        // Opens the first test video with a notice text and the
                                        // "PlayTest" flag; the task that triggered this has
                                        // already returned null.
                                        Intent intent = new Intent(PlayerTestActivity.this, TVPlayerActivity.class);
                                        intent.putExtra("video_name", "正在为您打开一部视频，请等待视频结束后，再进行下载速度测试");
                                        intent.putExtra("video_id", testVid);
                                        intent.putExtra("PlayTest", true);
                                        startActivity(intent);
                                    }
                                    TvLog2.info(TAG, "onLoadingVideoCompletion video size:" + mVideos.size());
                                } else {
                                    TvLog2.error(TAG, "onLoadingVideoCompletion Can't get test video");
                                }
                            }
                        });
                    }
                });
                break;
            case 3:
                // Unlike action 0, focus goes to the compatible button, and both it and the
                // download button are enabled again.
                new Handler(this.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TvLog2.error(TAG, msg);
                        mDownloadInfo.setVisibility(View.INVISIBLE);
                        mDownloadAdvice.setVisibility(View.INVISIBLE);
                        mPlayerButton.setVisibility(View.INVISIBLE);
                        mDownloadButton.setVisibility(View.INVISIBLE);
                        mDownLoadSpeed.setVisibility(View.INVISIBLE);
                        mDownLoadError.setVisibility(View.VISIBLE);
                        mDownLoadError.setText(msg);
                        mCompatibleButton.setEnabled(true);
                        mDownloadButton.setEnabled(true);
                        mCompatibleButton.requestFocus();
                        mDownloadButton.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }


    /**
     * 获取分片文件列表文件
     * 1. 获取当前播放记录url(不超过6小时)
     * 2. 下载播放记录url至本地文件
     */
    private String getHLSFile() {
        // Called on the background thread from getTsUrl; it checks the play record, then saves the
        // playlist at that URL to a local file.
        SharedPreferences sharePres = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        String playUrl = sharePres.getString("last_play_url", "");
        TvLog2.info(TAG, "getHLSFile playUrl = " + playUrl);
        if (TextUtils.isEmpty(playUrl)) {
            sendErrorMsg("暂无播放记录，正在为您打开一部视频，请稍后", 2);
            return null;
        }

        //播放记录是否过期
        String playTimeStr = sharePres.getString("last_play_time", "0");
        // A non-numeric stored time throws here, and doDownload's catch reports it.
        long lastPlayTime = Long.parseLong(playTimeStr);
        long currentTime = System.currentTimeMillis();
        // Only a record strictly older than 21,600,000 ms counts as expired; both empty and
        // expired records fall back to action 2.
        if (currentTime - lastPlayTime > LAST_PLAY_INTERFACE) {
            sendErrorMsg("播放记录已过期，正在为您打开一部视频，请稍后", 2);
            return null;
        }

        //下载至本地
        String localFile = PATH + "/" + System.currentTimeMillis() + "playlist.av.m3u8";
        boolean ret = httpDownload(playUrl, localFile);
        return ret ? localFile : null;
    }

    //http 下载文件
    private boolean httpDownload(String httpUrl, String localPath) {
        // Returns true when the file already exists or the download completes; each failure posts
        // an action 0 message and returns false.
        URL url;
        int byteRead = 0;

        File fFile = new File(localPath);
        // An existing file counts as downloaded, and its contents are not checked.
        if (fFile.exists()) {
            return true;
        }
        TvLog2.info(TAG, "httpDownload url = " + httpUrl);
        try {
            url = new URL(httpUrl);
            fFile.createNewFile();
        } catch (MalformedURLException e) {
            sendErrorMsg("下载播放列表文件失败，URL格式错误", 0);
            TvLog2.error(TAG, e.getMessage());
            return false;
        } catch (IOException e) {
            sendErrorMsg("下载播放列表文件失败，文件创建失败", 0);
            TvLog2.error(TAG, e.getMessage());
            return false;
        }

        FileOutputStream fs = null;
        InputStream inStream = null;
        try {
            // Uses a plain openConnection with no timeouts set here, unlike the segment download,
            // which uses CommonUtils and explicit timeouts.
            URLConnection conn = url.openConnection();
            inStream = conn.getInputStream();
            fs = new FileOutputStream(localPath);

            // Writes each chunk and flushes it at once; the running total is only logged.
            byte[] buffer = new byte[1204];
            int length;
            int downTotal = 0;
            while ((byteRead = inStream.read(buffer)) != -1) {
                length = byteRead;
                downTotal += length;
                TvLog2.debug(TAG, "单个下载  = " + downTotal);
                fs.write(buffer, 0, length);
                fs.flush();
            }

        } catch (FileNotFoundException e) {
            sendErrorMsg("下载播放列表文件失败，找不到文件", 0);
            TvLog2.error(TAG, e.getMessage());
            return false;
        } catch (IOException e) {
            sendErrorMsg("下载播放列表文件失败，文件读写失败", 0);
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
     * 获取ts分片文件名
     */
    private String getTsFileName() {
        // Fixed name shared by doDownload and getTsFile, so each run overwrites the previous
        // segment.
        String fileName = "test.ts";
        return fileName;
    }

    @Override
    public boolean isCanShowScreenSaver() {
        // Returns false for every call.
        return false;
    }
}
