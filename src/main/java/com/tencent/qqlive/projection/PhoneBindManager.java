/*
 * Keeps the set of phones bound to this TV in an insertion-ordered map keyed by each entry's
 * getKey(), stores it in the "projection" shared preferences and refreshes it from the server. The
 * singleton loads the saved copy first, then asks the server for the phone list. A successful
 * reply replaces the map, saves it and broadcasts it as JSON under the "projection_add_member"
 * action to this app's own package. Network replies and deletions are posted to the main-thread
 * handler before they touch the map. Local add, update and delete all edit the same map that
 * getMembers returns.
 */
package com.tencent.qqlive.projection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.net.ProjectionClient;
import com.tencent.qqlive.projection.net.ResponseCallback;
import com.tencent.qqlive.projection.videoprojection.jce.DelPhoneBindTvRequest;
import com.tencent.qqlive.projection.videoprojection.jce.GetPhoneListRequest;
import com.tencent.qqlive.projection.videoprojection.jce.GetPhoneListResponse;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhoneBindManager {
    private Context context;
    private ProjectionClient config;
    /**
     * Keyed by TvBindPhoneInfo.getKey(). The LinkedHashMap order sets the broadcast order and the
     * phoneLogin_N slot each entry gets when saved, and addMember relies on it to put new phones
     * first.
     */
    private Map<String, TvBindPhoneInfo> members = new LinkedHashMap<>();
    /**
     * Network replies and deletions are posted here so that they change the map on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static PhoneBindManager instance = null;
    /**
     * Every updateFromNet call reuses this one request object, and no fields are set on it here.
     */
    private JceStruct phoneListRequest = new GetPhoneListRequest();

    /**
     * The first caller's Context is kept, and later calls ignore their argument. The order
     * matters: loadMembers needs context and updateFromNet needs config. Because of this order,
     * the saved list is already in the map before the network refresh starts.
     */
    public static synchronized PhoneBindManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneBindManager.class) {
                if (instance == null) {
                    instance = new PhoneBindManager();
                    instance.context = context;
                    instance.loadMembers();
                    instance.config = ProjectionClient.getInstance();
                    instance.updateFromNet();
                }
            }
        }
        return instance;
    }

    private PhoneBindManager() {

    }


    /**
     * Broadcasts the whole map, and sends an empty list when there are no members. Fields are
     * patched on the stored objects themselves, so the changes stay in the map and in any later
     * save. Example: an entry with an empty qqNick and phoneName "A" comes out with qqNick "A" and
     * phoneName "".
     */
    public void notifyMembers() {
        ArrayList<TvBindPhoneInfo> mems = new ArrayList<>();
        if (members != null && members.size() > 0) {
            for (Map.Entry<String, TvBindPhoneInfo> entry : members.entrySet()) {
                TvBindPhoneInfo tvBindPhoneInfo = entry.getValue();
                if (TextUtils.isEmpty(tvBindPhoneInfo.phoneName)) {
                    tvBindPhoneInfo.phoneName = "";
                }
                if (tvBindPhoneInfo.imgUrl == null) {
                    tvBindPhoneInfo.imgUrl = "";
                }
                if (TextUtils.isEmpty(tvBindPhoneInfo.qqNick)) {
                    tvBindPhoneInfo.qqNick = tvBindPhoneInfo.phoneName;
                    tvBindPhoneInfo.phoneName = "";
                }
                ProjectionLog.info("Projection", "notify member add name:" + tvBindPhoneInfo.qqNick + " guid:" + tvBindPhoneInfo.guid + " img:" + tvBindPhoneInfo.imgUrl + "phoneName " + tvBindPhoneInfo.phoneName);
                mems.add(tvBindPhoneInfo);
            }
        }
        broadcastMembers(mems);
    }

    public interface MemberCallback {
        void onResult(TvBindPhoneInfo member, boolean ret);
    }

    /**
     * Runs on the main thread. It looks the phone up by getKey() and deletes only when
     * isSameMember accepts the cached entry. With isLoc true it removes and saves at once.
     * Otherwise it sends a delete request and removes the entry only when errCode is 0. The
     * callback gets (null, false) when no entry has the key. It is not called at all when the map
     * is empty or isSameMember rejects the match.
     */
    public void deleteMember(final TvBindPhoneInfo tvBindPhoneInfo, final boolean isLoc, final MemberCallback callback) {
        if (tvBindPhoneInfo == null) {
            ProjectionLog.info("Projection", "delMember error,tvBindPhoneInfo is null");
            return;
        }
        ProjectionLog.info("Projection", "call net cgi del phone:" + tvBindPhoneInfo.guid + " qqNick:" + tvBindPhoneInfo.qqNick);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tvBindPhoneInfo != null && members != null && members.size() > 0) {
                    final TvBindPhoneInfo member = members.get(tvBindPhoneInfo.getKey());
                    if (member != null) {
                        if (member.isSameMember(tvBindPhoneInfo)) {
                            if (!isLoc) {
                                DelPhoneBindTvRequest delPhoneBindTvRequest = new DelPhoneBindTvRequest();
                                // No fields are set on the request here; the phone is identified
                                // through tvBindPhoneInfo.getRequestExtra(). The reply is posted
                                // back to the main thread before the map is changed.
                                config.sendRequest(ProjectionClient.getInstance().getCgiUrl(), ProjectionClient.nextTaskId(), delPhoneBindTvRequest, tvBindPhoneInfo.getRequestExtra(), null,
                                        new ResponseCallback() {
                                            @Override
                                            public void onResponse(final int errCode, final JceStruct response) {
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ProjectionLog.info("Projection", "del request errcod:" + errCode);
                                                        if (errCode == 0) {
                                                            // The caller's key is used here; it finds the same
                                                            // entry as member, because the lookup used that key.
                                                            members.remove(tvBindPhoneInfo.getKey());
                                                            saveMembers();
                                                            ProjectionLog.info("Projection", "delMember:" + member.qqNick + " guid:" + member.guid);
                                                            if (callback != null) {
                                                                callback.onResult(member, true);

                                                            }
                                                        } else {
                                                            if (callback != null) {
                                                                callback.onResult(member, false);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                // Local delete: there is no server call, and the stored list is
                                // rewritten right away.
                                members.remove(member.getKey());
                                saveMembers();
                                ProjectionLog.info("Projection", "delMember:" + member.qqNick + " guid:" + member.guid);
                                if (callback != null) {
                                    callback.onResult(member, true);

                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(null, false);
                        }
                    }
                }
            }
        });


    }

    /**
     * Gson turns the list into a JSON array in the "member" extra, and setPackage limits delivery
     * to this app's package.
     */
    public void broadcastMembers(ArrayList<TvBindPhoneInfo> list) {
        Intent intent = new Intent("projection_add_member");
        Gson gson = new Gson();
        intent.putExtra("member", gson.toJson(list));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }


    //0:bindPhone no this phoneLogin
    //1:bindPhone and phoneLogin same
    //2:bindPhone phoneLogin have change
    public int compareMember(TvBindPhoneInfo tvBindPhoneInfo) {
        // Only guid, qqNick and imgUrl are compared against the cached entry with the same key. A
        // change only in phoneName therefore still returns 1.
        TvBindPhoneInfo cache = members.get(tvBindPhoneInfo.getKey());
        if (cache == null) {
            return 0;
        } else {
            if (cache.guid.equals(tvBindPhoneInfo.guid) && cache.qqNick.equals(tvBindPhoneInfo.qqNick) && cache.imgUrl.equals(tvBindPhoneInfo.imgUrl)) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * The reply arrives in phoneListCallback, which calls this method again for the two retry
     * codes.
     */
    public void updateFromNet() {
        String requestCgiUrl = ProjectionClient.getInstance().getCgiUrl();
        ProjectionLog.info("Projection", "getMembet updateFromNet:" + requestCgiUrl);
        config.sendRequest(requestCgiUrl, ProjectionClient.nextTaskId(), phoneListRequest, null, null, phoneListCallback);
    }

    /**
     * On errCode 0 with a response, the map is cleared, refilled in the server's order and saved,
     * even when the list is empty. notifyMembers broadcasts only when the list has entries. With
     * errCode 0 and a null response, the map is already cleared but nothing is saved or broadcast.
     * Other failures broadcast "projection_add_member" with isSucc false and no member extra.
     */
    private ResponseCallback phoneListCallback = new ResponseCallback() {
        @Override
        public void onResponse(final int errCode, final JceStruct response) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ProjectionLog.debug("Projection", "getMember errCode:" + errCode);
                    if (errCode == 0) {
                        members.clear();
                        if (response != null) {
                            List<TvBindPhoneInfo> list = ((GetPhoneListResponse) response).phoneList;
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    ProjectionLog.info("Projection", "getMember put " + list.get(i).getKey() + " name:" + list.get(i).qqNick);
                                    members.put(list.get(i).getKey(), list.get(i));
                                }
                                notifyMembers();
                            } else {
                                ProjectionLog.info("Projection", "getMember  get phone list empty");
                            }
                            saveMembers();
                        } else {
                            ProjectionLog.error("Projection", "getMember response is null");
                        }
                    } else {
                        // these error codes are retried after a short pause
                        if (errCode == -822 || errCode == -800) {
                            // Blocks the main thread for 50 ms before sending again. Retries go on
                            // for as long as the server keeps answering with one of these codes.
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            updateFromNet();
                        } else {
                            ProjectionLog.error("Projection", "getMember fail " + errCode);
                            Intent intent = new Intent("projection_add_member");
                            intent.putExtra("isSucc", false);
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }
                    }
                }
            });

        }
    };

    /**
     * Returns the live map itself, so changes made by callers affect what is saved and broadcast
     * next.
     */
    public Map<String, TvBindPhoneInfo> getMembers() {
        return members;
    }

    /**
     * Puts a new phone at the front: the map is copied, cleared, given the new entry, then
     * refilled with the old entries. Example: {a, b} plus c becomes {c, a, b}, and c is saved as
     * phoneLogin_0. Returns false if the key is already present, and true for null without
     * changing anything.
     */
    public boolean addMember(TvBindPhoneInfo item) {
        if (item != null) {
            TvBindPhoneInfo cache = members.get(item.getKey());
            if (cache == null) {
                Map<String, TvBindPhoneInfo> map = new LinkedHashMap<>();
                map.putAll(members);
                members.clear();
                members.put(item.getKey(), item);
                members.putAll(map);
                saveMembers();
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the entry only when its key already exists. Unlike addMember it does not save, so
     * the change is stored only on the next saveMembers call.
     */
    public boolean updateMember(TvBindPhoneInfo tvBindPhoneInfo) {
        TvBindPhoneInfo cache = members.get(tvBindPhoneInfo.getKey());
        if (cache == null) {
            return false;
        } else {
            members.put(tvBindPhoneInfo.getKey(), tvBindPhoneInfo);
            return true;
        }
    }

    /**
     * Java-serializes the object, then maps each byte to one char through ISO-8859-1 so every byte
     * value survives in the String. The result is URL-encoded as UTF-8 for storage in preferences.
     */
    private String serialize(TvBindPhoneInfo page) throws java.io.IOException {
        // 序列化
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteArrayOut);
        out.writeObject(page);
        String serStr = byteArrayOut.toString("ISO-8859-1");
        serStr = java.net.URLEncoder.encode(serStr, "UTF-8");

        out.close();
        byteArrayOut.close();

        return serStr;
    }

    /**
     * Must undo serialize step by step in reverse: URL-decode, turn chars back into bytes with
     * ISO-8859-1, then read the object stream.
     */
    private TvBindPhoneInfo deserialize(String str) throws IOException,
            ClassNotFoundException {
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        TvBindPhoneInfo result = null;
        result = (TvBindPhoneInfo) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return result;
    }

    /**
     * Writes the count under phoneSize and each entry under phoneLogin_0, phoneLogin_1 and so on,
     * in map order. removeOldMembers runs first, while phoneSize still holds the previous count.
     * An entry that fails to serialize keeps whatever its slot held before. The index still
     * advances past it, so slot numbers stay aligned with map positions.
     */
    public void saveMembers() {
        removeOldMembers();
        SharedPreferences sharedPreferences = context.getSharedPreferences("projection", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("phoneSize", members.size());
        int i = 0;
        try {
            if (members.size() > 0) {
                for (Map.Entry<String, TvBindPhoneInfo> entry : members.entrySet()) {
                    try {
                        TvBindPhoneInfo phoneLogin = entry.getValue();
                        String phoneLoginStr = serialize(phoneLogin);
                        editor.putString("phoneLogin_" + i, phoneLoginStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            }
        } catch (Throwable e) {
            throw e;
        }
        // commit writes synchronously, so the new list is stored when this method returns.
        editor.commit();
    }

    /**
     * Example: a stored phoneSize of 5 with 3 members removes phoneLogin_3 and phoneLogin_4; the
     * next save overwrites slots 0 to 2.
     */
    private void removeOldMembers() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("projection", Context.MODE_PRIVATE);
        int size = sharedPreferences.getInt("phoneSize", 0);
        if (size > members.size()) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (int i = 0; i < size - members.size(); i++) {
                String k = "phoneLogin_" + (members.size() + i);
                ProjectionLog.info("Projection", "removeOldBindPhone key:" + k);
                editor.remove(k);
            }
            editor.commit();
        }
    }

    /**
     * Reads slots 0 to phoneSize-1 in order and skips missing or unreadable ones. If two slots
     * share a key, the later value wins but keeps the first one's position in the map.
     */
    private void loadMembers() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("projection", Context.MODE_PRIVATE);
        int size = sharedPreferences.getInt("phoneSize", 0);
        ProjectionLog.info("Projection", "read bindPhone size:" + size);
        for (int i = 0; i < size; i++) {
            String phoneLoginStr = sharedPreferences.getString("phoneLogin_" + i, null);
            if (phoneLoginStr != null) {
                try {
                    TvBindPhoneInfo phoneLogin = deserialize(phoneLoginStr);
                    ProjectionLog.info("Projection", "read phoneLogin :" + phoneLogin.qqNick);
                    members.put(phoneLogin.getKey(), phoneLogin);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
