/*
 * Holds stat events in a static list until they are drained. enqueue wraps a context, event name
 * and properties in a StatEntry. drainPending returns a copy of all pending entries and then
 * clears the list. Both methods synchronize on the class, so no entry is lost or returned twice
 * between them.
 */
package com.lanvenex.video.logic.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 统计请求队列
 *
 */
class StatQueue {

    private static List<StatEntry> pending = new ArrayList<StatEntry>();

    static synchronized void enqueue(Context context, String eventName, Properties properties) {
        StatEntry entry = new StatEntry();
        entry.context = context;
        entry.eventName = eventName;
        entry.properties = properties;

        pending.add(entry);
    }

    static synchronized List<StatEntry> drainPending() {
        List<StatEntry> list = new ArrayList<StatEntry>();
        if (pending != null && !pending.isEmpty()) {
            list.addAll(pending);

            pending.clear();
        }
        return list;
    }

    public static class StatEntry {
        public Context context;
        String eventName;
        Properties properties;
    }
}
