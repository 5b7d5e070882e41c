/*
 * Holds back messages of a fixed set of types from normal delivery, in one shared instance.
 * shouldDeliver tells callers whether a type falls outside that set. Held-back messages sit in a
 * pending map keyed by msgId, with a parallel age map, and a separate FIFO list queues messages
 * for later. Each expireOldMessages call ages every pending message; those past MAX_TIME are
 * removed, tagged with an upgrade tip and posted as notifications. The queue and pending methods
 * synchronize on the instance.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.msg.lib.BadgeHelper;
import com.lanvenex.msg.lib.PushLog;
import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.item.AlbumMsgMng;
import com.lanvenex.msg.lib.item.PushMsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 不重要的消息处理方式与其他方式不同，单独管理
 */
public class CompatibleMsgManager {
    public final String tag = "MsgCompatibleMng";

    /**
     * Age limit for pending messages. A message added at age 0 gains one per expireOldMessages
     * call up to 16, and only ages above 15 expire, so it is removed on the 17th call after being
     * added.
     */
    private static final int MAX_TIME = 15;

    /**
     * Lazy singleton with double-checked locking; the volatile field lets threads that skip the
     * lock see the fully built instance.
     */
    public static CompatibleMsgManager getInstance() {
        if (instance == null) {
            synchronized (CompatibleMsgManager.class) {
                if (instance == null) {
                    instance = new CompatibleMsgManager();
                }
            }
        }
        return instance;
    }
    private static volatile CompatibleMsgManager instance;

    private CompatibleMsgManager() {
        initCollections();
    }

    /**
     * Types that shouldDeliver rejects; filled once in initCollections and only read afterwards.
     */
    private Set<String> compatTypes;
    /**
     * Held-back messages keyed by msgId; addPending and getMsgByAppPath update this map and
     * pendingAges together.
     */
    private Map<String, PushMsgItem> pendingItems;
    private Map<String, Integer> pendingAges;	// 暂存消息的等待计数
    private ArrayList<PushMsgItem> queuedItems;	// 排队的消息列表

    /**
     * 判断消息类型是否不在已知类型列表中
     */
    public boolean shouldDeliver(String msgType) {
        if (compatTypes == null) {
            initCollections();
        }

        if (TextUtils.isEmpty(msgType)) {
            return false;
        }
        // For example, "album_login" returns false, and a type absent from the set such as "foo"
        // returns true; null and empty types were already refused above.
        return !compatTypes.contains(msgType);
    }

    /**
     * Each collection is created only when it is null, so repeated calls keep existing contents.
     */
    private void initCollections() {
        if (compatTypes == null) {
            compatTypes = new HashSet<String>();
            compatTypes.add("album_login");						// 设备登录
            compatTypes.add("album_logout");					// 设备退出
            compatTypes.add("album_img_upload");				// 相片上传
            compatTypes.add("album_img_delete");				// 相片删除

            compatTypes.add("follow_video");					// 自动追剧
            compatTypes.add("unfollow_video");					// 取消自动追剧
            compatTypes.add("new_video_update");				// 节目更新

            compatTypes.add("system_rom_upgrade");				// 系统升级
            compatTypes.add("app_service_upgrade");				// 服务软件升级
            compatTypes.add("video_apk_upgrade");				// 第三方软件升级

            compatTypes.add("system_account_msg");				// 账号消息
            compatTypes.add("system_notify_msg");				// 系统消息
            compatTypes.add("system_operator_msg");				// 运营配置消息
            compatTypes.add("vcoin_msg_update");				// 虚拟币消息

            compatTypes.add("check_system_upgrade");      		// 强制升级消息
            compatTypes.add("live_video_update");      		    //直播通知
            compatTypes.add("vip_recommend_msg");      		    // vip引导

            compatTypes.add("app_dialog_msg");      //app弹框消息
        }

        if (pendingItems == null) {
            pendingItems = new HashMap<String, PushMsgItem>();
        }

        if (pendingAges == null) {
            pendingAges = new HashMap<String, Integer>();
        }

        if (queuedItems == null) {
            queuedItems = new ArrayList<PushMsgItem>();
        }
    }

    /**
     * 获取一条排队消息，如果不存在则返回null
     */
    synchronized public PushMsgItem takeQueued() {
        // Removing from the head means messages leave in the order enqueue added them.
        if (queuedItems != null && queuedItems.size() >= 1) {
            return queuedItems.remove(0);	// 取出首条消息
        }
        return null;
    }

    /**
     * 排队数量
     */
    synchronized public int queuedCount() {
        if (queuedItems != null && queuedItems.size() >= 1) {
            return queuedItems.size();
        }
        return 0;
    }

    /**
     * 添加排队消息
     */
    synchronized public void enqueue(PushMsgItem item) {
        if (queuedItems == null) {
            queuedItems = new ArrayList<PushMsgItem>();
        }
        queuedItems.add(item);
    }

