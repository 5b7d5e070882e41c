/*
 * Content provider that answers system search-suggestion queries by running a network search and
 * returning the hits as a MatrixCursor. On the calling thread, query builds a SearchQuery, raises
 * a flag, posts the request to the main thread and then polls until a response callback clears the
 * flag. The callback stores the parsed result in a shared field. That field then feeds the cursor
 * rows, along with the session id and data sent with the next query. Insert, update and delete
 * change nothing, so the provider is read-only.
 */
package com.tencent.qqlivetv.android.search;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.util.FileUtils2;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.android.AndroidTvRecommendHelper;
import com.tencent.qqlivetv.android.search.model.AndroidSearchData;
import com.tencent.qqlivetv.android.search.model.SearchQuery;
import com.tencent.qqlivetv.android.search.model.SearchResult;

import java.io.File;
import java.util.List;

public class AndroidSearchProvider extends ContentProvider {
    /**
     * Asset name copied into the search image cache and served as the card image for hits that
     * have none.
     */
    private static String defaultImageName = "default_image_icon_androidtv_search.png";

    // UriMatcher stuff
    private static final int SEARCH_SUGGEST = 1;
    /**
     * Built once when the class loads, using the authority that SearchAuthority computes in its
     * own static initializer.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();

    private Handler mainHandler;
    /**
     * Set true by runSearch and cleared on the main thread by the callbacks; volatile so the
     * polling loop sees the cleared value.
     */
    private volatile boolean waitingForResult;
    /**
     * Last parsed response, or null after a failure; it also supplies the session id and data for
     * the next query.
     */
    private SearchResult lastSearchResult;

    /**
     * Rebuilt for each search and reset to null at the start of every query, so a query that finds
     * nothing returns null.
     */
    private MatrixCursor matrixCursor;

