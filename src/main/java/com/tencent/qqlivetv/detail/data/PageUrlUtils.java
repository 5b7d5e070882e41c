/*
 * Reads the paging parameters of a BatchData and builds the request URL for one page. pageType
 * picks which control holds the parameters: 0 uses a page index and size, 1 uses a start position
 * and page size, and 2 uses groups of a fixed size. The getters report missing or unusable data as
 * Integer.MIN_VALUE, and buildPageUrl returns an empty builder instead. getUriArg looks up one
 * extra argument from the same data.
 */
package com.tencent.qqlivetv.detail.data;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.PageByGroup;
import com.lanvenex.video.data.jce.TvVideoSuper.PageByPages;
import com.lanvenex.video.data.jce.TvVideoSuper.PageByPosAndNum;

import java.util.Map;

/**
 * contains method to generate url for each item-page
 */
public class PageUrlUtils {

    /**
     * @param batchData batchData for data
     * @return page size for batchData, return Integer.MIN_VALUE for error
     */
    public static int getPageSize(@Nullable BatchData batchData) {
        if (batchData == null || batchData.pageControl == null) {
            return Integer.MIN_VALUE;
        }
        // When the control for the chosen type is null, the case breaks out to the shared
        // Integer.MIN_VALUE return.
        switch (batchData.pageType) {
            case 0:
                if (batchData.pageControl.pagesControl != null) {
                    return batchData.pageControl.pagesControl.pageSize;
                }
                break;
            case 1:
                if (batchData.pageControl.posNumControl != null) {
                    return batchData.pageControl.posNumControl.pageSize;
                }
                break;
            case 2:
                if (batchData.pageControl.groupControl != null) {
                    // A group page spans groupNum groups of groupSize items; for example, 3 groups
                    // of 10 give a page size of 30.
                    return batchData.pageControl.groupControl.groupNum
                            * batchData.pageControl.groupControl.groupSize;
                }
                break;
            default:
                break;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * @param batchData batchData for data
     * @return total count for batchData, return Integer.MIN_VALUE for error
     */
    public static int getTotalCount(@Nullable BatchData batchData) {
        // A count of zero or less is reported as an error, not as an empty list.
        if (batchData == null || batchData.pageControl == null || batchData.pageControl.count <= 0) {
            return Integer.MIN_VALUE;
        }
        return batchData.pageControl.count;
    }

    /**
     * @param batchData batchData for data
     * @return PageIndex for batchData, return Integer.MIN_VALUE for error
     */
    public static int getPageIndex(@Nullable BatchData batchData) {
        if (batchData == null || batchData.pageControl == null) {
            return Integer.MIN_VALUE;
        }
        switch (batchData.pageType) {
            case 0:
                if (batchData.pageControl.pagesControl != null) {
                    return batchData.pageControl.pagesControl.pageIndex;
                }
                break;
            case 1:
                // Position paging stores no index, so it comes from integer division; for example,
                // start 45 with size 20 gives page 2. A zero or negative size is rejected before
                // dividing.
                if (batchData.pageControl.posNumControl != null
                        && batchData.pageControl.posNumControl.pageSize > 0) {
                    return batchData.pageControl.posNumControl.pageStartPos
                            / batchData.pageControl.posNumControl.pageSize;
                }
                break;
            case 2:
                if (batchData.pageControl.groupControl != null) {
                    return batchData.pageControl.groupControl.pageIndex;
                }
                break;
            default:
                break;
        }
        return Integer.MIN_VALUE;
    }

    public static int getGroupSize(@Nullable BatchData batchData) {
        if (batchData == null || batchData.pageControl == null) {
            return Integer.MIN_VALUE;
        }
        // Group size exists only for group paging; other types return Integer.MIN_VALUE even when
        // a group control is present.
        if (batchData.pageType != 2) {
            return Integer.MIN_VALUE;
        }
        if (batchData.pageControl.groupControl == null) {
            return Integer.MIN_VALUE;
        }
        return batchData.pageControl.groupControl.groupSize;
    }

    /**
     * @param batchData batchData for data
     * @param pageIndex index of the page to request
     * @return StringBuilder representing url of the request, empty for error
     */
    @NonNull
    public static StringBuilder buildPageUrl(@Nullable BatchData batchData,
            @IntRange(from = 0) int pageIndex) {
        StringBuilder url = new StringBuilder();
        if (batchData == null || batchData.pageControl == null || batchData.uri == null) {
            return url;
        }
        switch (batchData.pageType) {
            case 0:
                PageByPages pagesInfo = batchData.pageControl.pagesControl;
                if (pagesInfo == null) {
                    return url; // null object
                }
                // Key names come from the control; with index key p and size key n, page 2 of size
                // 20 yields uri?p=2&n=20.
                url.append(batchData.uri).append('?');
                url.append(pagesInfo.pageIndexKey).append('=').append(pageIndex).append('&');
                url.append(pagesInfo.pageSizeKey).append('=').append(pagesInfo.pageSize);
                break;
            case 1:
                PageByPosAndNum posNumControl = batchData.pageControl.posNumControl;
                if (posNumControl == null) {
                    return url; // null object
                }
                url.append(batchData.uri).append('?');
                url.append(posNumControl.pageDirectionKey).append('=')
                        .append(posNumControl.pageDirection).append('&');
                // The start position is pageIndex * pageSize in int arithmetic, so page 3 of size
                // 20 starts at 60.
                url.append(posNumControl.pageStartPosKey)
                        .append('=').append(pageIndex * posNumControl.pageSize).append('&');
                url.append(posNumControl.pageSizeKey).append('=').append(posNumControl.pageSize);
                break;
            case 2:
                PageByGroup groupControl = batchData.pageControl.groupControl;
                if (groupControl == null) {
                    return url; // null object
                }
                url.append(batchData.uri).append('?');
                // Group paging sends the page index unchanged, along with the group size and the
                // group count.
                url.append(groupControl.pageIndexKey).append('=').append(pageIndex).append('&');
                url.append(groupControl.groupSizeKey).append('=').append(groupControl.groupSize).append('&');
                url.append(groupControl.groupNumKey).append('=').append(groupControl.groupNum);
                break;
            default:
                // Unknown page types return the empty builder, with no uri and no extra arguments.
                return url;
        }
        // Extra arguments follow the paging ones in the map's iteration order and are appended
        // as-is, with no URL encoding; null entries are skipped.
        if (batchData.uriArgs != null) {
            for (Map.Entry<String, String> entry : batchData.uriArgs.entrySet()) {
                if(entry == null) {
                    continue;
                }
                url.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return url;
    }

    /**
     * Returns the value of the first entry whose key matches argKey under TextUtils.equals. It
     * returns an empty string when there is no batch data, no argument map or no match, and null
     * when the matching entry's value is null.
     */
    public static String getUriArg(@Nullable BatchData batchData, @NonNull String argKey) {
        if (batchData == null || batchData.uriArgs == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : batchData.uriArgs.entrySet()) {
            if(entry == null) {
                continue;
            }
            if(TextUtils.equals(entry.getKey(), argKey)) {
                return entry.getValue();
            }
        }
        return "";
    }
}