    /**
     * 删除暂存消息，根据msgid删除
     */
    synchronized public PushMsgItem removePending(String msgId) {
        if (pendingItems != null) {
            if (!TextUtils.isEmpty(msgId) && pendingItems.containsKey(msgId)) {
                // Only the item map is touched, so the age entry stays and pendingCount still
                // includes it until expireOldMessages drops it past MAX_TIME and skips the missing
                // item.
                return pendingItems.remove(msgId);
            }
        }
        return null;
    }

    /**
     * 删除暂存消息，根据app_path查找: the message center's answer names the message by its app path.
     */
    synchronized public PushMsgItem getMsgByAppPath(String appPath) {
        if (pendingItems == null || TextUtils.isEmpty(appPath)) {
            return null;
        }
        for (Map.Entry<String, PushMsgItem> entry : pendingItems.entrySet()) {
            if (TextUtils.equals(appPath, entry.getValue().appPath)) {
                pendingAges.remove(entry.getKey());
                // The method returns right after removing, so the loop never advances again over
                // the changed map and no ConcurrentModificationException is thrown.
                return pendingItems.remove(entry.getKey());
            }
        }
        return null;
    }

    /**
     * 添加暂存消息
     */
    synchronized public boolean addPending(PushMsgItem item) {
        if (pendingItems == null) {
            pendingItems = new HashMap<String, PushMsgItem>();
        }

        if (pendingAges == null) {
            pendingAges = new HashMap<String, Integer>();
        }

        if (item != null && !TextUtils.isEmpty(item.msgId)) {
            pendingItems.put(item.msgId, item);
            // Reusing an existing msgId replaces the stored item and restarts its age at 0.
            pendingAges.put(item.msgId, 0);
            return true;
        }

        return false;
    }

    /**
     * 暂存消息数量
     */
    synchronized public int pendingCount() {
        if (pendingAges == null) {
            return 0;
        }
        // Counts age entries, not stored items, so after removePending it can exceed the size of
        // listPending.
        return pendingAges.size();
    }

    /**
     * 获取暂存列表储存的item,不做逻辑处理，只是返回数据
     */
    synchronized public ArrayList<PushMsgItem> listPending() {
        // A new list on each call, so changing it does not touch the pending map; its order
        // follows HashMap iteration and is unspecified.
        ArrayList<PushMsgItem> result = new ArrayList<PushMsgItem>();

        if (pendingItems == null || pendingItems.size() < 1) {
            return result;
        }

        Iterator<String> keys = pendingItems.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            PushMsgItem item = pendingItems.get(key);
            if (item != null) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * 暂存消息计数加一，超过最大次数的消息转为升级提示展示
     * @return 是否仍有未超时的暂存消息
     */
    synchronized public boolean expireOldMessages(Context ctx) {
        PushLog.logInfo(tag, "setAppPathTime");
        if (pendingAges == null || pendingAges.size() < 1) {
            return false;
        }

        // 处理列表到了"最大时间"的消息
        boolean hasPending = false;
        Iterator<Map.Entry<String, Integer>> pendingEntries = pendingAges.entrySet().iterator();
        while (pendingEntries.hasNext()) {
            Map.Entry<String, Integer> e = pendingEntries.next();
            int v = e.getValue();
            String k = e.getKey();
            if (v > MAX_TIME) {
                // Removing through the iterator keeps the loop valid while entries are dropped.
                pendingEntries.remove();

                PushMsgItem item = pendingItems.remove(k);
                if (item != null) {
                    item.processResult = 1;

                    if (item.processResult > 0) {
                        item.msgId = "";
                        item.appPath = "";

                        // The item's own tipsTitle is preferred, and the string resource is loaded
                        // only when it is empty. Example: content "New photo" with an empty
                        // tipsTitle becomes "New photo (" plus the resource text plus ")".
                        String upgradeTipText =item.tipsTitle;
                        if(TextUtils.isEmpty(upgradeTipText)){
                            upgradeTipText = ctx.getString(ResourceUtils.getStringId(ctx, "msg_lib_version_upgrade_tip"));
                        }
                        item.content = item.content + " (" + upgradeTipText + ")";
                    }

                    // A notification is posted for every expired item; the id it returns is kept
                    // only when the marquee flag is on.
                    int delayId = BadgeHelper.addNotification(ctx, item.topic, item.subScope, item
                            , true);
                    // The comparison ignores case, so "ON" also routes the item to the album
                    // message list and asks the running service, if there is one, to show it.
                    if ("on".equalsIgnoreCase(item.marqueeFlag)) {
                        PushLog.logInfo(tag, "setAppPathTime timeout message:" + item.describe());
                        item.notificationId = delayId;
                        AlbumMsgMng.getInstance(ctx).addMsg(item);
                        if (PushMsgService.getInstance() != null) {
                            PushMsgService.getInstance().triggerShowMsg();
                        }
                    }
                }
            } else {
                // Not past the limit yet: the age grows by one, and the result reports that
                // something is still waiting.
                e.setValue(v + 1);
                hasPending = true;
            }
        }
        return hasPending;
    }
}
