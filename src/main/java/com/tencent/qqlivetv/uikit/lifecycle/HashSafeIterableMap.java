/*
 * Adds a HashMap from each key to its list node beside the inherited linked list, so find and
 * contains become hash lookups instead of a walk; putIfAbsent and remove update both structures
 * together.
 */
package com.tencent.qqlivetv.uikit.lifecycle;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class HashSafeIterableMap<K,V> extends SafeIterableMap<K, V> {
    private HashMap<K, Node<K, V>> entries = new HashMap<>();

    @Override
    protected Node<K, V> find(K k) {
        return entries.get(k);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K,V> current = find(key);
        if (current != null) {
            return current.value;
        }
        entries.put(key, appendNode(key, v));
        return null;
    }

    @Override
    public V remove(@NonNull K key) {
        V removed = super.remove(key);
        entries.remove(key);
        return removed;
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            // Returns the entry added just before k, which is null when k is the eldest, rather
            // than k's own entry.
            return entries.get(k).prev;
        } else {
            return null;
        }
    }
}
