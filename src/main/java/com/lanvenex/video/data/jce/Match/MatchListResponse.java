/*
 * Wraps a schedule response as a Jce struct with a Head at tag 0 and a MatchList at tag 1. Both
 * fields are written without a null check and read back as required, so together they form a fixed
 * envelope around one day's match data.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 赛程表响应
 */
public final class MatchListResponse extends JceStruct implements Cloneable {

    /**
     * 头
     */
    public Head head = null;
    /**
     * 一天的赛程信息
     */
    public MatchList data = null;

    public MatchListResponse() {
    }

    public MatchListResponse(Head head, MatchList data) {
        this.head = head;
        this.data = data;
    }

    public String className() {
        return "Match.MatchListResponse";
    }

    public String fullClassName() {
        return "MatchListResponse";
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public MatchList getData() {
        return data;
    }

    public void setData(MatchList data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchListResponse that = (MatchListResponse) o;
        return (JceUtil.equals(this.head, that.head))
                && (JceUtil.equals(this.data, that.data));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Numbering here starts at 0, while MatchList and MatchInfo start at 1; readFrom must use
        // the same tags, 0 and 1.
        _os.write(head, 0);
        _os.write(data, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing true marks both tags as required, so a payload missing tag 0 or tag 1 fails to
        // decode instead of leaving the field null.
        head = (Head) _is.read(headTemplate, 0, true);
        data = (MatchList) _is.read(matchListTemplate, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(head, "head");
        _ds.display(data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(head, true);
        // The second value passes false, so no separator follows it.
        _ds.displaySimple(data, false);
    }

    // 读取时用于确定类型的模板
    static Head headTemplate;

    static {
        // Type samples for the two required reads, built once at class initialization.
        headTemplate = new Head();
    }


    static MatchList matchListTemplate;

    static {
        matchListTemplate = new MatchList();
    }

}
