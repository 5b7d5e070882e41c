/*
 * Implements SharedPreferences either by returning the app's own preferences file or by forwarding
 * reads and writes through ContentResolver.call to a provider at the given Uri. obtain first asks
 * the provider for its process id, stores in the static processMode whether the provider runs in
 * this process, and hands out one instance per preference name from a shared static map. Proxy
 * instances keep an in-memory cache: getters check it first, otherwise send a typed QueryRequest
 * and cache the answer. Editors write into that cache at once and collect KeyValue entries in an
 * EditRequest that commit or apply sends. Every read and write call goes through queryRemote,
 * which passes the preference name as the call argument.
 */
package com.lanvenex.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.sharedpreference.protocol.EditRequest;
import com.lanvenex.sharedpreference.protocol.QueryRequest;
import com.lanvenex.sharedpreference.protocol.ValueReader;
import com.lanvenex.sharedpreference.protocol.RequestFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxySharedPreferences implements SharedPreferences {
    // -1: not yet resolved, 0: provider runs in this process (local prefs), 1: provider runs in another process
    private static AtomicInteger processMode = new AtomicInteger(-1);
    /**
     * Keyed by preference name and shared by local and proxy instances under the class lock, so
     * whichever object was stored first for a name is what both lookups return.
     */
    private static HashMap<String, SharedPreferences> instances;


    public static SharedPreferences obtain(@NonNull Context context, @NonNull Uri uri,
                                           @NonNull String name) {
        // Mode is still unknown, so ask the provider which process it lives in before choosing
        // local or proxied preferences.
        if (processMode.get() == -1) {
            try {
                String method = uri.toString() + "/query_pid";
                Bundle reuslt = context.getContentResolver().call(uri, method, name, null);
                int pid = 0;
                if (reuslt != null) {
                    pid = reuslt.getInt("get_pid");
                }
                // Bundle.getInt yields 0 when "get_pid" is absent, and a null bundle also leaves
                // 0. Local preferences are returned but processMode stays -1, so the next obtain
                // asks the provider again.
                if (pid == 0) {
                    return getLocalPreferences(context, name);
                }
                // Once the mode is 0 or 1 it is never reset to -1, so the recursive call always
                // takes one of the two branches below.
                processMode.set(android.os.Process.myPid() == pid ? 0 : 1);
                return obtain(context, uri, name);
            } catch (Exception e) {
                Log.e("SharedPreferencesProxy", "getSharedPreferences err", e);
                // Any failure of the pid call fixes the mode to local for the rest of the process.
                processMode.set(0);
                return getLocalPreferences(context, name);
            }
        } else if (processMode.get() == 0) {
            return getLocalPreferences(context, name);
        } else {
            return getOrCreateProxy(context, uri, name);
        }
    }

    /**
     * Lookup is by name only, so a later call with a different Uri for an existing name gets the
     * instance built with the first Uri.
     */
    private static SharedPreferences getOrCreateProxy(@NonNull Context context,
                                                      @NonNull Uri uri, @NonNull String name) {
        synchronized (ProxySharedPreferences.class) {
            if (instances == null) {
                instances = new HashMap<>();
            }
            SharedPreferences instance = instances.get(name);
            if (instance == null) {
                // The application context is stored so the long-lived cached instance does not
                // hold the caller's context.
                instance = new ProxySharedPreferences(context.getApplicationContext(), uri, name);
                instances.put(name, instance);
            }
            return instance;
        }
    }

    private static SharedPreferences getLocalPreferences(@NonNull Context context, String name) {
        synchronized (ProxySharedPreferences.class) {
            if (instances == null) {
                instances = new HashMap<>();
            }
            SharedPreferences instance = instances.get(name);
            if (instance == null) {
                instance = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                instances.put(name, instance);
            }
            return instance;
        }
    }

    private Context context;
    private Uri uri;
    private String preferenceName;
    /**
     * Holds every value read or written through this instance as a boxed object. ConcurrentHashMap
     * rejects null values, which is why the string and set getters check before caching. A cached
     * value is cast to the requested type, so a key must be read with the type it was cached
     * under.
     */
    private ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    private ProxySharedPreferences(Context context, Uri uri, String name) {
        this.context = context;
        this.uri = uri;
        this.preferenceName = name;

        // The second argument (true) also covers descendant Uris; the observer only logs changes
        // and does not touch the cache.
        this.context.getContentResolver().registerContentObserver(this.uri, true,
                new DataObserver(this.context));
    }
    @Override
    public Map<String, ?> getAll() {
        // Returns the live cache, so it holds only keys read or written through this instance in
        // this process, not everything the provider stores.
        return cache;
    }

    // Value type codes sent to the provider: 1 String, 2 String set, 3 int, 4 long, 5 float, 6 boolean
    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        Object in = cache.get(key);
        if (in != null) {
            return (String) in;
        }
        // The default travels in the request bundle under the same key as the value being asked
        // for.
        QueryRequest request = RequestFactory.newQuery(key, 1);
        request.putString(key, defValue);
        ValueReader response = queryRemote("get", request.getBundle());
        // A null reader means the provider call threw, so the caller's default is returned and
        // nothing is cached.
        if (null == response) {
            return defValue;
        }
        String value = response.getString(key, defValue);
        // Null or empty strings are not cached, so such a key goes to the provider on every read.
        if(!TextUtils.isEmpty(value)){
            cache.put(key, value);
        }
        return value;
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValue) {
        Object in = cache.get(key);
        if (in != null) {
            return (Set<String>) in;
        }
        QueryRequest request = RequestFactory.newQuery(key, 2);
        request.putStringSet(key, defValue);
        ValueReader response = queryRemote("get", request.getBundle());
        if (null == response) {
            return defValue;
        }
        Set<String> value = response.getStringSet(key, defValue);
        // Null or empty sets are not cached; an empty default is not sent either, because
        // putStringSet skips it.
        if(null != value && value.size() > 0){
            cache.put(key, value);
        }
        return value;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object in = cache.get(key);
        if (in != null) {
            return (int) in;
        }

        QueryRequest request = RequestFactory.newQuery(key, 3);
        request.putInt(key, defValue);
        ValueReader response = queryRemote("get", request.getBundle());
        if (null == response) {
            return defValue;
        }
        int value = response.getInt(key, defValue);
        // The result is cached even when it is only the echoed default. For example, getInt("k",
        // 5) on a key the provider lacks returns and caches 5, and a later getInt("k", 7) returns
        // 5 from the cache.
        cache.put(key, value);
        return value;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object in = cache.get(key);
        if (in != null) {
            return (long) in;
        }

        QueryRequest request = RequestFactory.newQuery(key, 4);
        request.putLong(key, defValue);
        ValueReader response = queryRemote("get", request.getBundle());
        if (null == response) {
            return defValue;
        }

        long value = response.getLong(key, defValue);
        cache.put(key, value);
        return value;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object in = cache.get(key);
        if (in != null) {
            return (float) in;
        }

        QueryRequest request = RequestFactory.newQuery(key, 5);
        request.putFloat(key, defValue);
        ValueReader response = queryRemote("get", request.getBundle());
        if (null == response) {
            return defValue;
        }

        float value = response.getFloat(key, defValue);
        cache.put(key, value);
        return value;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object in = cache.get(key);
        if (in != null) {
            return (boolean) in;
        }

        QueryRequest request = RequestFactory.newQuery(key, 6);
        request.putBoolean(key, defValue);
        ValueReader response = queryRemote("get", request.getBundle());
        if (null == response) {
            return defValue;
        }

        boolean value = response.getBoolean(key, defValue);
        cache.put(key, value);
        return value;
    }

    @Override
    public boolean contains(String key) {
        Object in = cache.get(key);
        // Any cached key counts, including one only put through an editor that was never
        // committed.
        if (in != null) {
            return true;
        }
        ValueReader response = queryRemote("contains", RequestFactory.newContainsQuery(key).getBundle());
        if (null == response) {
            return false;
        }
        return response.getBoolean(key, false);
    }

    @Override
    public Editor edit() {
        // Each call gets a fresh editor with its own EditRequest, but all editors write into this
        // instance's single cache.
        return new ProxyEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }


    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Its Handler is bound to the main looper, so onChange runs on the main thread.
     */
    private class DataObserver extends ContentObserver {

        public DataObserver(Context context) {
            super(new Handler(context.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("SharedPreferencesProxy", "DataObserver onChange uri: " + uri.toString());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }
    }

    /**
     * Puts update the shared cache immediately, before commit or apply, so reads on this instance
     * see them even if the edit is never sent.
     */
    public class ProxyEditor implements SharedPreferences.Editor {
        private final Object lock = new Object();
        private EditRequest request = RequestFactory.newEditRequest();

        @Override
        public Editor putString(String key, @Nullable String value) {
            // Null or empty strings are dropped entirely: neither cached nor sent, so
            // putString(key, "") leaves any earlier value in place.
            if(TextUtils.isEmpty(value)){
                return this;
            }
            cache.put(key, value);
            return putValue(key, value, 1);
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            if(null == values || values.size() <= 0){
                return this;
            }
            cache.put(key, values);
            // The set is sent as one comma-joined string with type code 2. For example, {"a","b"}
            // becomes "a,b", in the set's iteration order.
            return putValue(key, TextUtils.join(",",
                    values.toArray(new String[values.size()])), 2);
        }

        @Override
        public Editor putInt(String key, int value) {
            cache.put(key, value);
            // Numbers and booleans are sent as text: 3 becomes "3" and true becomes "true".
            return putValue(key, String.valueOf(value), 3);
        }

        @Override
        public Editor putLong(String key, long value) {
            cache.put(key, value);
            return putValue(key, String.valueOf(value), 4);
        }

        @Override
        public Editor putFloat(String key, float value) {
            cache.put(key, value);
            return putValue(key, String.valueOf(value), 5);
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            cache.put(key, value);
            return putValue(key, String.valueOf(value), 6);
        }

        /**
         * Each value is stored in the request as a marshalled KeyValue under its own key, so a
         * second put of the same key replaces the first.
         */
        private Editor putValue(String key, String data, int type) {
            synchronized (this) {
                KeyValue keyValue = new KeyValue(type, key, data);
                request.putParcelable(key, keyValue);
                return this;
            }
        }

        @Override
        public Editor remove(String key) {
            cache.remove(key);
            synchronized (this) {
                request.removeKey(key);
                return this;
            }
        }

        @Override
        public Editor clear() {
            // This empties the entire cache of the preference instance, including entries written
            // by other editors, and flags the request to clear everything.
            cache.clear();
            synchronized (this) {
                request.setClearAll(true);
                return this;
            }
        }

        @Override
        public boolean commit() {
            // Sends everything collected so far. The request is not reset afterwards, so
            // committing again resends the same entries. It returns false if the call threw.
            ValueReader response = queryRemote("commit",  request.getBundle());
            if (null == response) {
                return false;
            }
            return response.getBoolean("commit_return_value", false);
        }

        @Override
        public void apply() {
            // Uses the same synchronous ContentResolver.call as commit and ignores the result.
            queryRemote("apply",  request.getBundle());
        }
    }

    /**
     * The method string is the Uri text plus "/" plus the name, e.g. "<uri>/get". Any exception is
     * printed and turned into null, which callers treat as a failed call.
     */
    private ValueReader queryRemote(String method, Bundle data) {
        try {
            String package_method = uri.toString() + "/" + method;
            Bundle response = context.getContentResolver()
                    .call(uri, package_method, preferenceName, data);
            return RequestFactory.readResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
