/*
 * Opens a live detail page. It reads the ActionValueMap from the launching intent, resolves a
 * program id with "id" preferred over "pid", and passes that id with the full value map to the
 * page fragment from DetailFragmentFactory under FT_PAGE. The fragment is added only when none was
 * restored, so recreation does not stack a second page.
 */
package com.lanvenex.video.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.detail.fragment.DetailFragmentFactory;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.utils.TvVideoUtils;

/**
 * 直播详情页
 */

public class DetailLiveActivity extends DetailBaseActivity {

    public static final String PAGE_NAME = "LIVE_DETAIL_PAGE";
    /**
     * ActionValueMap 的Key
     */
    public static final String KEY_EXTRA_DATA = "extra_data";

    public static final String KEY_ID = "id";

    public static final String KEY_PID = "pid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!hasPageFragment()) {
            final Bundle arguments = buildArguments(getIntent());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            DetailFragmentFactory.createPageFragment(arguments),
                            FT_PAGE).commit();
        }
    }

    /**
     * Without action values the fragment gets an empty Bundle. Otherwise it gets
     * "common_argument.pid", which may be null, and the map itself under
     * "common_argument.extra_data".
     */
    @NonNull
    private static Bundle buildArguments(@NonNull Intent intent) {
        final Bundle arguments;

        // 从ActionValueMap中取参数
        final ActionValueMap values =
                TvVideoUtils.getActionValueMapFromIntent(intent, KEY_EXTRA_DATA);
        if (values == null) {
            TvLog2.error("DetailLiveActivity", "loadArguments: we need action values!");
            arguments = new Bundle();
        } else {
            final String pid = findPid(values);
            TvLog2.info("DetailLiveActivity", "loadArguments: pic = [" + pid + "]");
            if (TvLog2.isDebugMode()) {
                TvVideoUtils.dumpActionValueMap(values);
            }
            arguments = new Bundle();
            arguments.putString("common_argument.pid", pid);
            arguments.putSerializable("common_argument.extra_data", values);
        }

        return arguments;
    }

    /**
     * An empty string counts as missing, so {id="", pid="p1"} yields "p1", and a map with neither
     * key yields null.
     */
    @Nullable
    private static String findPid(ActionValueMap actionValueMap) {
        final String pid;

        final String id = actionValueMap.getString(KEY_ID);
        if (!TextUtils.isEmpty(id)) {
            pid = id;
        } else {
            final String pidStr = actionValueMap.getString(KEY_PID);
            if (!TextUtils.isEmpty(pidStr)) {
                pid = pidStr;
            } else {
                pid = null;
            }
        }

        return pid;
    }

    @Override
    public int getActionId() {
        return 15;
    }

    @Override
    protected String getPathName() {
        return PAGE_NAME;
    }
}
