/*
 * Holds an immutable, inclusive range of 1-based item numbers shown on one pager button. Ranges
 * are compared by value, so equal ranges match and get equal adapter ids.
 */
package com.tencent.qqlivetv.tvplayer.segmentlist;

class PageRange {

    public final int start;
    public final int end;

    PageRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof PageRange) {
            PageRange that = (PageRange) o;
            return this.start == that.start && this.end == that.end;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because equal start and end always give equal hashes. For example,
        // 1-10 gives 41.
        return 31 * this.start + this.end;
    }
}
