/*
 * Tells Hippy where to load its native library from: only "libmttv8.so" is mapped, to the copy in
 * the "hippylib" plugin's library path, and any other name gets an empty path.
 */
package com.lanvenex.video.hippy.adapter;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.adapter.soloader.HippySoLoaderAdapter;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;

public class SoLoadAdapter implements HippySoLoaderAdapter {
    private static final String TAG = "SoLoadAdapter";
    @Override
    public String loadSoPath(String soName) {
        String soPath = "";
        if(TextUtils.equals(soName, "libmttv8.so")) {
            soPath = PluginLoader.getPluginLibPath("hippylib", "libmttv8.so");
            TvLog2.info(TAG, "loadSoPath soName : " + soName +  ", soPath : " + soPath);
        }
        return soPath;
    }
}
