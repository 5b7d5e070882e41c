package com.lanvenex.video.data.jce;

/**
 * An item that knows which page of a paged list it came in: the page's index, the page size and
 * the total number of items of the list.
 */
public interface ISegment {
    int getPageIndex();

    int getPageSize();

    int getTotal();
}
