/*
 * Builds the status bar's launcher item list from a JSON string supplied by LauncherBridge and
 * answers lookups by tag. loadLauncherItems parses the items array into ActionData entries in the
 * static list sItems and records each entry's tag against its index in sTagIndexMap. The network
 * and USB entries are filled from live device state instead of from the JSON. getItem and
 * isItemShown read these two static structures, so their answers reflect the last load. The
 * singleton instance only carries the add and remove methods for a static listener list.
 */
package com.tencent.qqlivetv.statusbarmanager;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.partner.launcher.LauncherBridge;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.storage.StorageUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlivetv.statusbar.model.ActionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherItemManager {
    private static volatile LauncherItemManager sInstance;
    private static final List<ItemsChangedListener> sListeners = new LinkedList<>();
    private static final String TAG = "LauncherItemManager";
    /**
     * Shared across loads: it is cleared and refilled in place and returned directly to callers,
     * so a list a caller holds changes on the next successful load.
     */
    private static ArrayList<ActionData> sItems = new ArrayList<ActionData>();

    /**
     * Maps each item's tag to its position in sItems as a decimal string. A repeated tag keeps the
     * last index.
     */
    private static final Map<String, String> sTagIndexMap = new HashMap<>();

    public static LauncherItemManager getInstance() {
        if (sInstance == null) {
            synchronized (LauncherItemManager.class) {
                if (sInstance == null) {
                    sInstance = new LauncherItemManager();
                }
            }
        }
        return sInstance;
    }

    private LauncherItemManager() {
    }


    /**
     * 更新有线，无线数据
     *
     * @param data 数据对象
     */
    public static void updateNetData(ActionData data) {
        if (data == null) {
            TvLog2.error(TAG, "updateNetData data  = null");
            return;
        }
        int netType = NetworkUtils.getNetworkType(QQLiveApplication.getAppContext());
        int wifiRssi = NetworkUtils.getWifiSignalLevel(QQLiveApplication.getAppContext());
        TvLog2.info(TAG, "netType = " + netType + ",wifiRssi=" + wifiRssi);
        // Network type 0 lets the wifi signal level pick the keys, and a level other than 0, 1 or
        // 2 leaves title and name unchanged. Type 1 sets the wired keys, and any other type sets
        // the disconnected keys.
        if (netType == 0) {
            if (wifiRssi == 0) {
                data.setTitle("statusbar_wifi_level_weak");
                data.setName("statusbar_wifi_level_weak_vip");
            } else if (wifiRssi == 1) {
                data.setTitle("statusbar_wifi_level_normal");
                data.setName("statusbar_wifi_level_normal_vip");
            } else if (wifiRssi == 2) {
                data.setTitle("statusbar_wifi_level_strong");
                data.setName("statusbar_wifi_level_strong_vip");
            }
        } else if (netType == 1) {
            data.setTitle("statusbar_wire_connect");
            data.setName("statusbar_wire_connect_vip");
        } else {
            data.setTitle("statusbar_net_disconnect");
            data.setName("statusbar_net_disconnect_vip");
        }
    }
    public static ArrayList<ActionData> loadLauncherItems() {
        // The tag map is cleared here; sItems is cleared once the items array has been read.
        sTagIndexMap.clear();
        String localSettings = LauncherBridge.getInstance().getLauncherId();
        TvLog2.info(TAG, "localSettings = " + localSettings);
        try {
            // Empty launcher data returns the previous items unchanged. The tag map is already
            // empty by then, so getItem returns null for every tag.
            if (TextUtils.isEmpty(localSettings)) return sItems;
            JSONObject object = new JSONObject(localSettings);
            if (!object.has("items")) {
                TvLog2.info(TAG, "null = " + localSettings);
                // A JSON object without items returns null rather than a list, again after the tag
                // map was cleared, so callers must handle both null and a list.
                return null;
            }
            JSONArray jsonArray = object.getJSONArray("items");
            // sItems is cleared only once the items array is known to exist. If a JSONException
            // occurs partway through the loop, the entries added before it stay and are returned.
            sItems.clear();
            int size = jsonArray.length();
            JSONObject jb;
            for (int i = 0; i < size; i++) {
                jb = jsonArray.getJSONObject(i);
                ActionData data = new ActionData();
                // Each index is recorded as the entry is built. Since sItems was just cleared, it
                // matches the entry's position: the third entry maps to "2".
                sTagIndexMap.put(jb.optString("tag"), i + "");
                if (TextUtils.equals("net_root", jb.optString("tag"))) {
                    updateNetData(data);
                } else {
                    data.setTitle(jb.optString("normal_pic"));
                    data.setName(jb.optString("vip_pic"));
                }
                // The keys is_foucs and aciton_id are read with these exact spellings. The action
                // is set only when is_foucs is 1.
                data.setPosition(jb.optInt("is_foucs"));
                if (jb.optInt("is_foucs") == 1) {
                    data.updateAction(jb.optString("action_args"), jb.optInt("aciton_id"));
                }
                if (TextUtils.equals("usb_root", jb.optString("tag"))) {
                    // The USB entry's count is the live mount state, 1 or 0. Every other entry
                    // uses is_show, which isItemShown compares with 1.
                    data.setCount(getUsbStatus());
                } else {
                    data.setCount(jb.optInt("is_show"));
                }
                TvLog2.info(TAG, "launcherItems" + jb.optString("normal_pic"));
                sItems.add(data);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return sItems;
    }

    /**
     * 获取可展示的item
     */
    public static ActionData getItem(String tag) {
        if (TextUtils.isEmpty(tag) || sItems == null) {
            return null;
        } else {
            try {
                // An unknown tag gives null from the map, and Integer.parseInt(null) throws
                // NumberFormatException, which the catch turns into a null result.
                return sItems.get(Integer.parseInt(sTagIndexMap.get(tag)));
            } catch (NumberFormatException e) {
                TvLog2.info(TAG, "launcherItems NumberFormatException");
                return null;
            }
        }
    }

    /**
     * tag对应的模块是否显示
     */
    public static boolean isItemShown(String tag) {
        ActionData actionData = getItem(tag);
        if (sItems == null || actionData == null) {
            return false;
        } else {
            // An item counts as shown only when its count is exactly 1. For the USB entry, that
            // means a writable removable volume with a USB disk mounted at load time.
            return actionData.getCount() == 1;
        }
    }

    /**
     * 获取USB状态
     *
     * @return 1 为在线，0 为离线
     */
    private static int getUsbStatus() {
        // 无可写的磁盘，usb设备不可能被挂载
        if (!StorageUtils.hasWritableRemovableStorage(QQLiveApplication.getAppContext())) {
            return 0;
        }
        // 存在可写的磁盘,查看是否有usb设备挂载
        return TvBaseHelper.isUsbDiskMounted() ? 1 : 0;
    }

    /**
     * 添加监听
     */
    public void addListener(ItemsChangedListener listener) {
        // The listener list is static, so every caller shares it, and each access locks on the
        // list itself.
        synchronized (sListeners) {
            sListeners.add(listener);
        }
    }

    /**
     * 删除监听
     */
    public void removeListener(ItemsChangedListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    public interface ItemsChangedListener {
    }
}
