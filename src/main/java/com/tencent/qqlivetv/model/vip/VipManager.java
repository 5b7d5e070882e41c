/*
 * Keeps the logged-in user's VIP records in a VipCacheManager and answers membership questions
 * from that cache, with VipDBManager as the stored copy. New records come either from
 * requestVipInfoFromHttp, whose reply reaches mVipInfoCallback, or from updateVipInfos, which
 * takes the same success path. On success the path replaces the DB and the cache, refreshes the
 * status bar when the records differ, may write a "last_login_record" preference, and then
 * notifies the listeners. On failure it clears both the cache and the DB. Each query scans the
 * cached list in order and returns at the first match, so list order decides the answer when
 * several records qualify.
 */
package com.tencent.qqlivetv.model.vip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyFooterModel;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.provider.db.DbQuery;
import com.tencent.qqlivetv.model.vip.cache.VipCacheManager;
import com.tencent.qqlivetv.model.vip.db.VipDBManager;
import com.tencent.qqlivetv.model.vip.http.IVipResponseCallback;
import com.tencent.qqlivetv.model.vip.http.VipHttpManager;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VipManager {

    /**
     * Only NOTIFICATION_VIP_INFO is sent to these callbacks, once after each successful update.
     */
    public interface VipNotificationCallback {
        void onVipNotification(String notification);
    }

    /**
     * Every access locks the list object itself, so adding, removing and notifying do not overlap
     * across threads.
     */
    private List<VipNotificationCallback> callbackList = new LinkedList<VipNotificationCallback>();

    public void addVipCallback(VipNotificationCallback callback) {
        synchronized (callbackList) {
            callbackList.add(callback);
        }
    }

    public void removeCallback(VipNotificationCallback callback) {
        synchronized (callbackList) {
            callbackList.remove(callback);
        }
    }

    /**
     * The lock is held while every callback runs, so add or remove calls from other threads wait
     * until all callbacks have returned.
     */
    private void notifyCallbacks(String notification) {
        synchronized (callbackList) {
            for (int i = 0; i < callbackList.size(); i++) {
                VipNotificationCallback mNotificationCallback = callbackList.get(i);
                mNotificationCallback.onVipNotification(notification);
            }
        }
    }

    public static final String NOTIFICATION_VIP_INFO = "VIP_INFO";

    private static volatile VipManager mInstance = null;
    public static final String TAG = "VipManager";

    public static final int VIP_DATA_TYPE_INFO = 0;

    /**
     * Set true on success and false on failure. VipManagerProxy.getVipInfo reads it to decide
     * whether to send a new request.
     */
    public boolean mLastGetVipInfoSuccess = false;

    private VipManager() {
    }

    /**
     * Forces the next successful update to write the local login record even for a non-VIP user.
     * It is reset to false after that one write.
     */
    private boolean mNeedSaveVipToLocal = false;

    public static VipManager getInstance() {
        if (null == mInstance) {
            mInstance = new VipManager();
        }

        return mInstance;
    }

    public void reqeustVipDataFromHttp() {
        TvLog2.debug(TAG,  "VipManager requestVipDataFromHttp");
        requestVipInfoFromHttp();
    }

    /**
     * Nothing is sent while the login is expired. The reply arrives later at mVipInfoCallback, not
     * as a return value.
     */
    public void requestVipInfoFromHttp() {
        TvLog2.debug(TAG, "VipManager requestVipInfoFromHttp block");
        if (AccountProxy.isLoginNotExpired()) {
            VipHttpManager.sendVipInfoRequest(mVipInfoCallback);
        }
    }

    /**
     * The query runs asynchronously. The cache is replaced only when rows come back, so an empty
     * table leaves the current cache as it is.
     */
    public void loadVipInfoFromDB() {
        if (!AccountProxy.isLoginNotExpired()) {
            return;
        }
        VipDBManager.onVipInfoQuery(new DbQuery.DbQueryCallback<VipInfo>() {
            @Override
            public boolean onParseCompleted(ArrayList<VipInfo> result) {
                if (result.size() > 0) {
                    if (mVipCacheManager != null) {
                        mVipCacheManager.deleteVipInfoCache();
                        mVipCacheManager.addVipInfoCache(result);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs on the calling thread and does no login check. As in the async version, an empty result
     * leaves the cache unchanged.
     */
    public void loadVipInfoFromDBSync() {
        ArrayList<VipInfo> vipInfo = VipDBManager.onVipInfoQuerySync();
        if (vipInfo.size() > 0 && mVipCacheManager != null) {
            mVipCacheManager.deleteVipInfoCache();
            mVipCacheManager.addVipInfoCache(vipInfo);
        }
    }

    /**
     * Falls back to a synchronous DB load when the cache is empty. The answer is the isVip flag of
     * the first non-null record, whatever its bid. For example, a cache of [{bid 3, isVip false},
     * {bid 0, isVip true}] returns false.
     */
    public boolean isVip() {
        if (mVipCacheManager == null) {
            return false;
        }
        if (!AccountProxy.isLoginNotExpired()) {
            return false;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if (vipInfo.size() ==0) {
            loadVipInfoFromDBSync();
            vipInfo = mVipCacheManager.getVipInfoCache();
        }
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (vipInfoData != null) {
                    return vipInfoData.isVip;
                }
            }
        }
        return false;
    }

    public void setNeedSaveVipToLocal(boolean flag) {
        mNeedSaveVipToLocal = flag;
    }

    public boolean getIsNeedSaveVipToLocal() {
        return mNeedSaveVipToLocal;
    }

    /**
     * Matches on vip_bid and does no login check, unlike isVip. It returns false when no record
     * has that bid.
     */
    public boolean isVipForVipBid(int type) {
        if (mVipCacheManager == null) {
            return false;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (type == vipInfoData.vip_bid) {
                    return vipInfoData.isVip;
                }
            }
        }
        return false;
    }

    /**
     * Works like isVipForVipBid but matches on the bidtype field instead of vip_bid.
     */
    public boolean isVipForType(int bidType) {
        if (mVipCacheManager == null) {
            return false;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (bidType == vipInfoData.bidtype) {
                    return vipInfoData.isVip;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the first non-null record, which returns true when its update_month is above
     * 0.
     */
    public boolean hasUpdateMonth() {
        if (mVipCacheManager == null) {
            return false;
        }
        ArrayList<VipInfo> vipInfoList = mVipCacheManager.getVipInfoCache();
        if (vipInfoList.isEmpty()) {
            return false;
        }
        for (VipInfo vipInfo : vipInfoList) {
            if (vipInfo != null) {
                return vipInfo.update_month > 0;
            }
        }
        return false;
    }

    /**
     * Updates the first record with this bid, or appends a new one in which only vip_bid, isVip
     * and isOpended are set and the other fields keep their defaults.
     */
    public void setVipInfoData(int vip_bid, boolean isVip, boolean isOpended, String endstr) {
        if (mVipCacheManager == null) {
            return;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        boolean isHaveBid= false;
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (vipInfoData.vip_bid == vip_bid) {
                    isHaveBid = true;
                    vipInfoData.isVip = isVip;
                    vipInfoData.isOpended = isOpended;
                    break;
                }
            }
        }
        if(!isHaveBid) {
            VipInfo vipInfoData = new VipInfo();
            vipInfoData.vip_bid = vip_bid;
            vipInfoData.isVip = isVip;
            vipInfoData.isOpended = isOpended;
            vipInfo.add(vipInfoData);
        }
        // Only the cache is rewritten; the DB is not. A later DB load or successful HTTP update
        // therefore replaces this local change.
        mVipCacheManager.deleteVipInfoCache();
        mVipCacheManager.addVipInfoCache(vipInfo);
    }

    /**
     * Returns the cached object itself, the first with this bid, or null. Changes made by the
     * caller act directly on the cached record.
     */
    public VipInfo getVipInfo(int vipBid) {
        if (mVipCacheManager == null) {
            return null;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (vipInfoData.vip_bid == vipBid) {
                    return vipInfoData;
                }
            }
        }
        return null;
    }

    /**
     * Serializes the first record with this bid into a JSON string of twelve fields, for example
     * {"isVip":true,"vip_bid":0,...}. It returns "" when there is no cache, no match, or a
     * JSONException.
     */
    public String getVipInfoData(int vip_bid) {
        if (mVipCacheManager == null) {
            return "";
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (vipInfoData.vip_bid == vip_bid) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isVip", vipInfoData.isVip);
                        jsonObject.put("vip_bid", vipInfoData.vip_bid);
                        jsonObject.put("start", vipInfoData.start);
                        jsonObject.put("end", vipInfoData.end);
                        jsonObject.put("isOpended", vipInfoData.isOpended);
                        jsonObject.put("start_s", vipInfoData.start_s);
                        jsonObject.put("end_s", vipInfoData.end_s);
                        jsonObject.put("isBasic", vipInfoData.isBasic);
                        jsonObject.put("bidtype", vipInfoData.bidtype);
                        jsonObject.put("isRenewal", vipInfoData.isRenewal);
                        jsonObject.put("highlight", vipInfoData.highlight);
                        jsonObject.put("show_end_s", vipInfoData.show_end_s);
                        return jsonObject.toString();
                    } catch (JSONException e) {
                        return "";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the isOpended flag of the first record marked isBasic. It returns true when there is
     * no cache or no such record.
     */
    public boolean isVipExpired() {
        if (mVipCacheManager == null) {
            return true;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (vipInfoData.isBasic) {
                    return vipInfoData.isOpended;
                }
            }
        }
        return true;
    }

    /**
     * Returns the end value of the first isBasic record, or 0 when there is none. The success path
     * stores this value as "end_time".
     */
    public int getVipEndTime() {
        if (mVipCacheManager == null) {
            return 0;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if (vipInfoData.isBasic) {
                    return vipInfoData.end;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the vip_bid of the first record whose bidtype equals type, or -1 when no record
     * matches.
     */
    public int findBidByType(int type) {
        if (mVipCacheManager == null) {
            return -1;
        }
        ArrayList<VipInfo> vipInfo = mVipCacheManager.getVipInfoCache();
        if(vipInfo.size() > 0) {
            for (int i = 0; i < vipInfo.size(); i++) {
                VipInfo vipInfoData = vipInfo.get(i);
                if(vipInfoData.bidtype == type) {
                    return vipInfoData.vip_bid;
                }
            }
        }
        return -1;
    }

    private IVipResponseCallback<ArrayList<VipInfo>> mVipInfoCallback = new IVipResponseCallback<ArrayList<VipInfo>>() {
        @Override
        public void onSuccess(ArrayList<VipInfo> data) {
            mLastGetVipInfoSuccess = true;
            // The DB is replaced before any comparison, so it always holds the newest server list,
            // even when the cache is missing.
            VipDBManager.onVipInfoDelete();
            VipDBManager.onVipInfoInsert(data);

            ArrayList<VipInfo> bidList;
            boolean isStatusChange = true;
            if (mVipCacheManager != null) {
                boolean isBidPackChanged = false;
                bidList = mVipCacheManager.getVipInfoCache();
                // The update counts as unchanged only when the sizes match and each pairing of new
                // and old records that agree on nine fields adds one to equalCount. With old [A,B]
                // and new [B,A] the count is 2 and nothing has changed. With new [A,C] the count
                // is 1, which counts as a change. isRenewal, highlight, show_end_s and
                // update_month are not compared, so a change in only those fields does not refresh
                // the status bar.
                if (data != null && bidList != null && bidList.size() == data.size()) {
                    int equalCount = 0;
                    for (int i = 0; i < data.size(); i++) {
                        for (int n = 0; n < bidList.size(); n++) {
                            if (data.get(i).isVip == bidList.get(n).isVip
                                    && data.get(i).vip_bid == bidList.get(n).vip_bid
                                    && data.get(i).start == bidList.get(n).start
                                    && data.get(i).end == bidList.get(n).end
                                    && data.get(i).isOpended == bidList.get(n).isOpended
                                    && TextUtils.equals(data.get(i).start_s, bidList.get(n).start_s)
                                    && TextUtils.equals(data.get(i).end_s, bidList.get(n).end_s)
                                    && data.get(i).isBasic == bidList.get(n).isBasic
                                    && data.get(i).bidtype == bidList.get(n).bidtype) {
                                equalCount += 1;
                                TvLog2.debug(TAG, "VipManager mVipInfoCallback equalCount=" + equalCount + " data." + i + " == tmpData." + n);
                            }
                        }
                    }
                    if (equalCount == data.size()) {
                        isBidPackChanged = false;
                    } else {
                        isBidPackChanged = true;
                    }
                } else {
                    isBidPackChanged = true;
                }
                if (!isBidPackChanged) {
                    isStatusChange = false;
                }
                // The cache is cleared even when data is null, which leaves it empty.
                mVipCacheManager.deleteVipInfoCache();
                if (data != null) {
                    mVipCacheManager.addVipInfoCache(data);
                }
            } else {
                isStatusChange = true;
            }
            if (isStatusChange) {
                TvLog2.info(TAG, "StatusbarHelper reqUserInfo");
                StatusbarHelper.getInstance().reqUserInfo(true, true);
            }
            // VipManagerProxy.isVip reads the cache that was just replaced. "vip" is stored as the
            // string "true" or "false", and "end_time" is written only for a VIP. apply() saves
            // the values without waiting.
            if (mNeedSaveVipToLocal || VipManagerProxy.isVip()) {
                Context context = QQLiveApplication.getAppContext();
                SharedPreferences pref = context.getSharedPreferences("last_login_record", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                if (VipManagerProxy.isVip()) {
                    editor.putString("vip", "true");
                    editor.putInt("end_time", getVipEndTime());
                } else {
                    editor.putString("vip", "false");
                }
                editor.apply();
                mNeedSaveVipToLocal = false;
            }
            // All three notifications go out on every success, even when nothing changed: the
            // EventBus event first, then the native notification through VipManagerProxy, then the
            // registered callbacks.
            EventBus.getDefault().post(new EmptyFooterModel());
            VipManagerProxy.notifyVipUpdata(NOTIFICATION_VIP_INFO);
            notifyCallbacks(NOTIFICATION_VIP_INFO);
        }

        @Override
        public void onFailure(RequestError error) {
            clearVipInfos();
            mLastGetVipInfoSuccess = false;
        }
    };

    /**
     * This field is assigned after mVipInfoCallback is created, but the callback reads it only
     * when it is invoked, so the order of the two declarations does not matter.
     */
    private VipCacheManager mVipCacheManager = new VipCacheManager();

    /**
     * A null or empty list is ignored. Any other list takes the full success path, including the
     * DB rewrite, the notifications and setting mLastGetVipInfoSuccess to true.
     */
    public void updateVipInfos(ArrayList<VipInfo> list) {
        if (list != null && list.size() > 0) {
            mVipInfoCallback.onSuccess(list);
        }
    }

    /**
     * mLastGetVipInfoSuccess is not changed here, so callers that need a new request must reset it
     * themselves, as onFailure does.
     */
    public void clearVipInfos() {
        if (mVipCacheManager != null) {
            mVipCacheManager.deleteVipInfoCache();
        }
        VipDBManager.onVipInfoDelete();
    }
}
