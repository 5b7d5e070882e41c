/*
 * Picks a suggested search phrase for the status bar search box and hands it to a listener as a
 * JSON string holding the title and whether it came from the local pool.
 * updateSearchTitleAndSource is the entry point and runs at most once per second, throttled by
 * mIsReachSearchUpdateTime. Each update also calls reqTopSearch, which sends a ranking request
 * through the app engine when forced or when mIsNeedRequestSearch is set. SearchResponseCallback
 * fills mReqSearchPool from a good response, and updateSearchTitle then picks a random title from
 * that pool plus the local pool. The flags are re-armed by runnables posted on a main-looper
 * Handler and by failed responses.
 */
package com.tencent.qqlivetv.statusbarmanager.search;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理状态栏搜索框的推荐搜索词
 */
public class SearchManager {
    private final static String TAG = "SearchManager";

    private final static String TITLE = "title";
    private final static String IS_FROM_LOCAL = "isFromLocal";

    /**
     * Upper bound on titles kept in mLocalSearchPool; extra pieces after the fifth non-empty one
     * are dropped.
     */
    private final static int QEQUST_LOCAL_SEARCH_NUMBER= 5;
    /**
     * Failure-driven retries re-arm only while failureCount is below 3, so failures 1 and 2
     * schedule a resend and the third does not.
     */
    private final static int MAXMUM_REQUEST_SEARCH_NUMBER = 3;

    /**
     * volatile is required by the double-checked locking in getInstance so no thread sees a partly
     * built instance.
     */
    private volatile static SearchManager mInstance;

    private UpdateSearchListener mUpdateSearchListener = null;

    private SearchResponseInfo mSearchResponseInfo = null;

    /**
     * Cleared as soon as a request is posted; set again by mSyncSearchRepTopRunnable or by a
     * failed response, and read on the next reqTopSearch(false).
     */
    private boolean mIsNeedRequestSearch = false;

    /**
     * Starts true so the first updateSearchTitleAndSource call publishes at once; cleared after
     * each update and restored one second later.
     */
    private boolean mIsReachSearchUpdateTime = true;

    private final ArrayList<String> mReqSearchPool = new ArrayList<>();

    private final ArrayList<String> mLocalSearchPool = new ArrayList<>();

    private final ArrayList<String> mSearchPool = new ArrayList<>();

    /**
     * Once true it blocks failure-driven retries until reqTopSearch(true) resets it together with
     * failureCount.
     */
    private boolean mIsRequestSuccess = false;

    private int failureCount = 0;

    private int mSearchPoolSize = 0;
    private String mQueryTitle = "";

    private Runnable  mSyncSearchTitleRunnable = new Runnable() {
        @Override
        public void run() {
            TvLog2.info(TAG, "SearchManager mIsReachSearchUpdateTime  = " + mIsNeedRequestSearch);
            mIsReachSearchUpdateTime = true;
        }
    };

    private Runnable  mSyncSearchRepTopRunnable = new Runnable() {
        @Override
        public void run() {
            TvLog2.info(TAG, "StatusbarManager isReachRequestTime  = " + mIsNeedRequestSearch);
            mIsNeedRequestSearch = true;
        }
    };

    /**
     * Bound to the main looper, so both timer runnables and the posted request send run on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private SearchManager() {
    }

    public static SearchManager getInstance() {
        if (mInstance == null) {
            synchronized (SearchManager.class) {
                if (mInstance == null) {
                    mInstance = new SearchManager();
                }
            }
        }
        return mInstance;
    }

    private void sendTopSearchReq() {
        TvLog2.info(TAG, "sendSearchReq");
        SearchRequest request = new SearchRequest();
        request.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, new SearchResponseCallback());
    }

    /**
     * A new callback is created for every request. failureCount is kept on the manager, so it
     * counts failures across requests.
     */
    private class SearchResponseCallback extends ResponseCallback {

        /**
         * Counts as success only with ret 0 and a non-empty list; a null or empty list is handled
         * like onFailure.
         */
        public void handleResponse(SearchResponseInfo responseInfo, boolean fromCache) {
            TvLog2.info("AppResponseHandler", "SearchManager SearchResponse success ");
            if ((responseInfo != null) && (responseInfo.ret == 0 && responseInfo.list != null
                    && responseInfo.list.size() > 0)) {
                mSearchResponseInfo = responseInfo;
                updateReqSearchPool();
                mIsRequestSuccess = true;
                failureCount = 0;
            } else {
                failureCount++;
                // Example: with no success yet, failure 1 gives count 1 and failure 2 gives count
                // 2, and each sets the flag so the next title update resends; failure 3 gives
                // count 3 and stops.
                if(!mIsRequestSuccess && failureCount < MAXMUM_REQUEST_SEARCH_NUMBER){
                    mIsNeedRequestSearch = true;
                }
            }
        }

        @Override
        public void onSuccess(Object responseInfo, boolean fromCache) {
            handleResponse((SearchResponseInfo) responseInfo, fromCache);
        }

        @Override
        public void onFailure(RequestError errObj) {
            failureCount++;
            if(!mIsRequestSuccess && failureCount < MAXMUM_REQUEST_SEARCH_NUMBER){
                mIsNeedRequestSearch = true;
            }
            if (errObj != null) {
                TvLog2.error("AppResponseHandler",
                        "SearchManager SearchResponse onFailure errMsg=" + errObj.toString());
            }
        }
    }

