/*
 * Keeps key/value pairs in a doubly linked list in insertion order, and find walks from head
 * comparing keys with equals. Every iterator handed out is recorded in a WeakHashMap, and remove
 * notifies each recorded one through onNodeRemoved before unlinking the node, so a traversal keeps
 * going correctly when entries are removed during it. New entries are only appended at tail.
 */
package com.tencent.qqlivetv.uikit.lifecycle;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Key and value are final and setValue throws, so an entry's contents never change; only next
     * and prev are rewritten by appendNode and remove.
     */
    static class Node<K, V> implements Map.Entry<K, V> {

        @NonNull
        final K key;

        @NonNull
        final V value;

        Node<K, V> next;
        Node<K, V> prev;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        @NonNull
        public K getKey() {
            return key;
        }

        @Override
        @NonNull
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Node)) {
                return false;
            }
            Node entry = (Node) o;
            // Two nodes are equal when both key and value are equal by equals; the link fields are
            // ignored.
            return !key.equals(entry.key) || !value.equals(entry.value) ? false : true;
        }
    }

    interface SupportRemove<K, V> {
        void onNodeRemoved(@NonNull Node<K, V> n);
    }

    /**
     * Reads head and the next links live at each step, so unlike the bounded iterators it also
     * visits nodes appended during traversal.
     */
    private class SupportingIterator implements SupportRemove<K, V>, Iterator{
        private Node<K, V> mCurrent;
        /**
         * True before the first step, or again after the current node was the removed head, so the
         * next step starts from head.
         */
        private boolean mNotBeginning = true;

        @Override
        public Object next() {
            return nextNode();
        }

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // Steps back to the predecessor before unlinking; with A,B,C and current B, removing B
            // leaves current A, whose next is then C, so C comes next.
            if (node == mCurrent) {
                mCurrent = mCurrent.prev;
                mNotBeginning = mCurrent == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (mNotBeginning) {
                return head != null;
            }
            return mCurrent != null && mCurrent.next != null;
        }

        public Map.Entry<K, V> nextNode() {
            if (mNotBeginning) {
                mNotBeginning = false;
                mCurrent = head;
            } else {
                mCurrent = mCurrent != null ? mCurrent.next : null;
            }
            return mCurrent;
        }
    }

    /**
     * Walks from start to an end node fixed at creation, stepping with advance; the subclasses
     * decide the direction.
     */
    private static abstract class LinkedIterator<K, V> implements SupportRemove<K, V>, Iterator {
        Node<K, V> next;
        Node<K, V> end;

        @Override
        public Object next() {
            return nextNode();
        }

        LinkedIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.next = start;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // The removed node is the only one left in range, so iteration ends.
            if (end == node && node == next) {
                next = null;
                end = null;
            }

            // End is moved inward first, so the findNext below compares against the new end; with
            // A,B,C, next B and C removed, end becomes B and B is the last node returned.
            if (end == node) {
                end = retreat(end);
            }

            // Runs before unlinking, so advance can still follow the removed node's links.
            if (next == node) {
                next = findNext();
            }
        }

        private Node<K, V> findNext() {
            // next equal to end means the last node in range was just returned; a null end means
            // the range was emptied.
            if (next == end || end == null) {
                return null;
            }
            return advance(next);
        }

        abstract Node<K, V> advance(Node<K, V> next);

        abstract Node<K, V> retreat(Node<K, V> end);

        public Map.Entry<K, V> nextNode() {
            Node<K, V> result = next;
            next = findNext();
            return result;
        }

    }

    static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> advance(Node<K, V> next) {
            return next.next;
        }

        @Override
        Node<K, V> retreat(Node<K, V> end) {
            return end.prev;
        }
    }

    private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> advance(Node<K, V> next) {
            return next.prev;
        }

        @Override
        Node<K, V> retreat(Node<K, V> end) {
            return end.next;
        }
    }

    private Node<K, V> head;
    private Node<K, V> tail;

    /**
     * Weak keys let iterators that callers drop be collected instead of being notified on every
     * remove; only the key set is read.
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Kept in step by appendNode and remove.
     */
    private int size = 0;

    /**
     * Linear scan from head; returns null when no key matches.
     */
    protected Node<K, V> find(K k) {
        Node<K, V> current = head;
        while(current != null && !current.key.equals(k)) {
            current = current.next;
        }
        return current;
    }

    /**
     * If the key is present, returns its value and changes nothing; otherwise appends and returns
     * null.
     */
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K,V> current = find(key);
        if (current != null) {
            return current.value;
        }
        appendNode(key, v);
        return null;
    }

    /**
     * Does no duplicate check, so callers must call find first; it returns the node so a subclass
     * can index it.
     */
    protected Node<K, V> appendNode(@NonNull K key, @NonNull V v) {
        Node<K, V> newNode = new Node<>(key, v);
        ++size;
        if (tail == null) {
            head = newNode;
            tail = head;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }
        return newNode;
    }

    public V remove(@NonNull K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        --size;
        // Iterators are told before the links change so they can reposition using the removed
        // node's prev and next.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.onNodeRemoved(toRemove);
            }
        }

        // A null prev means the node was head, so head moves to its successor; likewise for tail
        // below.
        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        // Detaches the removed node; any iterator that was pointing at it was moved off it above.
        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }

    public int size() {
        return size;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Bounded by the current tail, so entries appended afterwards are not reached.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Runs from tail back to head with the same bounding.
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    public SupportingIterator supportedIterator() {
        SupportingIterator iterator = new SupportingIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Returns the eldest entry in the map or {@code null} if the map is empty.
     */
    public Map.Entry<K, V> eldest() {
        return head;
    }

    /**
     * Null when the map is empty, like eldest.
     */
    public Map.Entry<K, V> newest() {
        return tail;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) o;
        // A size mismatch rejects early without iterating.
        if (size() != map.size()) {
            return false;
        }

        Iterator<Map.Entry<K, V>> iter1 = iterator();
        Iterator iter2 = map.iterator();
        while (iter1.hasNext() && iter2.hasNext()) {
            Map.Entry<K, V> next1 = iter1.next();
            Object next2 = iter2.next();
            // Entries are compared pairwise in order, so the same pairs in a different order are
            // unequal.
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }

        // Both must run out together for the maps to be equal.
        return !iter1.hasNext() && !iter2.hasNext();
    }

    @Override
    public String toString() {
        // Produces entries in insertion order, such as "[a=1, b=2]" for two entries and "[]" when
        // empty.
        StringBuilder result = new StringBuilder()
                .append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            result.append(iterator.next().toString());
            if (iterator.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
}
