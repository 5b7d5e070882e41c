package com.lanvenex.msg.lib.item;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages waiting to be shown in the status bar, one at a time. It also keeps, across
 * restarts of the service, the messages still waiting for the message center's check and the
 * live notices still to be shown.
 */
public class AlbumMsgMng extends MsgQueue {
    private static final String PREFS = "push_msg_cache";
    private static final String KEY_CACHED = "cached_msgs";
    private static final String KEY_LIVE = "live_msgs";

    private static AlbumMsgMng instance;
    private final SharedPreferences prefs;

    private AlbumMsgMng(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AlbumMsgMng getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumMsgMng(context);
        }
        return instance;
    }

    /**
     * The read messages of scope and sub scope leave the queue.
     */
    public void updateMsgState(String scope, String subScope) {
        handleNewMsg(scope, subScope);
    }

    /**
     * Keeps the messages waiting for the message center's check (replacing the kept ones).
     */
    public void addMsgList(List<PushMsgItem> list) {
        save(KEY_CACHED, list);
    }

    public ArrayList<PushMsgItem> getCachedMsgs() {
        return load(KEY_CACHED);
    }

    /**
     * Keeps a live notice until its show time has ended.
     */
    public synchronized void saveLiveMsg(PushMsgItem item) {
        ArrayList<PushMsgItem> live = load(KEY_LIVE);
        long now = System.currentTimeMillis() / 1000;
        ArrayList<PushMsgItem> kept = new ArrayList<>();
        for (PushMsgItem old : live) {
            if (old.endShowTime >= now && !TextUtils.equals(old.msgId, item.msgId)) {
                kept.add(old);
            }
        }
        kept.add(item);
        save(KEY_LIVE, kept);
    }

    public ArrayList<PushMsgItem> getLiveMsgs() {
        return load(KEY_LIVE);
    }

    private synchronized void save(String key, List<PushMsgItem> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (PushMsgItem item : list) {
                if (!TextUtils.isEmpty(item.rawData)) {
                    array.put(item.rawData);
                }
            }
        }
        prefs.edit().putString(key, array.toString()).apply();
    }

    private synchronized ArrayList<PushMsgItem> load(String key) {
        ArrayList<PushMsgItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                PushMsgItem item = PushMsgItem.parse(array.optString(i));
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            prefs.edit().remove(key).apply();
        }
        return list;
    }
}