    private void updateReqSearchPool() {
        // Replaces the server titles rather than appending, so each good response fully supersedes
        // the previous list.
        mReqSearchPool.clear();
        mReqSearchPool.addAll(mSearchResponseInfo.list);
        TvLog2.info(TAG, "updateReqSearchPool mReqSearchPool.size() " + mReqSearchPool.size());
    }
    private void getLocalSearchPool() {
        String search = "";
        TvLog2.info(TAG, "nativeGetLocalSearchPool enter search = " + search);
        mLocalSearchPool.clear();
        if(TextUtils.isEmpty(search)){
            return;
        }
        // Splits on the literal "|||": "a|||b||||||c" yields "a", "b", "" and "c", and the empty
        // piece is skipped below.
        String[] titles = search.split("\\|\\|\\|");
        for (String querytitle : titles) {
            if (!querytitle.isEmpty()) {
                if (mLocalSearchPool.size() < QEQUST_LOCAL_SEARCH_NUMBER) {
                    mLocalSearchPool.add(querytitle);
                    TvLog2.info(TAG, "nativeGetLocalSearchPool title = " + querytitle);
                } else {
                    break;
                }
            }
        }
        TvLog2.info(TAG, "nativeGetLocalSearchPool  size = " + mLocalSearchPool.size());
    }

    /**
     * Rebuilds the combined pool on every call with server titles first, then local ones;
     * duplicates are kept, which weights them in the random pick.
     */
    private void updateSearchPool() {
        getLocalSearchPool();
        mSearchPool.clear();
        mSearchPool.addAll(mReqSearchPool);
        mSearchPool.addAll(mLocalSearchPool);
        TvLog2.info(TAG, "updateSearchPool  mSearchPoolsize = " + mSearchPool.size());
    }

    private void updateSearchTitle() {
        synchronized (this) {
            updateSearchPool();
            mSearchPoolSize = mSearchPool.size();
            TvLog2.info(TAG, "updateSearchTitle mSearchPool.size() = " + mSearchPoolSize);
            // An empty pool leaves mQueryTitle unchanged, so the previous title (or the initial
            // "") is published again.
            if (mSearchPoolSize > 0) {
                Random rand = new Random();
                // Uniform index in [0, size): with 20 server titles the pick is 0 to 19.
                int number = rand.nextInt(mSearchPoolSize);
                mQueryTitle = mSearchPool.get(number);
                TvLog2.info(TAG, "updateSearchTitle  number = " + number + "title = " + mQueryTitle);
            }
        }
    }

    private String getQueryAndSource() {
        // Source is inferred by membership, so a title present in both lists reports isFromLocal
        // true.
        boolean isFromLocal = mLocalSearchPool != null && mLocalSearchPool.contains(mQueryTitle);

        JSONObject jsonRequestTask = new JSONObject();
        try {
            jsonRequestTask.put(TITLE, mQueryTitle);
            jsonRequestTask.put(IS_FROM_LOCAL, isFromLocal);
        } catch (JSONException e) {
            TvLog2.error(TAG, "updateUserInfo json error");
        }
        String strJson = jsonRequestTask.toString();
        TvLog2.info(TAG, "getQueryAndSouce query:" + strJson);
        return strJson;
    }

    public void updateSearchTitleAndSource() {
        TvLog2.info(TAG, "updateSearchTitleAndSource mIsNeedRequestSearch =" + mIsNeedRequestSearch);
        if(mIsReachSearchUpdateTime) {
            updateSearchTitle();
            // Each title update also checks whether a deferred or retry request is due.
            reqTopSearch(false);
            String query = getQueryAndSource();
            if (mUpdateSearchListener != null) {
                mUpdateSearchListener.onSearchTitleUpdated(query);
            }
            mIsReachSearchUpdateTime = false;
            // Removing before re-posting keeps at most one pending reset.
            mHandler.removeCallbacks(mSyncSearchTitleRunnable);
            mHandler.postDelayed(mSyncSearchTitleRunnable,1000);
        }
    }

    /**
     * Passing true forces a send and clears the success and failure state; false sends only if
     * mIsNeedRequestSearch is set.
     */
    public void reqTopSearch(boolean operate) {
        TvLog2.info(TAG, "reqTopSearch operate = " + operate + ",mIsNeedRequestSearch =" + mIsNeedRequestSearch);
        if (isNeedRueryRequest(operate)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    TvLog2.info(TAG, "reqTopSearch send request");
                    SearchManager.getInstance().sendTopSearchReq();
                }
            });
            // Cleared before the posted send runs, so repeated calls in between do not queue extra
            // requests.
            mIsNeedRequestSearch = false;
            mHandler.removeCallbacks(mSyncSearchRepTopRunnable);
            // 86400000 ms is 24 hours, after which a new ranking request is allowed.
            mHandler.postDelayed(mSyncSearchRepTopRunnable, 86400000);
        }
    }

    private boolean isNeedRueryRequest(boolean operate) {
        boolean result = false;
        if(operate){
            mIsRequestSuccess = false;
            failureCount = 0;
        }
        if(operate || mIsNeedRequestSearch){
            result = true;
        }
        return result;
    }

    /**
     * Holds a single listener that each call replaces; null stops notifications.
     */
    public void setUpdateUserInfoListener(UpdateSearchListener listener){
        mUpdateSearchListener = listener;
    }

    public interface UpdateSearchListener{
        /**
         * Receives the JSON string from getQueryAndSource, with "title" and "isFromLocal" keys,
         * not a bare title.
         */
        void onSearchTitleUpdated(String title);
    }
}
