/*
 * Keeps the recent search keywords, stores them in LocalCache as a JSON array string and publishes
 * them as LiveData. A soft-referenced singleton starts loading the stored list on a pool thread
 * from its constructor. Readers and writers wait on a latch until that load ends, then work under
 * the instance lock. Each change writes the whole list back and posts an unmodifiable copy.
 * addHistory moves a key to the front and caps the list at ten entries.
 */
package com.tencent.qqlivetv.search.utils;

import android.arch.lifecycle.LiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.model.cache.LocalCache;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 本地搜索历史管理类，线程安全
 */
public class LocalSearchHistory extends LiveData {
    private static final String TAG = "LocalSearchHistoryManager";

    private static final String PERSISTENT_STORE_LOCAL_HISTORY_KEY = "LocalSearchHistoryManager";

    /**
     * Null until loadHistory assigns it, which is why every mutator calls awaitLoaded first.
     */
    @GuardedBy("this")
    private volatile ArrayList<String> searchHistory = null;
    /**
     * Counted down once by loadHistory, after the list has been assigned and posted.
     */
    @NonNull
    private final CountDownLatch loadedLatch = new CountDownLatch(1);

    /**
     * A soft reference lets the instance be collected under memory pressure; getInstance then
     * builds a new one, which reloads from the cache.
     */
    @Nullable
    public volatile static SoftReference<LocalSearchHistory> instanceRef = null;

    @Nullable
    private static LocalSearchHistory peekInstance() {
        SoftReference<LocalSearchHistory> ref = instanceRef;
        return ref == null ? null : ref.get();
    }

    @NonNull
    public static LocalSearchHistory getInstance() {
        LocalSearchHistory result = peekInstance();

        if (result != null) {
            return result;
        }

        // A second check under the class lock stops two threads that both saw null from creating
        // two instances.
        synchronized (LocalSearchHistory.class) {
            result = peekInstance();
            if (result != null) {
                return result;
            }

            result = new LocalSearchHistory();
            instanceRef = new SoftReference<>(result);

            return result;
        }
    }

    private LocalSearchHistory() {
        ThreadPoolManager.execute2(this::loadHistory);
    }

    @WorkerThread
    private void loadHistory() {
        ArrayList<String> history = new ArrayList<>();
        String rawSearchHistory = LocalCache.getString(PERSISTENT_STORE_LOCAL_HISTORY_KEY);
        // A missing or empty stored string gives an empty list. On a JSONException, the error is
        // logged and entries read before the failure are kept. Empty strings in the array are
        // skipped.
        if (!TextUtils.isEmpty(rawSearchHistory)) {
            try {
                JSONArray historyJSONArray = new JSONArray(rawSearchHistory);
                int length = historyJSONArray.length();
                history.ensureCapacity(length);
                for (int i = 0; i < length; ++i) {
                    String key = historyJSONArray.getString(i);
                    if (!TextUtils.isEmpty(key)) {
                        history.add(key);
                    }
                }
            } catch (JSONException e) {
                TvLog2.error(TAG, TAG + ": " + e.getMessage(), e);
            }
        }
        // Assigning and posting under the lock keeps the first posted copy consistent with any
        // write that is waiting for the lock.
        synchronized (this) {
            searchHistory = history;
            postHistory();
        }
        loadedLatch.countDown();
    }

    @Nullable
    @Override
    public Object getValue() {
        // Overridden so that LiveData reads also block until the stored history is loaded.
        return getHistory();
    }

    @Nullable
    public List<String> getHistory() {
        awaitLoaded();
        synchronized (this) {
            // Returns the last value that LiveData has applied. Because postValue is applied later
            // on the main thread, this can lag a change that was just made, and it stays null
            // until the first post has been dispatched.
            return (List<String>) super.getValue();
        }
    }

    private void awaitLoaded() {
        // An interrupt is logged and ends the wait early, without the loaded data.
        if (loadedLatch.getCount() > 0) {
            try {
                loadedLatch.await();
            } catch (InterruptedException e) {
                TvLog2.error(TAG, "ensureDataLoaded: being interrupted", e);
            }
        }
    }

    /**
     * 清空所有搜索历史
     */
    @AnyThread
    public void clearHistory() {
        awaitLoaded();

        synchronized (this) {
            searchHistory.clear();
            LocalCache.putString(PERSISTENT_STORE_LOCAL_HISTORY_KEY, (new JSONArray()).toString());
            postHistory();
        }
    }

    /**
     * 添加一个搜索历史到头部
     * @param key 新的搜索历史
     */
    @AnyThread
    public void addHistory(@NonNull String key) {
        // Empty or null keys are ignored and nothing is written.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        awaitLoaded();

        synchronized (this) {
            // Removes the first equal entry before inserting at the head: [a, b, c] plus "b"
            // becomes [b, a, c]. Adding a new key to ten entries makes eleven, and the loop then
            // trims the last one.
            searchHistory.remove(key);
            searchHistory.add(0, key);
            while (searchHistory.size() > 10) {
                searchHistory.remove(searchHistory.size() - 1);
            }

            LocalCache.putString(PERSISTENT_STORE_LOCAL_HISTORY_KEY, (new JSONArray(searchHistory)).toString());
            postHistory();
        }
    }

    private void postHistory() {
        // The clone is wrapped so observers get a read-only snapshot that later changes to
        // searchHistory do not touch.
        postValue(Collections.unmodifiableList((List<String>) searchHistory.clone()));
    }
}