    /**
     * RowBuilder.add places values by column name, so this array alone fixes the cursor's column
     * order and indices.
     */
    private static final String[] suggestColumns = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            "category",
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            "video_url",
            "bg_image_url",
            "studio",
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_IS_LIVE,
            SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
            SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
            SearchManager.SUGGEST_COLUMN_AUDIO_CHANNEL_CONFIG,
            SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE,
            SearchManager.SUGGEST_COLUMN_RENTAL_PRICE,
            SearchManager.SUGGEST_COLUMN_RATING_STYLE,
            SearchManager.SUGGEST_COLUMN_RATING_SCORE,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_DURATION,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA
    };

    // Sets up a matcher for search Uri's
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = SearchAuthority.authority;

        // If one of the specified Uri's is used, return suggest results
        // for queries
        matcher.addURI(
                   authority,                           // authority
                   SearchManager.SUGGEST_URI_PATH_QUERY,   // Uri to handle
                   SEARCH_SUGGEST                          // requested data type
           );
        // A second pattern with a trailing wildcard segment lets suggestion URIs that append the
        // typed text as a path segment match too.
        matcher.addURI(
                 authority,
                 SearchManager.SUGGEST_URI_PATH_QUERY + "/*",
                 SEARCH_SUGGEST);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Network requests are sent from the main thread, so runSearch posts them through this
        // handler.
        mainHandler = new Handler(Looper.getMainLooper());
        // Initialized here because query later asks the helper whether search is enabled.
        AndroidTvRecommendHelper.init(getContext());

        loadDefaultImage();
        return true;
    }

    private void loadDefaultImage() {
        // Runs on a pool thread, so onCreate returns before the copy finishes; an existing cached
        // file is left as it is.
        ThreadPoolManager.execute2(()-> {
            String imagePath = SearchCacheUtil.getImageCachePath(defaultImageName);
            TvLog2.info("AndroidTV_Search_", "initDefaultImage " + imagePath);
            File file = new File(imagePath);
            if (!file.exists()) {
                FileUtils2.copyAssetToFile(getContext(), defaultImageName, imagePath);
            }
        });
    }

    private Uri getDefaultImageUri() {
        // Resolves to the same cached path that loadDefaultImage writes, since both hash the same
        // asset name.
        String imagePath = SearchCacheUtil.getImageCachePath(defaultImageName);
        return Uri.fromFile(new File(imagePath));
    }


    // Builds the MatrixCursor from the search results
    @TargetApi(19)
    private void buildMatrixCursor(List<AndroidSearchData> searchDataList) {
        TvLog2.info("AndroidTV_Search_", "buildMatrixCursor searchDataList " + (searchDataList != null? searchDataList.size(): 0));
        // A null or empty list leaves matrixCursor as query reset it, null, so the caller receives
        // no cursor.
        if (searchDataList == null || searchDataList.size() == 0) {
            waitingForResult = false;
            return;
        }

        // 创建MatrixCursor，提供列名
        matrixCursor = new MatrixCursor(suggestColumns);
        for (AndroidSearchData searchData : searchDataList) {
            // 获取添加一行后的行信息
            MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();

            // Adding values by column name needs API 19, hence the TargetApi annotation on this
            // method.
            rowBuilder.add(BaseColumns._ID, searchData.id);//1
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_TEXT_1, searchData.title); //2
            rowBuilder.add("category", ""); //3
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_TEXT_2, searchData.subTitle); // 4
            rowBuilder.add("video_url", ""); //5
            rowBuilder.add("bg_image_url", ""); // 6
            rowBuilder.add("studio", ""); // 7
            // Hits without an image URL get a file URI for the cached default image instead.
            if (TextUtils.isEmpty(searchData.imageUrl)) {
                rowBuilder.add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, getDefaultImageUri());
                TvLog2.error("AndroidTV_Search_", "buildMatrixCursor imageUrl " + searchData.imageUrl);
            } else  {
                rowBuilder.add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, searchData.imageUrl); // 8
            }
            // The remaining columns hold fixed placeholder values that are the same for every row.
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE, "video/mp4"); //9
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_IS_LIVE, false); //10
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH, 1920);//11
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT, 1080);//12
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_AUDIO_CHANNEL_CONFIG, "2.0"); // 13
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE, "");//14
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_RENTAL_PRICE, "");//15
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_RATING_STYLE, 5);//16
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_RATING_SCORE, 3.5f);//17
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, 2017);//18
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_DURATION, 0); // 19
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                    "com.androidtv.search.open");//20
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "");
            // Intent data is the jump path with stay_flag and pull_from parameters appended as
            // text.
            rowBuilder.add(SearchManager.SUGGEST_COLUMN_INTENT_DATA, searchData.jumpPath + "&stay_flag=1&pull_from=androidTV");
        }
        waitingForResult = false;
    }

    // Perform a search and return the results as a Cursor.
    private Cursor runSearch(SearchQuery query) {
        // The flag is raised before posting; raising it afterwards could let a fast callback clear
        // it first and leave the loop spinning forever.
        waitingForResult = true;
        mainHandler.post(() -> requestSearch(query));

        // 等待请求回调清除标记
        while (waitingForResult) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }


        // After a failure lastSearchResult is null, which passes a null list and yields a null
        // cursor.
        buildMatrixCursor(lastSearchResult != null ? lastSearchResult.dataList : null);
        return matrixCursor;
    }

    private void requestSearch(SearchQuery query) {
        TvLog2.info("AndroidTV_Search_", "search query:" + query);

        AndroidSearchRequest request = new AndroidSearchRequest(query);
        request.setRequestMode(3);
        request.setMethod(1);
        // Runs on the main thread; the request's parse turns the body into a SearchResult, or into
        // null for an empty body or one without data.
        GlobalManager.getInstance().getAppEngine().sendRequest(request,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object result, boolean isCache) {
                        SearchResult response = (SearchResult) result;
                        // The result is stored before the flag is cleared, so the polling thread
                        // reads the new value once it sees false.
                        lastSearchResult = response;
                        waitingForResult = false;
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        TvLog2.warn("AppResponseHandler", error.errMsg);
                        // A failure drops the previous result, so the next query starts without a
                        // session id or data.
                        lastSearchResult = null;
                        waitingForResult = false;
                    }
                }
        );
    }

    /**
     * Synchronized so that concurrent queries cannot interleave on the shared flag, result and
     * cursor fields.
     */
    @Override
    public synchronized Cursor query(@NonNull Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        boolean isSearchEnable = AndroidTvRecommendHelper.isSearchEnabled(getContext());
        TvLog2.info("AndroidTV_Search_", "search enable " + isSearchEnable);
        if (!isSearchEnable) { // 搜索功能未打开，则不执行了
            return null;
        }

        Cursor cursor = null;
        matrixCursor = null;
        //The first step is make sure this is a search URI that I know how to handle
        if (uriMatcher.match(uri) == SEARCH_SUGGEST) {

            SearchQuery searchQuery = new SearchQuery();
            // Selection and its arguments pass through unchanged; the request uses the first
            // argument as the search key.
            searchQuery.selection = selection;
            searchQuery.selectionArgs = selectionArgs;
            // Carries the session forward, e.g. a second query sends the session id and data that
            // the first response returned.
            if (lastSearchResult != null) {
                searchQuery.sessionId = lastSearchResult.sessionId;
                searchQuery.sessionData = lastSearchResult.sessionData;
            }
            String limit = uri.getQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT);
            // Only an all-digit value is used: '10' sets a limit of 10, while '-1' or a missing
            // parameter leaves the SearchQuery default.
            if (!TextUtils.isEmpty(limit) && TextUtils.isDigitsOnly(limit)) {
                searchQuery.limit = Integer.parseInt(limit);
            }

            cursor = runSearch(searchQuery);
        }

        TvLog2.info("AndroidTV_Search_", "query, uri:" + uri + ", " + "Cursor:" + cursor + ",authMatcher:" +
                SearchAuthority.authority);
        if (cursor != null) {
            // A search-shown event is reported only when a cursor is returned.
            AndroidTvRecommendHelper.reportSearchShow();
        }
        return cursor;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Every URI reports the suggestion MIME type, whether or not it matches.
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
