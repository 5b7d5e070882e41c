/*
 * Builds the list of videos used for performance testing and hands it to a listener on the main
 * thread. The first getInstance call creates the singleton and starts a background load. That load
 * reads vids from the "performance_testing_videos" config JSON and falls back to the
 * performance_testing.txt asset when this yields no videos; both paths title each video and post a
 * notification. Later getInstance calls replace the listener and post the current list again,
 * which may still be empty if loading has not finished.
 */
package com.lanvenex.video.perftest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.config.ConfigManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维护测试性能的视频list
 */

public class TestVideoLoader {
    public interface VideoListListener {
        void onVideosLoaded(ArrayList<Video> videos);
    }

    private static TestVideoLoader instance;

    private Context context;
    @NonNull
    private ArrayList<Video> videos = new ArrayList<>();
    private VideoListListener listener;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so only one instance is created; the listener is always replaced, never added
     * to.
     */
    public static synchronized TestVideoLoader getInstance(VideoListListener listener) {
        if (instance == null) {
            instance = new TestVideoLoader();
            instance.context = QQLiveApplication.getAppContext();
            instance.listener = listener;
            instance.loadInBackground();
        } else {
            instance.listener = listener;
            instance.notifyListener();
        }
        return instance;
    }

    private void loadInBackground() {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                loadFromConfig();
            }
        });
    }

    private void loadFromConfig() {
        String videosConfig = ConfigManager.getInstance().getString("performance_testing_videos");
        // When getString returns null, neither source is read and no notification is posted.
        if (videosConfig != null) {
            try {
                JSONObject obj = new JSONObject(videosConfig);
                // Expects an object whose "videos" array holds vid strings. A parse error skips
                // the titling and notification, and the asset fallback follows if nothing was
                // added.
                JSONArray vids = obj.getJSONArray("videos");
                for (int i = 0; i < vids.length(); i++) {
                    Video video = new Video();
                    video.vid = vids.getString(i);
                    videos.add(video);
                }
                TvLog2.info("TestVideo", "use CommonCfg videos");
                for (int i = 0; i < videos.size(); i++) {
                    Video video = videos.get(i);
                    // With three vids, the second becomes "TestVideo[2/3] " followed by its vid.
                    video.title = "TestVideo[" + (i + 1) + "/" + videos.size() + "] " + videos.get(i).vid;
                }
                notifyListener();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // fall back to the bundled list when the config gave no videos
                if (videos.size() == 0) {
                    // An empty "videos" array therefore posts one notification above and another
                    // after the asset load.
                    loadFromAssets();
                }
            }
        }
    }

    private void loadFromAssets() {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getResources()
                                                       .getAssets().open("performance_testing.txt"));
            bufReader = new BufferedReader(inputReader);
            String lineTxt;
            // Clears any partial list before reading; each line of the asset, blank ones included,
            // becomes one vid.
            videos.clear();
            while ((lineTxt = bufReader.readLine()) != null) {
                Video video = new Video();
                video.vid = lineTxt;
                videos.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (Exception e2) {
                    TvLog2.error("TestVideo", "inputReader or bufReader closed failed");
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e2) {
                    TvLog2.error("TestVideo", "inputReader or bufReader closed failed");
                }
            }
        }

        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            video.title = "TestVideo[" + (i + 1) + "/" + videos.size() + "] " + videos.get(i).vid;
        }
        notifyListener();
    }

    private synchronized void notifyListener() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Passes the shared list itself, so the listener sees later changes to it.
                    listener.onVideosLoaded(videos);
                }
            });
        }
    }

}
