/*
 * Builds the source parameters that are appended to VIP purchase URLs. The first source is stored
 * state, set by callers or by an in-app broadcast; the second source is computed on each call from
 * PathRecorder's last path. Reading the second source also updates the shared channelid and
 * listid, which the full suffix then appends. generateVipSourceSuffix, and addVipSourceSuffix in
 * one branch, reset the first source to FIRST_SRC_OTHER after use, so that code is spent by a
 * single URL. Only instance creation is synchronized; the fields are read and written without
 * locking.
 */
package com.tencent.qqlivetv.model.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.path.PathRecorder;

import org.json.JSONObject;

/**
 * Vip来源管理类，用于放充值入口的时候填入source来源
 */

public class VipSourceManager {
    private final static String TAG = "VipSourceManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static VipSourceManager sInstance;

    private int mFirstSource = VipSourceConst.FIRST_SRC_OTHER;
    /**
     * Filled either by setFirstSourceAndChannelId or from the home page path's pagename, and the
     * latter happens only while it is empty. Once filled, it is replaced only by a later
     * setFirstSourceAndChannelId call.
     */
    private String channelid = "";
    /**
     * Overwritten every time the last path is CHANNELPAGE, even with "" if pagename is missing.
     * For any other page it keeps the value from the last channel page.
     */
    private String listid = "";

    private VipSourceManager() {}

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock stops two threads from both creating an instance.
     */
    public static VipSourceManager getInstance() {
        if (sInstance == null) {
            synchronized (VipSourceManager.class) {
                if (sInstance == null) {
                    sInstance = new VipSourceManager();
                }
            }
        }
        return sInstance;
    }

    public void setFirstSource(int firstSrc) {
        this.mFirstSource = firstSrc;
    }

    /**
     * Stores channelName as channelid even when it is empty, which clears any value captured
     * earlier from the home page path.
     */
    public void setFirstSourceAndChannelId(int firstSrcChannelId, String channelName) {
        setFirstSource(firstSrcChannelId);
        this.channelid = channelName;
    }

    public int getFirstSource() {
        return mFirstSource;
    }

    /**
     * Recomputed from PathRecorder on every call, so the result follows the current navigation. It
     * may also update channelid and listid as a side effect.
     */
    public int getSecondSource() {
        JSONObject lastPath = PathRecorder.getInstance().getLastPath();

        return getSecondSourceByPath(lastPath);
    }

    /**
     * Maps the path's "name" to a second-source code by exact string match. For example,
     * {"name":"CHANNELPAGE","pagename":"p1"} returns 702 and sets listid to "p1". A null path, or
     * one with an empty name, returns 799 without touching channelid or listid.
     */
    private int getSecondSourceByPath(JSONObject path) {
        if (path == null || TextUtils.isEmpty(path.optString("name"))) {
            return VipSourceConst.SECOND_SRC_OTHER;
        }

        String pathName = path.optString("name");
        TvLog2.info(TAG, "getSecondSourceByPath, path = " + pathName);
        int secondSrc = VipSourceConst.SECOND_SRC_OTHER;
        if (!TextUtils.isEmpty(pathName)) {
            if (TextUtils.equals(pathName, "HomeFrameNew")) {
                secondSrc = VipSourceConst.SECOND_SRC_HOMEPAGE;

                if (TextUtils.isEmpty(channelid)) {
                    channelid = path.optString("pagename", "");
                }
            } else if (TextUtils.equals(pathName, "CHANNELPAGE")) {
                secondSrc = VipSourceConst.SECOND_SRC_LIST;
                listid = path.optString("pagename", "");
            } else if (TextUtils.equals(pathName, "SEARCHPAGE")) {
                secondSrc = VipSourceConst.SECOND_SRC_SEARCH;
            } else if (TextUtils.equals(pathName, "WatchHistorySinglePage")) {
                secondSrc = VipSourceConst.SECOND_SRC_HISTORY;
            } else if (TextUtils.equals(pathName, "FollowSinglePage")) {
                secondSrc = VipSourceConst.SECOND_SRC_FAV;
            } else if (TextUtils.equals(pathName, "H5BrowserActivity")) {
                secondSrc = VipSourceConst.SECOND_SRC_H5;
            } else if (TextUtils.equals(pathName, "RotatePlayActivity")) {
                secondSrc = VipSourceConst.SECOND_SRC_ROTATE;
            } else if (TextUtils.equals(pathName, "Stc")) {
                secondSrc = VipSourceConst.SECOND_SRC_FAMOUSDETAIL;
            } else if (TextUtils.equals(pathName, "DETAILPAGE") || TextUtils.equals(pathName, "LIVE_DETAIL_PAGE")
                    || TextUtils.equals(pathName, "SportMatchActivity") || TextUtils.equals(pathName, "TVPlayerActivity")) {
                secondSrc = VipSourceConst.SECOND_SRC_DETAIL;
            } else if (TextUtils.equals(pathName, "ElderHomeFrame")) {//老年模式个人中心
                secondSrc = VipSourceConst.SECOND_SRC_OLDMODE_VIPINFO;
            }
        }
        return secondSrc;
    }

