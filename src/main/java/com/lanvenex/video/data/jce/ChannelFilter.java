/*
 * Collects filter items into named groups, each group an ArrayList kept in a HashMap under its
 * label. addFilterItem appends to the group and creates the list on first use. The getters hand
 * back the stored lists and the map themselves, so callers that change them change this object's
 * state. FilterItem holds one choice's value, name, parameters and URL and can travel through a
 * Parcel.
 */
package com.lanvenex.video.data.jce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelFilter {

    /**
     * Group name strings exposed for callers; nothing in this class reads them.
     */
    public static final String CHANNEL_FILTER_TYPE = "type";
    public static final String CHANNEL_FILTER_COLUME = "column";
    public static final String CHANNEL_FILTER_GENRE = "genre";
    public static final String CHANNEL_FILTER_AREA = "area";
    public static final String CHANNEL_FILTER_YEAR = "year";
    public static final String CHANNEL_FILTER_TRAILER = "trailer";
    public static final String CHANNEL_FILTER_EDITION = "edition";
    public static final String CHANNEL_FILTER_ORDER = "order";

    private HashMap<String, ArrayList<FilterItem>> filterGroups = new HashMap<>();

    // add filter item in group list
    // in group list , they always in time sequence
    public void addFilterItem(String label, FilterItem item) {
        // Null or empty labels are dropped silently; a null item is not checked and is appended as
        // it is.
        if (label == null || label.length() == 0) {
            return;
        }
        if (filterGroups.containsKey(label)) {
            ArrayList<FilterItem> list = filterGroups.get(label);
            list.add(item);
        } else {
            // First item for a label: the list is created and registered so that later calls
            // append to it.
            ArrayList<FilterItem> list = new ArrayList<FilterItem>();
            list.add(item);
            filterGroups.put(label, list);
        }
    }

    /**
     * Returns null for a label that has never received an item.
     */
    public ArrayList<FilterItem> getFilterList(String groupLabel) {
        return filterGroups.get(groupLabel);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, ArrayList<FilterItem>> getFilterMap() {
        return filterGroups;
    }

    public static class FilterItem implements Parcelable {

        private int typeValue;
        private String typeName;
        private String params;
        private String filterUrl;

        public void setTypeValue(int typeValue) {
            this.typeValue = typeValue;
        }

        public int getTypeValue() {
            return typeValue;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getParams() {
            return params;
        }

        public void setFilterUrl(String filterUrl) {
            this.filterUrl = filterUrl;
        }

        public String getFilterUrl() {
            return filterUrl;
        }

        public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
            // Reads typeName first, then typeValue, params and filterUrl, the same order
            // writeToParcel uses; changing the order on one side would mix up the fields.
            public FilterItem readFilterItem(Parcel source) {
                FilterItem item = new FilterItem();
                item.typeName = source.readString();
                item.typeValue = source.readInt(); // typeValue
                item.params = source.readString(); // params
                item.filterUrl = source.readString(); // filterUrl
                return item;
            }

            public FilterItem[] newFilterItemArray(int size) {
                return new FilterItem[size];
            }

            @Override
            public FilterItem createFromParcel(Parcel source) {
                return readFilterItem(source);
            }

            @Override
            public FilterItem[] newArray(int size) {
                return newFilterItemArray(size);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are written as "", so they read back as empty rather than null.
            dest.writeString(typeName == null ? "" : typeName);
            dest.writeInt(typeValue); // typeValue
            dest.writeString(params == null ? "" : params); // params
            dest.writeString(filterUrl == null ? "" : filterUrl); // filterUrl
        }

    }
}
