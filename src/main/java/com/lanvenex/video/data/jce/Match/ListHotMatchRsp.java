/*
 * Pairs an OttHead result with a ListHotMatchPage as one JCE message for encoding, decoding,
 * comparison and printing. result uses tag 0 and data uses tag 1, in both writeTo and readFrom.
 * Both tags are required when reading, and writeTo writes both without a null check. The static
 * templates are shared by every instance and only tell the decoder which types to create.
 */
package com.lanvenex.video.data.jce.Match;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ListHotMatchRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    // Prototype instances that tell readFrom which types to decode
    static OttHead resultTemplate = new OttHead();
    static ListHotMatchPage dataTemplate = new ListHotMatchPage();
    public ListHotMatchPage data = null;
    public OttHead result = null;

    public ListHotMatchRsp() {
    }

    public ListHotMatchRsp(OttHead ottHead, ListHotMatchPage data) {
        this.result = ottHead;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead ottHead) {
        this.result = ottHead;
    }

    public ListHotMatchPage getData() {
        return this.data;
    }

    public void setData(ListHotMatchPage data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ListHotMatchRsp listHotMatchRsp = (ListHotMatchRsp) o;
        // result is compared before data, and data is compared only when the results are equal.
        return JceUtil.equals(this.result, listHotMatchRsp.result) && JceUtil.equals(this.data, listHotMatchRsp.data);
    }

    @Override
    public int hashCode() {
        try {
            // Every instance hashes to 0, and each call prints the stack trace of this locally
            // thrown exception.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * assertionsDisabled is always true, so a failed super.clone() returns null instead of
     * throwing. The copy is shallow and shares result and data.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 and 1 must stay aligned with readFrom. Renumbering only one side makes decoding
        // read the wrong field.
        jceOutputStream.write(this.result, 0);
        jceOutputStream.write(this.data, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are required here, unlike ListHotMatchPageRsp, where the page is optional.
        this.result = (OttHead) jceInputStream.read(resultTemplate, 0, true);
        this.data = (ListHotMatchPage) jceInputStream.read(dataTemplate, 1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.result, "result");
        jceDisplayer.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // The separator flag is true for result and false for data, the last value.
        jceDisplayer.displaySimple(this.result, true);
        jceDisplayer.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.ListHotMatchRsp";
    }

    public String fullClassName() {
        return "ListHotMatchRsp";
    }
}
