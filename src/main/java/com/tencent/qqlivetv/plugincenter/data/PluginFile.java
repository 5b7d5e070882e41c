/*
 * Names one file of a plugin together with its MD5 string. equals and hashCode use both fields,
 * and TextUtils.equals makes two nulls match. isEmpty is true when either field is null or empty.
 * toJson writes file_name and file_md5, and putOpt drops any null field.
 */
package com.tencent.qqlivetv.plugincenter.data;

import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import java.util.Arrays;

import org.json.JSONObject;

public class PluginFile {
    private static final String TAG = "PluginFile";

    public String fileName;
    public String fileMD5;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PluginFile that = (PluginFile) obj;
        return TextUtils.equals(fileName, that.fileName) && TextUtils.equals(fileMD5, that.fileMD5);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{fileName, fileMD5});
    }

    public boolean isEmpty() {
        // Both fields must be non-empty. This is the per-file test that
        // PluginConfig.isEmptyPluginFile applies to every entry.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileMD5)) {
            return true;
        }

        return false;
    }

    public JSONObject toJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("file_name", fileName);
            obj.putOpt("file_md5", fileMD5);

        }catch (Exception e){
            TvLog.e(TAG, "toJsonString Exception = " + e.toString());
        }

        return obj;
    }
}
