/*
 * Reads and writes strings in the app's default SharedPreferences, fetched once from the shared
 * app context and then cached.
 */
package com.lanvenex.utils.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.video.logic.AppContextHolder;

public class PreferenceUtils {
   private static SharedPreferences prefs;

   private static SharedPreferences getPreferences() {
      if(prefs == null) {
         prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
      }

      return prefs;
   }

   public static String getString(String key, String defaultValue) {
      // An empty or null key skips storage and returns defaultValue.
      return TextUtils.isEmpty(key)?defaultValue:getPreferences().getString(key, defaultValue);
   }

   public static void putString(String key, String value) {
      if(!TextUtils.isEmpty(key)) {
         // apply() changes memory at once and writes to disk in the background; an empty key makes
         // this call do nothing.
         getPreferences().edit().putString(key, value).apply();
      }
   }
}
