package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * Helper class for diff logic on arbitrary item objects.
 *
 * Items of the old and new list are matched by the ids of an {@link IdProvider} for each list,
 * and their contents are compared with a {@link ContentComparator}. Positions out of range
 * yield null items.
 *
 * @param <Data> the data item type
 */
public class DiffHelper<Data> extends DiffUtil.Callback{

    @NonNull private final ContentComparator<Data> contentComparator;
    @NonNull private final IdProvider<Data> oldIdProvider;
    @NonNull private final List<Data> oldList;
    @NonNull private final IdProvider<Data> newIdProvider;
    @NonNull private final List<Data> newList;

    private DiffHelper(@NonNull IdProvider<Data> oldIdProvider,
                       @NonNull IdProvider<Data> newIdProvider,
                       @NonNull ContentComparator<Data> contentComparator,
                       @NonNull List<Data> oldList,
                       @NonNull List<Data> newList) {
        this.contentComparator = contentComparator;
        this.oldIdProvider = oldIdProvider;
        this.oldList = oldList;
        this.newIdProvider = newIdProvider;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Because out-of-range positions become null, id providers and comparators must accept null
     * items.
     */
    @Nullable
    private Data getOldItem(int oldItemPosition) {
        return oldItemPosition >= 0 && oldItemPosition < oldList.size() ? oldList.get(oldItemPosition) : null;
    }

    @Nullable
    private Data getNewItem(int newItemPosition) {
        return newItemPosition >= 0 && newItemPosition < newList.size() ? newList.get(newItemPosition) : null;
    }

    /**
     * Items match when the two providers return equal ids. Each provider is only asked with
     * positions of its own list.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Data oldData = getOldItem(oldItemPosition);
        Data newData = getNewItem(newItemPosition);

        // Example: with providers backed by StableIdMap, old position 3 and new position 0 both
        // holding item id 42 each resolve to 42 when that id is free in each map, so they match.
        return oldIdProvider.getItemId2(oldItemPosition, oldData) == newIdProvider.getItemId2(newItemPosition, newData);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Data oldData = getOldItem(oldItemPosition);
        Data newData = getNewItem(newItemPosition);

        // Nulls reach the comparator as they are.
        return contentComparator.areContentsTheSame(oldData, newData);
    }

    public interface IdProvider<Data> {

        /**
         * Return the id of the original item at the given position
         *
         * @param position the position of the item within the adapter's data set
         * @param data the data at the adapter's data set position
         * @return a stable id
         */
        long getItemId2(int position, @Nullable Data data);
    }

    public interface ContentComparator<Data> {

        /**
         * Compares the two item contents for equality.
         *
         * @param item1 the first item to be compared
         * @param item2 the second item to be compared
         * @return true if the two item contents are the same, false otherwise
         */
        boolean areContentsTheSame(@Nullable Data item1, @Nullable Data item2);
    }

    /**
     * Helper method for calculating the diff of two lists, using the same id provider for both lists
     */
    public static <Data> DiffUtil.DiffResult calculateDiff(@NonNull IdProvider<Data> idProvider,
                                                           @NonNull ContentComparator<Data> contentComparator,
                                                           @NonNull List<Data> oldList,
                                                           @NonNull List<Data> newList) {
        // Old and new positions go to the same provider here, so a provider that caches ids by
        // position hands new position n the id cached for old position n.
        return DiffUtil.calculateDiff(new DiffHelper<>(idProvider, idProvider, contentComparator, oldList, newList));
    }

    /**
     * Helper method for calculating the diff of two lists, with an id provider for each list
     */
    public static <Data> DiffUtil.DiffResult calculateDiff(@NonNull IdProvider<Data> oldIdProvider,
                                                           @NonNull IdProvider<Data> newIdProvider,
                                                           @NonNull ContentComparator<Data> contentComparator,
                                                           @NonNull List<Data> oldList,
                                                           @NonNull List<Data> newList) {
        // Separate providers keep the old and new position caches apart.
        return DiffUtil.calculateDiff(new DiffHelper<>(oldIdProvider, newIdProvider, contentComparator, oldList, newList));
    }
}
