/*
 * JCE struct for one page of a column's entries: the column id (tag 1), the list of VarietyData
 * (tag 2, required on read) and a BatchData (tag 3). writeTo skips null fields and readFrom reads
 * back by the same tags, building elements from the cache_ prototypes. display and displaySimple
 * print the three fields in tag order.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

/**
 * One page of the periods of a variety column, like VideoDataList for videos: the column, its
 * periods (tag 2, required) and the batch data that pages it.
 */
public final class VarietyDataList extends JceStruct {
    /**
     * Starts as an empty string rather than null, so writeTo writes tag 1 unless it is set to
     * null.
     */
    public String columnId = "";
    public ArrayList<VarietyData> varietyList = null;
    public BatchData batchData = null;

    /**
     * Prototypes for reading; the one VarietyData added below gives the element type of the list.
     */
    static ArrayList<VarietyData> cache_varietyList = new ArrayList<>();
    static BatchData cache_batchData = new BatchData();

    static {
        cache_varietyList.add(new VarietyData());
    }

    public VarietyDataList() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != columnId) {
            _os.write(columnId, 1);
        }
        // A null list is not written, yet readFrom requires tag 2, so such a struct cannot be read
        // back.
        if (null != varietyList) {
            _os.write(varietyList, 2);
        }
        if (null != batchData) {
            _os.write(batchData, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Read as optional; whether a missing tag leaves null or an empty string is up to
        // JceInputStream.
        columnId = _is.readString(1, false);
        // Of the three fields, only the list is required on read.
        varietyList = (ArrayList<VarietyData>) _is.read(cache_varietyList, 2, true);
        batchData = (BatchData) _is.read(cache_batchData, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(columnId, "columnId");
        _ds.display(varietyList, "varietyList");
        _ds.display(batchData, "batchData");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(columnId, true);
        // The first two fields pass true so that a separator follows them; batchData, the last
        // field, passes false.
        _ds.displaySimple(varietyList, true);
        _ds.displaySimple(batchData, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VarietyDataList)) {
            return false;
        }
        VarietyDataList t = (VarietyDataList) o;
        // All three fields are compared, so two pages of one column with different batch data are
        // not equal.
        return JceUtil.equals(columnId, t.columnId)
                && JceUtil.equals(varietyList, t.varietyList)
                && JceUtil.equals(batchData, t.batchData);
    }

    /** No key is defined, so equal structs share one hash. */
    @Override
    public int hashCode() {
        return 0;
    }
}
