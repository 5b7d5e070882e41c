/*
 * Holds a static registry of ViewConverter objects keyed by an int and finds a view-model class by
 * asking each converter in turn. Each registration re-sorts typeOrder, so lookups walk the
 * converters from highest getViewType() to lowest, and the first non-null result wins. A
 * CommonViewConverter is registered under key 0 when the class loads.
 */
package com.tencent.qqlivetv.arch.mapper;

import android.util.SparseArray;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ViewConvertManager {

    private static final SparseArray<ViewConverter> convertsByType = new SparseArray<ViewConverter>();
    private static final ArrayList<Integer> typeOrder = new ArrayList<Integer>();
    /**
     * Orders keys by the getViewType() of the converter stored under each key, highest first, and
     * not by the key value itself.
     */
    private static final Comparator<Integer> priorityComparator =  new Comparator<Integer>() {
        public int compare(Integer key1, Integer key2) {
            ViewConverter value1 = convertsByType.get(key1.intValue());
            ViewConverter value2 = convertsByType.get(key2.intValue());
            if (value1.getViewType() > value2.getViewType()) {
                return -1;
            }
            if (value1.getViewType() == value2.getViewType()) {
                return 0;
            }
            return 1;
        }
    };

    static {
        registerViewConvert(0, new CommonViewConverter());
    }

    public static boolean registerViewConvert(int viewType, ViewConverter converter) {
        // A null converter or a key already in use is rejected with false, so an existing entry is
        // never replaced.
        if (converter != null && convertsByType.get(viewType) == null) {
            convertsByType.put(viewType, converter);
            typeOrder.add(viewType);
            if (typeOrder.size() > 1) {
                Collections.sort(typeOrder, priorityComparator);
            }
            TvLog2.debug("ViewConvertManager", "addViewConvert success type=" + viewType);
            return true;
        } else {
            TvLog2.debug("ViewConvertManager", "addViewConvert error type=" + viewType);
            return false;
        }
    }

    public static Class<? extends BaseViewModel> findViewModelClass(int viewType, int subType, int modulerType) {
        for (int i = 0; i < typeOrder.size(); i++) {
            // Each converter receives all three arguments. Returning null passes the query on to
            // the next converter, and null comes back if none of them match.
            Class<? extends BaseViewModel> result = convertsByType.get(typeOrder.get(i)).convert(viewType, subType, modulerType);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
