package com.lanvenex.msg.lib.item;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A first-in first-out queue of messages waiting to be shown. A message whose id is already
 * queued is not queued twice.
 */
public class MsgQueue {
    private final LinkedList<PushMsgItem> items = new LinkedList<>();

    public synchronized void addMsg(PushMsgItem item) {
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.msgId)) {
            for (PushMsgItem queued : items) {
                if (TextUtils.equals(queued.msgId, item.msgId)) {
                    return;
                }
            }
        }
        items.add(item);
    }

    public synchronized PushMsgItem pollMsg() {
        return items.poll();
    }

    public synchronized PushMsgItem peekMsg() {
        return items.peek();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }

    /**
     * Drops the queued messages of scope and action, which the user has seen in the list page.
     */
    public synchronized void handleNewMsg(String scope, String actionName) {
        Iterator<PushMsgItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            PushMsgItem item = iterator.next();
            if (TextUtils.equals(item.scope, scope) && TextUtils.equals(item.actionName, actionName)) {
                iterator.remove();
            }
        }
    }
}
