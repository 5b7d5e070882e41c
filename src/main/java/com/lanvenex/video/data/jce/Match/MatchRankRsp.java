/*
 * Pairs an OttHead result at tag 0 with a MatchRankPagePage at tag 1, and converts them to and
 * from the JCE tagged form. MatchRankPageRsp carries a Head and treats the page as optional; this
 * class instead requires both tags on read and writes both with no null check. display and
 * displaySimple render the two fields as text.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchRankRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * Handed to the input stream only as the struct types to decode at tags 0 and 1.
     */
    static OttHead resultTemplate;
    static MatchRankPagePage pageTemplate;
    public MatchRankPagePage data = null;
    public OttHead result = null;

    static {
        assertionsOff = true;
        resultTemplate = new OttHead();
        pageTemplate = new MatchRankPagePage();
    }

    public MatchRankRsp() {
    }

    public MatchRankRsp(OttHead result, MatchRankPagePage data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public MatchRankPagePage getData() {
        return this.data;
    }

    public void setData(MatchRankPagePage data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchRankRsp other = (MatchRankRsp) o;
        // A null argument is unequal; otherwise result and data are compared with JceUtil.equals,
        // and both must match.
        return JceUtil.equals(this.result, other.result) && JceUtil.equals(this.data, other.data);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            // The clone is shallow and shares result and data with the original.
            return (MatchRankRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is always true, so a refused clone returns null.
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Both fields go out in tag order with no null check, matching readFrom, which requires
        // both tags.
        _os.write((JceStruct) this.result, 0);
        _os.write((JceStruct) this.data, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read(resultTemplate, 0, true);
        // Because tag 1 is marked required, a message that carries only the result fails to decode
        // instead of leaving data null.
        this.data = (MatchRankPagePage) _is.read(pageTemplate, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.result, "result");
        _ds.display((JceStruct) this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.MatchRankRsp";
    }

    public String fullClassName() {
        return "MatchRankRsp";
    }
}
