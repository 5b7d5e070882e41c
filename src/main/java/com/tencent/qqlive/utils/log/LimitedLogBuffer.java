package com.tencent.qqlive.utils.log;

import java.util.LinkedList;

/**
 * Keeps the newest strings up to a total character count (String.length()). The newest entry is at
 * the head and the oldest at the tail.
 */
public class LimitedLogBuffer {

    private LinkedList<String> entries = new LinkedList<String>();
    private int capacity;
    private int totalLength = 0;
    /**
     * 500 * 1024 = 512000 characters. Also used when the constructor gets a size of zero or less.
     */
    public static int defaultCapacity = 500 * 1024;

    public LimitedLogBuffer(int maxsize) {
        this.capacity = (maxsize <= 0) ? defaultCapacity : maxsize;
    }
    
    public LimitedLogBuffer() {
        this(defaultCapacity);
    }
    
    public String addEntry(String entry) {
        // An entry longer than the whole capacity could never fit, so it is rejected with null and
        // the buffer is not changed.
        if(entry == null || entry.length() > this.capacity) {
            return null;
        }
        // The new length is counted before eviction, so old entries are dropped until the new one
        // fits. Example: capacity 10 holding 4+4, adding 5 gives 13, the oldest 4 is dropped, and
        // the total becomes 9.
        totalLength += entry.length();
        while(totalLength > this.capacity && !entries.isEmpty()) {
            removeOldest();
        }
        
        entries.addFirst(entry);
        return entry;
    }
    
    public String removeOldest() {
        if(entries.isEmpty())
            return null;
        
        String entry = entries.removeLast();
        totalLength -= entry.length();
        return entry;
    }

    public int size() {
        return this.entries.size();
    }
    
    public int getTotalLength() {
        return this.totalLength;
    }
}
