package com.tencent.qqlivetv.arch.home.dataserver;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.HomePageLocal.LineIndex;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * Brings a list of keyed items (the sections of a channel) to a new version in steps that the row
 * list can follow: removals, insertions, moves, then replacements of changed items.
 */
public class ListDiffUtils {

    public interface RangeCallback {
        void onRange(int index, int count);
    }

    public interface InsertCallback<T> {
        /**
         * Inserts items at index of the current list (the callback makes the insertion).
         */
        void onInsert(List<T> items, int index);
    }

    public interface MoveCallback {
        /**
         * Moves count items from index to newIndex, a position in the list without them.
         */
        void onMove(int index, int count, int newIndex);
    }

    public interface ReplaceCallback<T> {
        /**
         * Replaces the count items at newIndex of the current list with items[index, index + count).
         */
        void onReplace(List<T> items, int index, int count, int newIndex);
    }

    public static class Move {
        public final int index;
        public final int count;
        public final int newIndex;

        Move(int index, int count, int newIndex) {
            this.index = index;
            this.count = count;
            this.newIndex = newIndex;
        }
    }

    /**
     * Collects the keys only in newList (added), only in oldList (removed), and in both with
     * different content (changed).
     */
    public static <T, K> void applyDiff(List<T> oldList, List<T> newList, Collection<K> added, Collection<K> removed,
                                        Collection<K> changed, Function<T, K> key, BiPredicate<T, T> sameContent) {
        Map<K, T> oldItems = new HashMap<>();
        for (T item : oldList) {
            oldItems.put(key.apply(item), item);
        }
        Set<K> newKeys = new HashSet<>();
        for (T item : newList) {
            K k = key.apply(item);
            newKeys.add(k);
            T oldItem = oldItems.get(k);
            if (oldItem == null && !oldItems.containsKey(k)) {
                added.add(k);
            } else if (!sameContent.test(oldItem, item)) {
                changed.add(k);
            }
        }
        for (T item : oldList) {
            K k = key.apply(item);
            if (!newKeys.contains(k)) {
                removed.add(k);
            }
        }
    }

