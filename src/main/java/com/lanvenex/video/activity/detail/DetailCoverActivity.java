/*
 * Opens a cover detail page. On first creation it reads the action values packed into the
 * launching intent, resolves the cover id and hands everything to the fragment built by
 * DetailFragmentFactory as a Bundle of "common_argument." keys. The cover id is taken from the
 * "id" value, then "cover_id", then the parameters of a "url" value. Those URL parameters are
 * written back into the same ActionValueMap, so they also reach the fragment inside the extra_data
 * argument.
 */
package com.lanvenex.video.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.detail.fragment.DetailFragmentFactory;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Detail page of a cover
 */

public final class DetailCoverActivity extends DetailBaseActivity {

    public static final String KEY_EXTRA_DATA = "extra_data";
    public static final String KEY_COVER_ID = "cover_id";
    public static final String PATH_NAME = "DETAILPAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasPageFragment()) {
            final Bundle arguments = buildArguments(getIntent());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            DetailFragmentFactory.createDetailFragment(arguments),
                            FT_PAGE).commit();
        }
    }

    /**
     * Missing action values give an empty Bundle rather than null, so the fragment is still
     * created. When values are present, absent numeric keys fall back to defaults: no "index"
     * yields Integer.MIN_VALUE and no "pullType" yields 0.
     */
    @NonNull
    private static Bundle buildArguments(@NonNull Intent intent) {
        final Bundle arguments;
        final ActionValueMap values = TvVideoUtils.getActionValueMapFromIntent(intent, KEY_EXTRA_DATA);
        if (values == null) {
            TvLog2.error("DetailCoverActivity", "loadArguments: we need action values!");
            arguments = new Bundle();
        } else {
            // findCoverId may add URL parameters to values, so it must run before values is stored
            // under extra_data below.
            final String coverId = findCoverId(values);
            TvLog2.info("DetailCoverActivity", "loadArguments: coverId = [" + coverId + "]");

            if (TvLog2.isDebugMode()) {
                TvVideoUtils.dumpActionValueMap(values);
            }

            final String specifyVid = values.getString("specify_vid");
            final int index = TvVideoUtils.getIntParam(values, Integer.MIN_VALUE, new String[]{"index"});
            final int pullType = TvVideoUtils.getIntParam(values, 0, new String[]{"pullType"});
            final String actionId = values.getString("action_id");
            // True only when the device supports 4K definition and "is_from_4k_channel" equals 1.
            // A value of 1 on a device without that support still gives false.
            final boolean isFrom4kChannel = AndroidNDKSyncHelper.isSupport4kDefinition() && TvVideoUtils.getIntParam(values, 0, new String[]{"is_from_4k_channel"}) == 1;

            arguments = new Bundle();
            arguments.putString("common_argument.cover_id", coverId);
            arguments.putString("common_argument.specify_vid", specifyVid);
            arguments.putSerializable("common_argument.extra_data", values);
            arguments.putInt("common_argument.index", index);
            arguments.putInt("common_argument.pull_type", pullType);
            arguments.putBoolean("common_argument.is_from_4k_channel", isFrom4kChannel);
            arguments.putString("action_id", actionId);
        }
        return arguments;
    }

    /**
     * Returns null when none of the three sources yields an id. The URL step copies every parsed
     * parameter into actionValueMap, including those read after a cover id has been found.
     */
    @Nullable
    private static String findCoverId(@NonNull ActionValueMap actionValueMap) {
        final String coverId;
        final String id = actionValueMap.getString("id");
        if (!TextUtils.isEmpty(id)) {
            coverId = id;
        } else {
            final String cId = actionValueMap.getString("cover_id");
            if (!TextUtils.isEmpty(cId)) {
                coverId = cId;
            } else {
                final String url = actionValueMap.getString("url");
                TvLog2.info("DetailCoverActivity", "findCoverIdMayParseUrl: url = [" + url + "]");

                final HashMap<String, String> map = TvVideoUtils.parseUrlParams(url);
                String cover = null;
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        final String key = entry.getKey();
                        final String value = entry.getValue();

                        // The first non-empty "id" or "cover_id" parameter wins, and because
                        // HashMap order is unspecified, which of the two is seen first is not
                        // fixed. If parseUrlParams gives {cover_id=abc, x=1}, the result is "abc"
                        // and both entries are added to the map.
                        if (TextUtils.isEmpty(cover)
                                && (TextUtils.equals(key, "id") || TextUtils.equals(key, "cover_id"))) {
                            cover = value;
                        }

                        actionValueMap.put(key, value);
                    }
                }
                coverId = cover;
            }
        }
        return coverId;
    }

    @Override
    public final int getActionId() {
        return 1;
    }

    @Override
    protected final String getPathName() {
        return PATH_NAME;
    }
}