    /**
     * 判断一个url是否已经包含source1或source2字段，防止重复添加
     */
    public boolean isContainsSourceSuffix(String vipUrl) {
        TvLog2.info(TAG, "isContainsSourceSuffix, url = " + vipUrl);
        // Plain substring checks anywhere in the URL, not a parse of query keys. A null vipUrl
        // throws NullPointerException, both here and in the log concatenation's caller.
        return vipUrl.contains("source1=") || vipUrl.contains("source2=");
    }

    /**
     * 返回以&开始的source参数串
     */
    public String getVipSourceSuffix() {
        // The result always starts with "&", so callers must append it to a URL that already has a
        // query part. Example: first source 705, last path SEARCHPAGE, and empty channelid and
        // listid give "&source1=705&source2=703".
        StringBuilder source = new StringBuilder();
        source.append("&source1=");
        source.append(getFirstSource());
        source.append("&source2=");
        // getSecondSource runs before the channelid check below, so a channelid captured from the
        // home page path on this call is already included in this suffix.
        source.append(getSecondSource());
        if (!TextUtils.isEmpty(channelid)) {
            source.append("&channelid=").append(channelid);
        }
        if (!TextUtils.isEmpty(listid)) {
            source.append("&listid=").append(listid);
        }

        TvLog2.debug(TAG, "getVipSourceSuffix = " + source.toString());
        return source.toString();
    }

    /**
     * Adds only the missing parameters and leaves a URL that already has both unchanged. An empty
     * or null URL returns the bare suffix from getVipSourceSuffix. Unlike that method, the partial
     * branches append no channelid or listid.
     */
    public String addVipSourceSuffix(String vipUrl) {
        if (TextUtils.isEmpty(vipUrl)) {
            return getVipSourceSuffix();
        }

        StringBuilder sb = new StringBuilder(vipUrl);

        boolean containsFirstSrc = vipUrl.contains("source1=");
        boolean containSecondSrc = vipUrl.contains("source2=");
        // Neither "source1=" nor "source2=" is present, so the full suffix is added. The stored
        // first source is kept for later calls.
        if (!containsFirstSrc && !containSecondSrc) {
            sb.append(getVipSourceSuffix());
        } else if (containsFirstSrc && !vipUrl.contains("source2")) {
            sb.append("&source2=").append(getSecondSource());
        } else if (!containsFirstSrc && vipUrl.contains("source2")) {
            sb.append("&source1=").append(getFirstSource());
            // Only this branch spends the first source, resetting it to 799 after writing it into
            // the URL.
            setFirstSource(VipSourceConst.FIRST_SRC_OTHER);
        }

        return sb.toString();
    }

    /**
     * Reads both codes and then resets the first source, so a second call without a new
     * setFirstSource reports 799. It never appends channelid or listid, although getSecondSource
     * may still update them.
     */
    public String generateVipSourceSuffix() {
        int firstSource = getFirstSource();
        int secondSource = getSecondSource();
        setFirstSource(VipSourceConst.FIRST_SRC_OTHER);

        return "&source1=" + firstSource + "&source2=" + secondSource;
    }

    /**
     * 通过广播更新第一来源
     */
    private static final String VIP_SOURCE_INFO_UPDATE_ACTION = "vip_source_info_update_action";

    /**
     * A null context is ignored. One receiver instance is created lazily and reused. On API 33 and
     * above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside the app.
     */
    public void registerVipSourceUpdateReceiver(Context context) {
        if (context == null) {
            return;
        }
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction(VIP_SOURCE_INFO_UPDATE_ACTION);
        if (mVipSourceUpdateReceiver == null) {
            mVipSourceUpdateReceiver = new VipSourceUpdateReceiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mVipSourceUpdateReceiver, messageFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mVipSourceUpdateReceiver, messageFilter);
        }
    }

    /**
     * Any exception from unregisterReceiver is swallowed; for example, the platform throws
     * IllegalArgumentException when the receiver is not registered. The receiver object is kept so
     * a later register call can reuse it.
     */
    public void unregisterVipSourceUpdateReceiver(Context context) {
        if (context != null && mVipSourceUpdateReceiver != null) {
            try {
                context.unregisterReceiver(mVipSourceUpdateReceiver);
            } catch (Exception e) {
            }
        }
    }

    private VipSourceUpdateReceiver mVipSourceUpdateReceiver;

    /**
     * Static nested class, so it holds no reference to a manager. It updates the singleton through
     * getInstance instead.
     */
    private static class VipSourceUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), VIP_SOURCE_INFO_UPDATE_ACTION)) {
                // A broadcast without the "first_source_code" extra sets the first source back to
                // 799.
                int firstSourceCode = intent.getIntExtra("first_source_code", VipSourceConst.FIRST_SRC_OTHER);
                TvLog2.info(TAG, "VipSourceUpdateReceiver onReceive firstSourceCode = " + firstSourceCode);
                VipSourceManager.getInstance().setFirstSource(firstSourceCode);
            }
        }
    }
}