    /**
     * The items of list whose key is in keys, in list order.
     */
    public static <T, K> List<T> filterByKeys(List<T> list, Collection<K> keys, Function<T, K> key) {
        List<T> result = new ArrayList<>();
        if (keys.isEmpty()) {
            return result;
        }
        Set<K> keySet = new HashSet<>(keys);
        for (T item : list) {
            if (keySet.contains(key.apply(item))) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Calls back the runs of consecutive positions that items take in list, last run first, so a
     * callback that removes its run leaves the positions of the others valid.
     */
    public static <T> void forEachRange(List<T> list, List<T> items, RangeCallback callback) {
        List<Integer> positions = new ArrayList<>();
        for (T item : items) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == item) {
                    positions.add(i);
                    break;
                }
            }
        }
        Collections.sort(positions);
        int end = positions.size() - 1;
        while (end >= 0) {
            int start = end;
            while (start > 0 && positions.get(start - 1) == positions.get(start) - 1) {
                start--;
            }
            callback.onRange(positions.get(start), end - start + 1);
            end = start - 1;
        }
    }

    /**
     * Inserts the inserted items of newList into current: each run of them that is consecutive in
     * newList goes right after the item that precedes the run in newList (or at the start). The
     * callback must insert the run into current.
     */
    public static <T, K> void applyInserts(List<T> current, List<T> newList, List<T> inserted,
                                           InsertCallback<T> callback, Function<T, K> key) {
        if (inserted.isEmpty()) {
            return;
        }
        Set<K> insertedKeys = new HashSet<>();
        for (T item : inserted) {
            insertedKeys.add(key.apply(item));
        }
        int i = 0;
        while (i < newList.size()) {
            if (!insertedKeys.contains(key.apply(newList.get(i)))) {
                i++;
                continue;
            }
            int start = i;
            while (i < newList.size() && insertedKeys.contains(key.apply(newList.get(i)))) {
                i++;
            }
            int index = 0;
            if (start > 0) {
                int previous = indexOfKey(current, key.apply(newList.get(start - 1)), key);
                index = previous < 0 ? current.size() : previous + 1;
            }
            callback.onInsert(new ArrayList<>(newList.subList(start, i)), index);
        }
    }

    /**
     * The moves, in order, that turn current into the order of newList (both holding the same
     * keys). current is changed by the moves, so pass a copy.
     */
    public static <T, K> List<Move> findMovedRanges(List<T> current, List<T> newList, Function<T, K> key) {
        List<Move> moves = new ArrayList<>();
        int i = 0;
        while (i < newList.size() && i < current.size()) {
            K wanted = key.apply(newList.get(i));
            if (equalKeys(key.apply(current.get(i)), wanted)) {
                i++;
                continue;
            }
            int from = indexOfKey(current, wanted, key);
            if (from < i) {
                i++;
                continue;
            }
            int count = 1;
            while (from + count < current.size() && i + count < newList.size()
                    && equalKeys(key.apply(current.get(from + count)), key.apply(newList.get(i + count)))) {
                count++;
            }
            moves.add(new Move(from, count, i));
            moveRange(current, from, i, count);
            i += count;
        }
        return moves;
    }

    public static void forEachMove(List<Move> moves, MoveCallback callback) {
        for (Move move : moves) {
            callback.onMove(move.index, move.count, move.newIndex);
        }
    }

    /**
     * Calls back each run of replaced items that sits consecutively in current.
     */
    public static <T, K> void applyReplaces(List<T> current, List<T> newList, List<T> replaced,
                                            ReplaceCallback<T> callback, Function<T, K> key) {
        int i = 0;
        while (i < replaced.size()) {
            int position = indexOfKey(current, key.apply(replaced.get(i)), key);
            if (position < 0) {
                i++;
                continue;
            }
            int count = 1;
            while (i + count < replaced.size()
                    && indexOfKey(current, key.apply(replaced.get(i + count)), key) == position + count) {
                count++;
            }
            callback.onReplace(replaced, i, count, position);
            i += count;
        }
    }

    /**
     * Moves count items at index so that they start at newIndex of the list without them.
     */
    public static <T> void moveRange(List<T> list, int index, int newIndex, int count) {
        if (count <= 0 || index == newIndex) {
            return;
        }
        List<T> moved = new ArrayList<>(list.subList(index, index + count));
        list.subList(index, index + count).clear();
        list.addAll(newIndex, moved);
    }

    /**
     * The rows of a section: per group its title row (when shown) and its lines.
     */
    public static void addSectionItems(List<HomeLineDataAdapter.LineItem> items, SectionInfo section) {
        if (section == null || section.groups == null) {
            return;
        }
        int innerIndex = 0;
        for (GroupInfo group : section.groups) {
            if (group == null) {
                continue;
            }
            if (group.showTitle && group.titleItem != null) {
                items.add(new HomeLineDataAdapter.LineItem(new LineIndex(section.sectionId, innerIndex++, true),
                        group.titleItem, null));
            }
            if (group.lines != null) {
                for (LineInfo line : group.lines) {
                    items.add(new HomeLineDataAdapter.LineItem(new LineIndex(section.sectionId, innerIndex++, false),
                            null, line));
                }
            }
        }
    }

    public static int indexOfSection(List<SectionInfo> sections, String sectionId) {
        if (sections == null) {
            return -1;
        }
        for (int i = 0; i < sections.size(); i++) {
            if (TextUtils.equals(sections.get(i).sectionId, sectionId)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isSameContent(SectionInfo a, SectionInfo b) {
        return a == null ? b == null : a.equals(b);
    }

    private static <T, K> int indexOfKey(List<T> list, K k, Function<T, K> key) {
        for (int i = 0; i < list.size(); i++) {
            if (equalKeys(key.apply(list.get(i)), k)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean equalKeys(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
