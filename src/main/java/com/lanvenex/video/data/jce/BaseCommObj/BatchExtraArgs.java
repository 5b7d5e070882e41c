/*
 * Carries three key strings for a batch request's extra arguments and serialises them as JCE tags
 * 0, 1 and 2; BatchData embeds one under its own tag 4. writeTo and readFrom must keep the same
 * tag for each field, and display and displaySimple print the same three strings for debugging.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * @brief 批量数据的额外参数
 */
public final class BatchExtraArgs extends JceStruct implements Cloneable {

    /**
     * All three keys start as empty strings, but a setter or the constructor can set any of them
     * to null, which writeTo handles by skipping that tag.
     */
    public String column_id_key = "";

    public String cid_key = "";

    public String vid_key = "";

    public BatchExtraArgs() {
    }

    public BatchExtraArgs(String column_id_key, String cid_key, String vid_key) {
        this.column_id_key = column_id_key;
        this.cid_key = cid_key;
        this.vid_key = vid_key;
    }

    public String getColumn_id_key() {
        return column_id_key;
    }

    public void setColumn_id_key(String column_id_key) {
        this.column_id_key = column_id_key;
    }

    public String getCid_key() {
        return cid_key;
    }

    public void setCid_key(String cid_key) {
        this.cid_key = cid_key;
    }

    public String getVid_key() {
        return vid_key;
    }

    public void setVid_key(String vid_key) {
        this.vid_key = vid_key;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        BatchExtraArgs other = (BatchExtraArgs) obj;
        return JceUtil.equals(this.column_id_key, other.column_id_key) && JceUtil
                .equals(this.cid_key, other.cid_key) && JceUtil.equals(this.vid_key, other.vid_key);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each string is written only when non-null, so a null key drops its tag rather than
        // writing an empty value; readFrom reads all three as optional and tolerates the gap.
        if (null != this.column_id_key) {
            _os.write(this.column_id_key, 0);
        }
        if (null != this.cid_key) {
            _os.write(this.cid_key, 1);
        }
        if (null != this.vid_key) {
            _os.write(this.vid_key, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Strings are read by tag in ascending order, matching writeTo; changing a tag number here
        // without changing it there would make the two sides swap or lose keys.
        this.column_id_key = _is.readString(0, false);
        this.cid_key = _is.readString(1, false);
        this.vid_key = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.column_id_key, "column_id_key");
        _ds.display(this.cid_key, "cid_key");
        _ds.display(this.vid_key, "vid_key");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The false flag on the last field suppresses the trailing separator that the earlier true
        // flags request.
        _ds.displaySimple(this.column_id_key, true);
        _ds.displaySimple(this.cid_key, true);
        _ds.displaySimple(this.vid_key, false);
    }

    public String className() {
        return "BaseCommObj.BatchExtraArgs";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.BatchExtraArgs";
    }
}
