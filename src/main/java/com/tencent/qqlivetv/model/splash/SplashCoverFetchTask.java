/*
 * Chooses one locally stored splash cover and reports it to a listener. pickCover reads the saved
 * covers from SplashUtils and prefers covers whose max show time is -1 over ones that are
 * currently valid for showing. It picks one at random within the preferred group and returns null
 * if the chosen image file is missing. As an AsyncTask, doInBackground runs pickCover off the main
 * thread and onPostExecute hands the result to the listener; pickCover is also public, so
 * SplashManager calls it directly on its own thread.
 */
package com.tencent.qqlivetv.model.splash;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.SplashCover;

import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Random;

public class SplashCoverFetchTask extends AsyncTask<Void, Integer, SplashCover> {
    private CoverListener listener;
    private final String tag = "SPLASH";

    /**
     * Receives the outcome on the thread that runs onPostExecute: onCoverReady for a non-null
     * cover, onCoverEmpty when none was picked.
     */
    public interface CoverListener {
        void onCoverEmpty();

        void onCoverReady(@NonNull SplashCover splashCover);
    }

    @Override
    protected SplashCover doInBackground(Void... params) {
        return fetchCover(params);
    }

    protected SplashCover fetchCover(Void... params) {
        TvLog2.debug("SPLASH", "doInBackground");
        SplashCover cover = pickCover();
        if (cover != null) {
            return cover;
        }
        return null;
    }

    @Override
    protected void onPostExecute(SplashCover result) {
        notifyResult(result);
    }

    /**
     * Does nothing when no listener is set, so setListener has to be called before the task
     * finishes for the result to be delivered.
     */
    protected void notifyResult(SplashCover result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            if (result != null) {
                this.listener.onCoverReady(result);
            } else {
                this.listener.onCoverEmpty();
            }
        }
    }

    public SplashCover pickCover() {
        TvLog2.debug("SPLASH", "getShanpingCover");
        ArrayList<SplashCover> arr_allCovers = SplashUtils.getInstance().getLocalCovers();
        ArrayList<SplashCover> arr_stopCovers = new ArrayList();
        ArrayList<SplashCover> arr_showingCovers = new ArrayList();
        if (arr_allCovers == null) {
            TvLog2.debug("SPLASH", "getShanpingCover covers is null");
        } else {
            TvLog2.debug("SPLASH", "getShanpingCover covers.size=" + arr_allCovers.size());
        }
        // A null list and an empty list both end the pick with no cover.
        if (arr_allCovers == null || arr_allCovers.size() <= 0) {
            return null;
        }
        ListIterator<SplashCover> it = arr_allCovers.listIterator();
        while (it.hasNext()) {
            SplashCover ic = it.next();
            // Covers with max show time -1 go to the first group whatever isShowingValid says;
            // other covers are kept only while isShowingValid is true, and the rest are ignored.
            if (ic.getMaxShowTime() == -1) {
                arr_stopCovers.add(ic);
            } else if (ic.isShowingValid()) {
                arr_showingCovers.add(ic);
            }
        }
        boolean isAppStop = true;
        int stopCoversSize = arr_stopCovers.size();
        int showingCoverSize = arr_showingCovers.size();
        int num = 0;
        SplashCover splash = null;
        // The -1 group wins whenever it has any entry, and the showing group is used only when the
        // -1 group is empty; isAppStop records which group supplied the cover, for the log.
        if (stopCoversSize == 1) {
            splash = arr_stopCovers.get(0);
        } else if (stopCoversSize > 1) {
            // The index is the absolute random value modulo the group size; for example, size 3
            // and nextInt -7 give 7 % 3 = 1.
            num = Math.abs(new Random().nextInt()) % stopCoversSize;
            if (num < stopCoversSize) {
                splash = arr_stopCovers.get(num);
            } else {
                splash = arr_stopCovers.get(0);
            }
        } else if (showingCoverSize == 1) {
            splash = arr_showingCovers.get(0);
            isAppStop = false;
        } else if (showingCoverSize > 1) {
            num = Math.abs(new Random().nextInt()) % showingCoverSize;
            if (num < showingCoverSize) {
                splash = arr_showingCovers.get(num);
            } else {
                splash = arr_showingCovers.get(0);
            }
            isAppStop = false;
        }
        if (splash != null) {
            TvLog2.debug(this.tag, "[SplashFetchAsyncManager getShanpingCover] getShanpingCover index is :" + num + " validSize=" + showingCoverSize + ",isstop=" + isAppStop);
            TvLog2.debug(this.tag, "[SplashFetchAsyncManager getShanpingCover] getShanpingCover id is :" + splash.getId() + " and url is" + splash.getFileName());
            // An empty path skips the existence check and returns the cover as is; a non-empty
            // path whose file is absent yields null, so no missing image is shown.
            String path = SplashUtils.getInstance().getLocalSplashPath(splash.getFileName());
            if (!TextUtils.isEmpty(path)) {
                if (!new File(path).exists()) {
                    return null;
                }
            }
        }
        return splash;
    }

    public void setListener(CoverListener listener) {
        this.listener = listener;
    }
}
