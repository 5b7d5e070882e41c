/*
 * Lets other processes use SharedPreferences files through ContentProvider.call; the standard CRUD
 * methods are stubs. The last path segment of the first argument picks the operation (query_pid,
 * contains, get, apply or commit), and the prefix before it is reused as the change-notification
 * uri. The second argument names the preferences file. ParameterParser unpacks the parameters from
 * the extras, and results come back in a Bundle built by ResponseBundle. Each opened file is
 * cached by name so later calls reuse the same SharedPreferences instance.
 */
package com.lanvenex.sharedpreference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.sharedpreference.params.EditParameter;
import com.lanvenex.sharedpreference.params.GetParameter;
import com.lanvenex.sharedpreference.params.ParameterParser;
import com.lanvenex.sharedpreference.params.ResponseBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPreferenceProvider extends ContentProvider {
    /**
     * A concurrent map is used because provider calls can arrive on several binder threads at
     * once.
     */
    private ConcurrentHashMap<String, SharedPreferences> preferenceCache;

    public SharedPreferenceProvider() {
        this.preferenceCache = new ConcurrentHashMap();
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String subUri, @Nullable String filename, @Nullable Bundle extras) {
        String method = subUri;
        // Splits at the last '/': "a/b/get" gives providerUri "a/b" and method "get". With no
        // slash, both keep the whole string.
        int index = method.lastIndexOf("/");
        String providerUri = subUri;
        if (index >= 0) {
            providerUri = subUri.substring(0, index);
            method = subUri.substring(index + 1);
            Log.i("SPProvider", "call uriPrefix: " + providerUri + ", method: " + method);
        }
        ResponseBundle response = ParameterParser.createResponse(new Bundle());
        // An empty filename returns an empty response before any operation runs, including
        // query_pid.
        if (TextUtils.isEmpty(filename)) {
            return response.getBundle();
        } else if (TextUtils.equals(method, "query_pid")) {
            response.put("get_pid", android.os.Process.myPid());
            return response.getBundle();
        } else {
            SharedPreferences sharedPreferences = this.preferenceCache.get(filename);
            if (sharedPreferences == null) {
                Context context = this.getContext();
                if (context != null) {
                    // MODE_MULTI_PROCESS lets the file be reloaded when another process has
                    // changed it.
                    sharedPreferences = context.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
                    this.preferenceCache.put(filename, sharedPreferences);
                }
            }
            if (TextUtils.equals(method, "contains")) {
                String key = ParameterParser.parseGetParameter(extras).getKey();
                response.put(key, sharedPreferences.contains(key));
            } else if (TextUtils.equals(method, "get")) {
                GetParameter getparameter = ParameterParser.parseGetParameter(extras);
                String key = getparameter.getKey();
                Object defValue = getparameter.getDefaultValue();
                // Type codes are 1 string, 2 string set, 3 int, 4 long, 5 float and 6 boolean; an
                // unknown code puts nothing. The default is cast to the matching boxed type, so a
                // mismatch throws ClassCastException and a null default for types 3 to 6 throws on
                // unboxing.
                if (getparameter.getType() == 1) {
                    response.put(key, sharedPreferences.getString(key, (String) defValue));
                } else {
                    HashSet<String> hashSet = null;
                    if (getparameter.getType() == 2) {
                        if (defValue != null) {
                            // A string-set default arrives as a String[] and is wrapped in a
                            // HashSet; a null default stays null.
                            hashSet = new HashSet<>(Arrays.asList((String[]) defValue));
                        }
                        response.put(key, sharedPreferences.getStringSet(key, hashSet));
                    } else if (getparameter.getType() == 3) {
                        response.put(key, sharedPreferences.getInt(key, (Integer) defValue));
                    } else if (getparameter.getType() == 4) {
                        response.put(key, sharedPreferences.getLong(key, (Long) defValue));
                    } else if (getparameter.getType() == 5) {
                        response.put(key, sharedPreferences.getFloat(key, (Float) defValue));
                    } else if (getparameter.getType() == 6) {
                        response.put(key, sharedPreferences.getBoolean(key, (Boolean) defValue));
                    }
                }
            } else if (TextUtils.equals(method, "apply") || TextUtils.equals(method, "commit")) {
                SharedPreferences.Editor spEditor = sharedPreferences.edit();
                EditParameter editparameter = ParameterParser.parseEditParameter(extras);
                ArrayList<String> removeKeys = editparameter.getRemoveKeys();
                // Removals and clear are queued on the same editor; when the edit is applied or
                // committed, the editor performs the clear before the puts.
                if (removeKeys != null && removeKeys.size() >= 0) {
                    for (String key : removeKeys) {
                        spEditor.remove(key);
                    }
                }
                if (editparameter.isClear()) {
                    spEditor.clear();
                }
                StringBuilder changeKey = new StringBuilder();
                for (String key : editparameter.getKeys()) {
                    // Skips the reserved entries "remove_keys" and "is_clear", which carry the
                    // removal list and clear flag in the same extras.
                    if (!TextUtils.equals(key, "remove_keys") && !TextUtils.equals(key, "is_clear")) {
                        // Collects the written keys as a comma-separated list, e.g. "a,b", for the
                        // notification uri.
                        if (changeKey.length() > 0) {
                            changeKey.append(",");
                        }
                        changeKey.append(key);
                        KeyValue keyValue = editparameter.getKeyValue(key);
                        if (keyValue.type == 1) {
                            spEditor.putString(key, keyValue.value);
                        } else if (keyValue.type == 2) {
                            // A string set travels as one comma-joined string, so an element that
                            // contains a comma comes back as two elements.
                            spEditor.putStringSet(key, new HashSet(Arrays.asList(TextUtils.split(keyValue.value, ","))));
                        } else if (keyValue.type == 3) {
                            // A malformed number throws a NumberFormatException, and nothing from
                            // this edit is applied.
                            spEditor.putInt(key, Integer.parseInt(keyValue.value));
                        } else if (keyValue.type == 4) {
                            spEditor.putLong(key, Long.parseLong(keyValue.value));
                        } else if (keyValue.type == 5) {
                            spEditor.putFloat(key, Float.parseFloat(keyValue.value));
                        } else if (keyValue.type == 6) {
                            spEditor.putBoolean(key, Boolean.parseBoolean(keyValue.value));
                        }
                    }
                }
                if (TextUtils.equals(method, "apply")) {
                    spEditor.apply();
                } else if (TextUtils.equals(method, "commit")) {
                    // apply gives no result; commit reports its success flag under
                    // "commit_return_value".
                    response.put("commit_return_value", spEditor.commit());
                }
                // Notify observers with the changed keys appended to the provider uri
                Uri notifyUri = Uri.parse(providerUri + "/" + changeKey.toString());
                Log.i("SPProvider", "call notifyChange: " + notifyUri);
                // With providerUri "a/b" and keys x and y, observers are notified on "a/b/x,y";
                // when the edit only removes or clears, the uri ends in "/".
                this.getContext().getContentResolver().notifyChange(notifyUri, null);
            }
            return response.getBundle();
        }
    }
}
