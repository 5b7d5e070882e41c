/*
 * Holds a star-ranking reply made of an OttHead header and a StarRankPageData page, and converts
 * it to and from the Jce wire format. writeTo emits the two fields under tags 0 and 1, and
 * readFrom reads them back from the same tags, so both sides must keep the same tag numbers. The
 * static templates tell the input stream which struct type to decode for each tag. display and
 * displaySimple render the same two fields as text for logging.
 */
package com.lanvenex.video.data.jce.star_rank;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StarRankRsp extends JceStruct implements Cloneable {

    /**
     * Sample instances passed to readFrom only as type hints for tags 0 and 1.
     */
    static OttHead resultTemplate;
    static StarRankPageData dataTemplate;
    /**
     * Always true, so clone returns null instead of throwing if the copy fails.
     */
    private static final boolean assertionsDisabled;
    public OttHead result;
    public StarRankPageData data;

    static {
        assertionsDisabled = true;
        resultTemplate = new OttHead();
        dataTemplate = new StarRankPageData();
    }

    public StarRankRsp() {
        this.result = null;
        this.data = null;
    }

    public StarRankRsp(OttHead result, StarRankPageData data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public StarRankPageData getData() {
        return this.data;
    }

    public void setData(StarRankPageData data) {
        this.data = data;
    }

    /**
     * Both fields are compared with JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object o) {
        boolean equal = false;
        if (o == null) {
            return false;
        }
        StarRankRsp other = (StarRankRsp) o;
        if (JceUtil.equals(this.result, other.result) && JceUtil.equals(this.data, other.data)) {
            equal = true;
        }
        return equal;
    }

    /**
     * Every call builds and prints an exception trace and then returns 0, so all instances hash
     * alike, which stays consistent with equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the new object shares the same result and data instances.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Both fields are written without a null check, matching readFrom, which treats both tags
        // as required.
        _os.write(this.result, 0);
        _os.write(this.data, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read(resultTemplate, 0, true);
        this.data = (StarRankPageData) _is.read(dataTemplate, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.data, "data");
    }

    /**
     * The boolean is true for every field but the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "star_rank.StarRankRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.star_rank.StarRankRsp";
    }
}
