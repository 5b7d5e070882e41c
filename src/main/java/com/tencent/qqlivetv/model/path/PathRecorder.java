/*
 * Keeps an ordered record of the screens and UI elements the user has passed through. The record
 * is a list of JSON objects held by one process-wide instance, and its newest entries are rendered
 * as a compact JSON-style string. addPath appends entries, and a home frame name first clears the
 * list. addJumpOutInfo and setPathPageName annotate an entry found by frame key, and removePath
 * drops an entry together with earlier entries of type OTHER. Every mutation sets pathChanged,
 * which tells getPathInfo to rebuild its cached string; otherwise the cache is returned as is.
 * Other processes of the same package drive these operations by broadcast, which
 * PathInfoUpdateReceiver handles once registerPathUpdateReceiver has been called.
 */
package com.tencent.qqlivetv.model.path;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PathRecorder {
    public static String typeCode0 = "0";
    public static String typeCode1 = "1";
    public static String typeCode10 = "10";
    public static String typeCode11 = "11";
    public static String typeCode12 = "12";
    public static String typeCode13 = "13";
    public static String typeCode14 = "14";
    public static String typeCode2 = "2";
    public static String typeCode3 = "3";
    public static String typeCode4 = "4";
    public static String typeCode5 = "5";
    public static String typeCode6 = "6";
    public static String typeCode7 = "7";
    public static String typeCode8 = "8";
    public static String typeCode9 = "9";

    private static volatile PathRecorder instance;
    private static final String TAG = "PathRecorder";
    // set whenever the path list changes, so the cached path info is rebuilt
    private final AtomicBoolean pathChanged;
    private JSONObject extPath;
    /**
     * The newest entry is last. A copy-on-write list lets getPathInfo read while broadcasts or UI
     * calls mutate it. Each entry holds name, type code, framekey, recoverable and extras, and may
     * also hold pagename and jump_out_info.
     */
    private CopyOnWriteArrayList<JSONObject> paths;
    private int pathCount;
    /**
     * When true, getPathInfo keeps at most four entries instead of five.
     */
    private boolean reservePathSlot;
    private BroadcastReceiver pathUpdateReceiver;
    /**
     * Last string built by getPathInfo; it is returned unchanged while pathChanged is false.
     */
    private String pathInfoCache;
    // number of paths of type OTHER still in the list
    private int otherPathCount;

    /**
     * pathChanged starts true, so the first getPathInfo builds the string instead of returning the
     * empty cache.
     */
    private PathRecorder() {
        this.otherPathCount = 0;
        this.pathInfoCache = "";
        this.pathChanged = new AtomicBoolean(true);
        this.paths = new CopyOnWriteArrayList<>();
        this.reservePathSlot = false;
        initExtPath();
        this.pathChanged.set(true);
    }

    /**
     * Builds a marker object typed EXT; getPathInfo skips any list entry of that type.
     */
    private void initExtPath() {
        try {
            if (this.extPath == null) {
                this.extPath = new JSONObject();
            }
            this.extPath.putOpt("name", "ext");
            this.extPath.putOpt("type", PathType.EXT.getCode());
            this.extPath.putOpt("extras", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static PathRecorder getInstance() {
        if (instance == null) {
            synchronized (PathRecorder.class) {
                if (instance == null) {
                    instance = new PathRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * type must be non-null, because its code is read for the log line before anything else.
     * Entries of type OTHER are counted, so removeJSONPaths knows how many such entries it may
     * still trim.
     */
    public void addPath(String frameKey, String name, PathType type, String extras) {
        TvLog2.info(TAG, "addPath name-->" + name + "; type-->" + type.getCode() + "; frameKey-->" + frameKey);
        try {
            // Reaching one of these home frames discards the whole recorded path, so the new entry
            // becomes the first one.
            if (TextUtils.equals(name, "HomeFrameNew") || TextUtils.equals(name, "ElderHomeFrame") || TextUtils.equals(name, "ChildOnlyHomeFrameNew") || TextUtils.equals(name, "ElderMainFrame")) {
                this.paths.clear();
            }
            JSONObject path = new JSONObject();
            path.putOpt("name", name);
            path.putOpt("type", type.getCode());
            path.putOpt("framekey", frameKey);
            // Only OTHER entries are marked not recoverable; removeJSONPaths uses this flag to
            // pick the entries it trims.
            path.putOpt("recoverable", type != PathType.OTHER);
            if (type == PathType.OTHER) {
                this.otherPathCount++;
            }
            // A non-empty extras string must parse as a JSON object. If parsing fails, the
            // JSONException is logged and the entry is not added.
            if (TextUtils.isEmpty(extras)) {
                path.putOpt("extras", "");
            } else {
                path.putOpt("extras", new JSONObject(extras));
            }
            this.paths.add(path);
            this.pathChanged.set(true);
        } catch (JSONException e) {
            TvLog2.debug(TAG, e.getMessage());
        }
    }

    /**
     * Targets the newest entry by its frame key. An empty list does nothing, and an entry without
     * a framekey gives an empty key, which findPathIndex rejects.
     */
    public void addJumpOutInfoToLastPath(String jumpInfo, String extras) {
        if (this.paths.size() > 0) {
            addJumpOutInfo(this.paths.get(this.paths.size() - 1).optString("framekey"), jumpInfo, extras);
        }
    }

    /**
     * Unlike addPath, this stores extras as the raw string, replacing the old value. jump_out_info
     * is replaced only when jumpInfo is non-empty. If jumpInfo fails to parse, the error is logged
     * and the extras written just before it stay.
     */
    public void addJumpOutInfo(String frameKey, String jumpInfo, String extras) {
        int index = findPathIndex(frameKey);
        if (index < 0) {
            TvLog2.debug(TAG, "addJumpOutInfo with illegal frameKey -->" + frameKey);
            return;
        }
        TvLog2.debug(TAG, "PathRecorder addJumpOutInfo frameKey -->" + frameKey + ";info-->" + jumpInfo);
        try {
            this.paths.get(index).putOpt("extras", extras);
            if (!TextUtils.isEmpty(jumpInfo)) {
                JSONObject jumpOutInfo = new JSONObject(jumpInfo);
                this.paths.get(index).putOpt("jump_out_info", jumpOutInfo);
            }
            this.pathChanged.set(true);
        } catch (JSONException e) {
            TvLog2.error(TAG, "addJumpOutInfo error-->" + e.getMessage());
        }
    }

    /**
     * Looks up the newest entry with that frame key and adds or overwrites its pagename. Unknown
     * or empty keys are only logged.
     */
    public void setPathPageName(String frameKey, String pageName) {
        TvLog2.debug(TAG, "addPathPageName frameKey-->" + frameKey + "; pageName-->" + pageName);
        try {
            int index = findPathIndex(frameKey);
            if (index >= 0) {
                JSONObject path = this.paths.get(index);
                path.put("pagename", pageName);
                this.paths.set(index, path);
                this.pathChanged.set(true);
                return;
            }
            TvLog2.info(TAG, "addPathPageName with invalid frameKey-->" + frameKey);
        } catch (JSONException e) {
            TvLog2.debug(TAG, e.getMessage());
        }
    }

    /**
     * Removing a "match" entry first drops earlier match frames and the two sport activities
     * tested below. The entry itself is then removed through removeJSONPaths.
     */
    public void removePath(String frameKey) {
        TvLog2.info(TAG, "removePath frameKey-->" + frameKey);
        int index = findPathIndex(frameKey);
        if (index < 0) {
            return;
        }
        try {
            if (this.paths.get(index).getString("name").equals("match")) {
                ArrayList<JSONObject> arrayList = new ArrayList<>();
                for (int i = 0; i < index; i++) {
                    JSONObject object = this.paths.get(i);
                    // getString turns the stored int type into text, so "2" matches FRAME and "1"
                    // matches ACTIVITY.
                    if ((object.getString("name").equals("match") && object.getString("type").equals("2")) || (object.getString("name").equals("SportTeamsActivity") && object.getString("type").equals("1")) || (object.getString("name").equals("SportTeamDetailActivity") && object.getString("type").equals("1"))) {
                        arrayList.add(object);
                    }
                }
                this.paths.removeAll(arrayList);
                this.pathChanged.set(true);
            }
        } catch (JSONException e) {
            TvLog2.debug(TAG, e.getMessage());
        }
        // The index is looked up again because the removal above shifts later entries. Example:
        // with [match FRAME, SportTeamsActivity ACTIVITY, match with key k], removing k drops the
        // first two, and k moves from index 2 to 0.
        int newIndex = findPathIndex(frameKey);
        if (newIndex < 0) {
            return;
        }
        removeJSONPaths(newIndex);
    }

    /**
     * Removes the entry at startIndex. It then walks toward older entries and takes each
     * not-recoverable (OTHER) one while otherPathCount stays positive, counting each removal down;
     * recoverable entries are passed over rather than ending the walk. Example: [A ACTIVITY, B
     * OTHER, C OTHER, D FRAME] with otherPathCount 2 and startIndex 3 removes D, C and B, leaving
     * [A] and a count of 0.
     */
    private void removeJSONPaths(int startIndex) {
        List<JSONObject> list = new ArrayList<>();
        String name = this.paths.get(startIndex).optString("name");
        TvLog2.info(TAG, "removeJSONPaths-->" + name);
        list.add(this.paths.get(startIndex));
        int index = startIndex - 1;
        while (true) {
            if (index < 0) {
                break;
            }
            JSONObject item = this.paths.get(index);
            boolean isFocus = item.optBoolean("recoverable");
            if (this.otherPathCount <= 0) {
                break;
            } else if (!isFocus) {
                list.add(item);
                this.otherPathCount--;
            }
            index--;
        }
        this.paths.removeAll(list);
        this.pathChanged.set(true);
        TvLog2.debug(TAG, "REMOVE:" + getPathInfo());
    }

    /**
     * Searches from the newest entry, so the latest one wins when frame keys repeat. An empty key,
     * or no match, gives -1.
     */
    private int findPathIndex(String frameKey) {
        if (TextUtils.isEmpty(frameKey)) {
            return -1;
        }
        for (int i = this.paths.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(this.paths.get(i).optString("framekey"), frameKey)) {
                return i;
            }
        }
        return -1;
    }

    public int getPathCount() {
        return this.pathCount;
    }

    /**
     * Returns a string shaped like a JSON array of the newest entries, oldest first, each reduced
     * to name, type, extras, pagename and jump_out_info.
     */
    public String getPathInfo() {
        int size;
        if (!this.pathChanged.get() && this.pathInfoCache != null) {
            return this.pathInfoCache;
        }
        // Only the thread that flips pathChanged from true to false rebuilds. A thread that loses
        // that race returns the cache as it stands.
        if (this.pathChanged.compareAndSet(true, false)) {
            List<JSONObject> pathInfos = new LinkedList<>();
            int count = this.paths.size();
            // Caps the output at five entries, or four when reservePathSlot is set; shorter lists
            // keep their full size. Example: 7 entries without a reserved slot give a limit of 5.
            if ((!this.reservePathSlot && count > 5) || (this.reservePathSlot && count >= 5)) {
                size = this.reservePathSlot ? 4 : 5;
            } else {
                size = count;
            }
            // walk from the newest path backwards, skipping ext paths
            int index = count - 1;
            // EXT entries are skipped without using up the limit, so the loop keeps going until it
            // has collected the limit of other entries or runs out.
            while (index >= 0 && size > 0) {
                JSONObject path;
                try {
                    // The list can shrink between reading its size and this get, so an index out
                    // of range is skipped instead of thrown.
                    path = this.paths.get(index);
                } catch (Exception e3) {
                    index--;
                    continue;
                }
                index--;
                if (path.optInt("type") == PathType.EXT.getCode()) {
                    continue;
                }
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", path.optString("name"));
                    obj.put("type", path.optString("type"));
                    // type and extras are written as strings, so a nested extras object becomes
                    // its JSON text.
                    obj.put("extras", path.optString("extras"));
                    obj.put("pagename", path.optString("pagename"));
                    // optJSONObject gives null when an entry has no jump info, and putting null
                    // removes the key, so such entries carry no jump_out_info.
                    obj.put("jump_out_info", path.optJSONObject("jump_out_info"));
                    pathInfos.add(obj);
                } catch (JSONException e) {
                    TvLog2.debug(TAG, e.getMessage());
                }
                size--;
            }
            // Entries were gathered newest first. Reversing restores chronological order before
            // List.toString joins them as "[a, b]".
            Collections.reverse(pathInfos);
            this.pathInfoCache = pathInfos.toString();
        }
        return this.pathInfoCache;
    }

    /**
     * Returns the stored object itself, so changes made to it alter the record but do not set
     * pathChanged. Returns null when the list is empty.
     */
    public JSONObject getLastPath() {
        CopyOnWriteArrayList<JSONObject> copyOnWriteArrayList = this.paths;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) {
            return null;
        }
        return this.paths.get(this.paths.size() - 1);
    }

    /**
     * Drops every BUTTON entry, comparing the type code 0 as text. A JSONException from any entry
     * stops the method before removeAll, leaving the list unchanged.
     */
    public void removeButtonPaths() {
        try {
            List<JSONObject> tmpList = new ArrayList<>();
            for (int i = this.paths.size() - 1; i >= 0; i--) {
                JSONObject obj = this.paths.get(i);
                if (obj.getString("type").equals("0")) {
                    tmpList.add(obj);
                }
            }
            this.paths.removeAll(tmpList);
            this.pathChanged.set(true);
        } catch (JSONException e) {
            TvLog2.error(TAG, e.getMessage());
        }
    }

    /**
     * One receiver object is created and reused. From Android 13 a registration flag is required,
     * and RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    public void registerPathUpdateReceiver(Context context) {
        TvLog2.info(TAG, "registerPathUpdateReceiver context-->" + context);
        if (context != null) {
            IntentFilter pathInfoFilter = new IntentFilter();
            pathInfoFilter.addAction("common_module_path_info_update_action");
            if (this.pathUpdateReceiver == null) {
                this.pathUpdateReceiver = new PathInfoUpdateReceiver();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this.pathUpdateReceiver, pathInfoFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this.pathUpdateReceiver, pathInfoFilter);
            }
        }
    }

    /**
     * An IllegalArgumentException, thrown when the receiver is not registered with this context,
     * is ignored. The receiver object is kept for later registration.
     */
    public void unregisterPathUpdateReceiver(Context context) {
        TvLog2.info(TAG, "unregisterPathUpdateReciever context-->" + context);
        if (context != null) {
            BroadcastReceiver broadcastReceiver = this.pathUpdateReceiver;
            if (broadcastReceiver != null) {
                try {
                    context.unregisterReceiver(broadcastReceiver);
                } catch (IllegalArgumentException e) {
                }
            }
        }
    }

    /**
     * Entries added this way always carry type OTHER, as set in updatePathInfoForOtherProcess.
     */
    public static void sendAddPathBroadcast(Context context, String frameKey, String pathName, String pageName, String extras) {
        updatePathInfoForOtherProcess(context, "add_path", frameKey, pathName, pageName, extras);
    }

    public static void sendRemovePathBroadcast(Context context, String frameKey) {
        updatePathInfoForOtherProcess(context, "remove_path", frameKey, null, null, null);
    }

    /**
     * Sends a broadcast limited to this package. The receiver turns it back into addPath,
     * setPathPageName or removePath calls in whichever process registered it.
     */
    private static void updatePathInfoForOtherProcess(Context context, String actionType, String frameKey, String pathName, String pageName, String extras) {
        TvLog2.info(TAG, "updatePathInfoForOtherProcess context-->" + context + ";name-->" + pathName + ";action-->" + actionType);
        if (context != null) {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction("common_module_path_info_update_action");
            intent.putExtra("action_type", actionType);
            intent.putExtra("frame_key", frameKey);
            intent.putExtra("path_name", pathName);
            intent.putExtra("page_name", pageName);
            intent.putExtra("path_type", PathType.OTHER.getCode());
            intent.putExtra("path_extras", extras);
            context.sendBroadcast(intent);
        }
    }

    /**
     * An inner, not static, class, so each receiver applies changes to the PathRecorder that
     * created it.
     */
    public class PathInfoUpdateReceiver extends BroadcastReceiver {
        public PathInfoUpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("common_module_path_info_update_action")) {
                String frameKey = intent.getStringExtra("frame_key");
                String pathName = intent.getStringExtra("path_name");
                // A missing type defaults to 0, which fromCode maps to BUTTON.
                int pathType = intent.getIntExtra("path_type", 0);
                String pageName = intent.getStringExtra("page_name");
                String extras = intent.getStringExtra("path_extras");
                String jumpInfo = intent.getStringExtra("jump_out_info");
                String action = intent.getStringExtra("action_type");
                TvLog2.info(PathRecorder.TAG, "PathInfoUpdateReceiver onReceive actionType-->" + action + "; path_name-->" + pathName + "; jump_out_info-->" + jumpInfo);
                // The page name is set right after adding, so it lands on the new entry as the
                // newest match for frameKey.
                if ("add_path".equals(action)) {
                    PathRecorder.this.addPath(frameKey, pathName, PathType.fromCode(pathType), extras);
                    PathRecorder.this.setPathPageName(frameKey, pageName);
                } else if ("remove_path".equals(action)) {
                    PathRecorder.this.removePath(frameKey);
                } else if ("update_jump_out_info".equals(action)) {
                    // A jump-info update without a frame key annotates the newest entry.
                    if (TextUtils.isEmpty(frameKey)) {
                        PathRecorder.this.addJumpOutInfoToLastPath(jumpInfo, extras);
                    } else {
                        PathRecorder.this.addJumpOutInfo(frameKey, jumpInfo, extras);
                    }
                }
            }
        }
    }
}
