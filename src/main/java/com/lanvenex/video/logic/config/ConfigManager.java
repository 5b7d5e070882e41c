/*
 * Resolves configuration strings by key from four layers and refreshes them from a remote service.
 * Defaults come from config.ini and default_common_config.ini in assets. Values persisted in an
 * MMKV store by earlier runs are copied into a local cache, and remote responses fill an in-memory
 * map that reads check first. Registered AbstractConfig providers declare which keys to fetch and
 * may attach a Validator class per key. Providers receive applyValue calls once a remote value
 * passes validation and is persisted. loadConfigsAsync starts the cycle on the delayed handler,
 * and responses are applied and saved on that same handler.
 */
package com.lanvenex.video.logic.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.logic.config2.CfgRequest;
import com.lanvenex.video.logic.validation.Validator;
import com.lanvenex.video.util.FileUtils2;
import com.lanvenex.video.util.ProcessUtils;
import com.lanvenex.video.util.ReflectUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile ConfigManager instance;
    /**
     * Defaults merged from the asset files. Empty means not yet loaded, which makes
     * getStringOrDefault and loadDefaultConfig try to load again.
     */
    private static volatile ConcurrentHashMap<String, String> defaultConfigs = new ConcurrentHashMap<>();
    /**
     * Values accepted from remote responses during this run; they take priority in reads and are
     * the source saveCacheConfig persists.
     */
    private static volatile ConcurrentHashMap<String, String> cachedValues = new ConcurrentHashMap<>();
    /**
     * Persisted values copied from the MMKV store before requests are sent; reads use it only in
     * the main process.
     */
    private static volatile ConcurrentHashMap<String, String> localCache = new ConcurrentHashMap<>();
    /**
     * Parsed config.ini, shared across calls and reloaded only while null or empty.
     */
    private static volatile Properties assetProperties;
    /**
     * Registered providers keyed by class name, so at most one instance per class.
     */
    private static volatile ConcurrentHashMap<String, AbstractConfig> providers = new ConcurrentHashMap<>();
    private volatile AbstractConfig defaultProvider;
    /**
     * Validator instances keyed by validator class name, filled lazily by findValidator.
     */
    private volatile HashMap<String, Validator> validatorCache;

    /**
     * Opened on first use by getMmkv.
     */
    private MMKV mmkv = null;


    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }


    /**
     * Carries the batch id and key list of one CfgRequest, so the response is applied to exactly
     * those keys.
     */
    private class ConfigResponseCallback extends ResponseCallback {

        private int requestId;
        private List<String> keys;

        public ConfigResponseCallback(int requestId, List<String> keys) {
            this.requestId = requestId;
            this.keys = keys;
        }

        @Override
        public void onSuccess(Object obj, boolean isTkCache) {
            handleResponse((JSONObject) obj, isTkCache);
        }

        public void handleResponse(JSONObject configData, boolean isTkCache) {
            // Work moves onto the delayed handler. applyResponse must run first because
            // saveCacheConfig reads the values it puts into cachedValues.
            DelayedHandlerHolder.getHandler().post(() -> {

                if (TvLog2.isDebugMode()) {
                    TvLog2.debug(TAG, "ConfigResponse   onSuccess  id = " + requestId + "configData = " + configData);
                }
                applyResponse(requestId, keys, configData);

                saveCacheConfig(keys);
                if (TvLog2.isDebugMode()) {
                    TvLog2.debug(TAG, "saveCachePreferences id = " + requestId);
                }

            });
        }

        @Override
        public void onFailure(RequestError error) {
            // Nothing is changed on failure; reads keep using local cache, stored and default
            // values.
            TvLog2.error(TAG, "ConfigResponse   onFailure  id = " + requestId);
        }
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    /**
     * Lookup order is: remote value from this run, then the local cache (main process only), then
     * the MMKV store, then defaults, then defVal. Defaults are loaded on first read if
     * loadConfigsAsync has not run yet. For example, a key with no remote or stored value but
     * present in config.ini returns the config.ini value rather than defVal.
     */
    public String getStringOrDefault(String key, String defVal) {
        if (defaultConfigs.isEmpty()) {
            loadDefaultConfig();
        }

        // Locks the same monitor as loadLocalCache, so a read does not interleave with the copying
        // of stored values.
        synchronized (this) {
            if (cachedValues.containsKey(key)) {
                return cachedValues.get(key);
            }

            if (localCache.containsKey(key) && ProcessUtils.isMainProcess()) {
                return localCache.get(key);
            }

            final MMKV mmkv = getMmkv();
            if (mmkv.a() > 0 && mmkv.b(key)) {
                return mmkv.b(key, defVal);
            }

            if (defaultConfigs.containsKey(key)) {
                return defaultConfigs.get(key);
            }

            return defVal;
        }
    }

    /**
     * The stored value must be a JSON object. Empty, unparsable or field-less values yield defVal.
     * For example, {"on":true} with jsonField "on" gives true, while a bare "true" fails to parse
     * and gives defVal. A present but non-boolean field gives false from optBoolean, not defVal.
     */
    public boolean getBoolean(String id, String jsonField, boolean defVal) {
        boolean result = defVal;
        String configString = getString(id);
        if (!TextUtils.isEmpty(configString)) {
            try {
                JSONObject jsonObject = new JSONObject(configString);
                if (jsonObject != null && jsonObject.has(jsonField)) {
                    result = jsonObject.optBoolean(jsonField);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses the same way as getBoolean; a present but non-numeric field gives 0 from optInt
     * rather than defVal.
     */
    public int getInt(String id, String jsonField, int defVal) {
        int result = defVal;
        String configString = getString(id);
        if (!TextUtils.isEmpty(configString)) {
            try {
                JSONObject jsonObject = new JSONObject(configString);
                if (jsonObject != null && jsonObject.has(jsonField)) {
                    result = jsonObject.optInt(jsonField);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A missing or non-numeric value returns -1.
     */
    public int getInt(String key) {
        return getIntOrDefault(key, -1);
    }

    public int getIntOrDefault(String key, int defVal) {
        String value = getString(key);
        // isDigitsOnly rejects signs, so "-5" returns defVal. A digit string past
        // Integer.MAX_VALUE, such as "3000000000", fails parseInt and also returns defVal.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defVal;
            }
        }
        return defVal;
    }

    /**
     * The first instance registered for a class wins, and later instances of that class are
     * ignored. Providers registered after loadConfigsAsync has collected its keys are not part of
     * that fetch.
     */
    public void registerProvider(AbstractConfig config) {
        if (config != null) {
            Class clz = config.getClass();
            String className = clz.getName();
            if (!providers.containsKey(className)) {
                providers.put(className, config);
            }
        }
    }



    public void loadConfigsAsync() {
        DelayedHandlerHolder.getHandler().post(() -> {
            TvLog2.info(TAG, "loadDefaultConfig start");
            loadDefaultConfig();
            TvLog2.info(TAG, "loadDefaultConfig end");
            // Wraps the default keys in a DefaultConfigProvider so they are also requested
            // remotely; the null check keeps this to one provider across repeated calls.
            if (defaultProvider == null && !defaultConfigs.isEmpty()) {
                defaultProvider = new DefaultConfigProvider();
                defaultProvider.keys.addAll(defaultConfigs.keySet());
                providers.put(defaultProvider.getClass().getName(), defaultProvider);
            }

            if (!providers.isEmpty()) {
                // The set merges keys shared by several providers, so each key is requested once.
                HashSet<String> keys = new HashSet<>();
                for (Map.Entry<String, AbstractConfig> entry : providers.entrySet()) {
                    AbstractConfig config = entry.getValue();
                    if (config != null) {
                        keys.addAll(config.keys);
                    }
                }

                List<String> list = new ArrayList<>();
                list.addAll(keys);
                if (!list.isEmpty()) {
                    fetchRemoteConfig(list);
                }
            }
        });
    }

    private void fetchRemoteConfig(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (TvLog2.isDebugMode()) {
            TvLog2.debug(TAG, "getRemoteConfig start~~~~ ");
        }

        // Stored values are copied into localCache before any request goes out, so reads return
        // last run's values while responses are pending.
        loadLocalCache(list);
        if (TvLog2.isDebugMode()) {
            TvLog2.debug(TAG, "loadLastCacheConfig~~~ ");
        }

        HashMap<Integer, List<String>> request_map = splitIntoBatches(list);
        if (request_map == null || request_map.isEmpty()) {
            return;
        }
        // Each batch becomes its own request. The callback gets the same id and sublist, which are
        // views into the merged key list.
        for (Map.Entry<Integer, List<String>> _entry : request_map.entrySet()) {
            int id = _entry.getKey();
            List<String> cfg_list = _entry.getValue();
            GlobalManager.getInstance().getAppEngine().sendRequest(
                    new CfgRequest(id, cfg_list),
                    new ConfigResponseCallback(id, cfg_list));
        }
    }

    /**
     * Handles each key that has a value from this run. Keys with a Validator are written to the
     * store only if valid, and others are always written. Each accepted value is then passed to
     * every provider declaring the key. A failure on one key is printed, and the loop continues
     * with the next key.
     */
    private void saveCacheConfig(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }

        Validator handler = null;
        MMKV mmkv = getMmkv();
        String key = null;
        String value = null;
        boolean isValid = false;
        // The update clause resets isValid before each next key, so one key's result never carries
        // over.
        for (Iterator iterator = keys.iterator(); iterator.hasNext(); isValid = false) {
            key = (String) iterator.next();
            value = cachedValues.get(key);
            if (value != null) {
                handler = findValidator(key);
                try {
                    if (handler != null) {
                        if (handler.isValid(value)) {
                            mmkv.a(key, value);
                            isValid = true;
                        }
                    } else {
                        mmkv.a(key, value);
                        isValid = true;
                    }

                    if (isValid) {
                        try {
                            List<AbstractConfig> configList = findProviders(key);
                            if (configList != null && !configList.isEmpty()) {
                                Iterator configIterator = configList.iterator();

                                while (configIterator.hasNext()) {
                                    AbstractConfig config = (AbstractConfig) configIterator.next();
                                    config.applyValue(key, value);
                                }
                            }
                            mmkv.a(key, value);
                        } catch (Throwable applyError) {
                            applyError.printStackTrace();
                        }
                    }
                } catch (Throwable saveError) {
                    saveError.printStackTrace();
                }
            }
        }

    }

    /**
     * Deletes the stored value, so a key dropped by the server does not come back from the store
     * on the next run.
     */
    private void removeCacheValue(String id) {
        TvLog2.info(TAG, "removeCachePreferences   key = " + id);
        if (id != null && !TextUtils.isEmpty(id)) {
            MMKV mmkv = getMmkv();
            if (mmkv.b(id)) {
                mmkv.remove(id);
            }

        }
    }

    /**
     * Synchronized so concurrent first calls open the store only once.
     */
    private synchronized MMKV getMmkv() {
        if (mmkv == null) {
            mmkv = MMKV.a("common_config", 2);
        }
        return mmkv;
    }

    /**
     * Returns null rather than an empty list when no provider declares the key; the caller checks
     * both.
     */
    private List<AbstractConfig> findProviders(String key) {
        if (providers.isEmpty()) {
            return null;
        }

        AbstractConfig config = null;
        List<AbstractConfig> result = null;
        for (Map.Entry<String, AbstractConfig> entry : providers.entrySet()) {
            config = entry.getValue();
            if (config != null && config.hasKey(key)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(config);
            }
        }
        return result;
    }

    /**
     * Uses the first provider, in map iteration order, that maps the key to a Validator class.
     * Instances are created by reflection and cached by class name, so keys sharing a validator
     * class share one instance. If creation returns null, later providers are still searched.
     */
    private Validator findValidator(String key) {
        if (providers.isEmpty()) {
            return null;
        }

        for (Map.Entry<String, AbstractConfig> entry : providers.entrySet()) {
            AbstractConfig config = entry.getValue();
            if (config != null && config.keyHandlers != null) {
                Class handler = config.keyHandlers.get(key);
                if (handler != null) {
                    if (validatorCache == null) {
                        validatorCache = new HashMap<String, Validator>();
                    }

                    String name = handler.getName();
                    if (validatorCache.containsKey(name)) {
                        return validatorCache.get(name);
                    }
                    Validator validator = (Validator) ReflectUtils.newInstance(name);
                    if (validator != null) {
                        validatorCache.put(name, validator);
                        return validator;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keys present in the response are stored unless their Validator rejects them. putIfAbsent
     * keeps an earlier value from this run instead of replacing it. A requested key missing from
     * the response is dropped from both caches and from the store, but only if either cache held
     * it.
     */
    private void applyResponse(int requestId, @NonNull List<String> keys, JSONObject response) {
        if (keys.isEmpty() || response == null) {
            return;
        }

        Validator handler = null;
        String value = null;
        for (String key : keys) {
            if (response.has(key)) {
                handler = findValidator(key);
                value = response.optString(key);
                if (handler != null) {
                    if (handler.isValid(value)) {
                        cachedValues.putIfAbsent(key, value);
                    }
                } else {
                    cachedValues.putIfAbsent(key, value);
                }
            } else if (cachedValues.containsKey(key) || localCache.containsKey(key)) {
                cachedValues.remove(key);
                localCache.remove(key);
                removeCacheValue(key);
            }
        }
    }


    // Groups keys into numbered batches, closing a batch once the joined key length exceeds 1900.
    private HashMap<Integer, List<String>> splitIntoBatches(List<String> strings) {
        HashMap<Integer, List<String>> result = new HashMap<>();
        final int total_cnt = strings.size();

        int id = 0;
        int start = 0;
        int end = 0;
        int length_sum = 0;

        for (int i = 0; i < total_cnt; i++) {
            // Trace with four keys of 999 characters: the sum reaches 2000 after two keys, so at i
            // = 2 batch 1 becomes keys 0–1. At the last index, batch 2 takes keys 2–3 because end
            // is i + 1 there. A one-key list yields one batch with id 1, and an empty list yields
            // an empty map.
            if (length_sum > 1900 || i == (total_cnt - 1)) {
                id++;
                end = (i == (total_cnt - 1) ? i + 1 : i);
                result.put(id, strings.subList(start, end));
                start = end;
                length_sum = 0;
            }

            length_sum += (strings.get(i).length() + 1);
        }
        return result;
    }

    /**
     * Synchronized and returns early once loaded, so concurrent callers load only once. config.ini
     * entries go in first, and putIfAbsent keeps them when the JSON object in
     * default_common_config.ini has the same key. If both sources fail or are empty, the map stays
     * empty and the next call tries again.
     */
    private synchronized void loadDefaultConfig() {
        if (!defaultConfigs.isEmpty()) {
            return;
        }

        try {
            Map<Object, Object> loadProperty = loadAssetProperties();
            for (Map.Entry<Object, Object> entry : loadProperty.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                defaultConfigs.putIfAbsent(key, value);
            }

            String defCfgString = FileUtils2.readAssetFile(AppContextHolder.getContext(), "default_common_config.ini");
            if (!TextUtils.isEmpty(defCfgString)) {
                try {
                    JSONObject defCfgMap = new JSONObject(defCfgString);
                    Iterator<String> iterator = defCfgMap.keys();
                    String key = null;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            defaultConfigs.putIfAbsent(key, defCfgMap.optString(key));
                        }
                    }
                } catch (JSONException e) {
                    TvLog2.error(TAG, "loadDefaultCfg error " + e.getMessage());
                }
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "loadDefaultConfig   error~~~~~~~~");
            e.printStackTrace();
        }
        if (TvLog2.isDebugMode()) {
            TvLog2.debug(TAG, "loadDefaultConfig~~~ ");
        }

    }

    private void loadLocalCache(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        MMKV mmkv = getMmkv();
        // Holding the instance lock keeps getStringOrDefault from seeing a half-filled cache;
        // putIfAbsent keeps values already copied.
        synchronized (this) {
            if (mmkv.a() > 0) {
                String value = null;
                for (String key : keys) {
                    value = mmkv.a(key);
                    if (value != null) {
                        localCache.putIfAbsent(key, value);
                    }
                }
            }
        }
    }

    // Reads config.ini from assets, decrypted through Des3Utils when available, otherwise as plain text.
    public static Properties loadAssetProperties() {
        // Loaded once and reused; an empty result is reloaded on the next call.
        if (assetProperties == null || assetProperties.isEmpty()) {
            assetProperties = new Properties();
            InputStream is = null;
            InputStream realIn = null;
            try {
                is = AppContextHolder.getContext().getAssets().open("config.ini");
                // The decrypting class is looked up by name. The plain fallback is taken whenever
                // that class or its decrypt method is absent, or decryption throws.
                Class<?> Des3Utils = Class.forName("com.tencent.qqlive.utils.Des3Utils");
                Object des3Utils = Des3Utils.newInstance();
                Method decrypt = Des3Utils.getMethod("decrypt", new Class[]{InputStream.class, Integer.class});
                realIn =(InputStream)decrypt.invoke(des3Utils, is, 1);
                assetProperties.load(realIn);
            } catch (Exception e) {
                // Opens the asset again and loads it without decryption. If this also fails,
                // assetProperties stays empty and the next call retries.
                try {
                    TvLog2.error(TAG, "getPrPt error :" + e.getMessage());
                    is = AppContextHolder.getContext().getAssets().open("config.ini");
                    assetProperties.load(is);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            } finally {
                if (realIn != null) {
                    try {
                        realIn.close();
                    } catch (IOException e) {
                       TvLog2.error(TAG, "realIn closed failed");
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        TvLog2.error(TAG, "is closed failed");
                    }
                }
            }
        }
        return assetProperties;
    }

    /**
     * Empties the three value maps. Providers, the parsed asset properties and stored MMKV data
     * are kept, so the next read rebuilds defaults from the cached properties and the JSON asset.
     */
    public void clear() {
        if (defaultConfigs != null) {
            defaultConfigs.clear();
        }

        if (cachedValues != null) {
            cachedValues.clear();
        }

        if (localCache != null) {
            localCache.clear();
        }
    }
}
