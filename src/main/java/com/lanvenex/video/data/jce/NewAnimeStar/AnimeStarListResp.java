/*
 * Carries one reply as a pair: an OttHead head and an optional AnimeStarPageInfo payload. writeTo
 * puts them under tags 0 and 1, and readFrom reads the same tags back in that order, using static
 * template instances to tell the stream which struct types to build. display and displaySimple
 * print the same two fields.
 */
package com.lanvenex.video.data.jce.NewAnimeStar;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AnimeStarListResp extends JceStruct implements Cloneable {

    /**
     * Tag 0; readFrom reads it as required, and writeTo writes it with no null check.
     */
    public OttHead result = null;

    /**
     * Tag 1; left out of the stream when null.
     */
    public AnimeStarPageInfo data = null;

    public AnimeStarListResp() {
    }

    public AnimeStarListResp(OttHead result, AnimeStarPageInfo data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public AnimeStarPageInfo getData() {
        return data;
    }

    public void setData(AnimeStarPageInfo data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        AnimeStarListResp t = (AnimeStarListResp) o;
        return (JceUtil.equals(this.result, t.result)
                && JceUtil.equals(this.data, t.data));
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, and each call prints a stack trace first.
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
            // Object.clone copies shallowly, so the clone shares result and data with this
            // instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
        if (null != data) {
            _os.write(data, 1);
        }
    }

    /**
     * Shared by every instance; readFrom hands them to the stream only to name the struct type to
     * decode.
     */
    static OttHead resultTemplate = new OttHead();
    static AnimeStarPageInfo dataTemplate = new AnimeStarPageInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        // The third argument marks tag 0 as required and tag 1 as optional, matching writeTo,
        // which skips data only when null.
        result = (OttHead) _is.read(resultTemplate, 0, true);
        data = (AnimeStarPageInfo) _is.read(dataTemplate, 1, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true adds a separator after result; data comes last, so it gets none.
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }

    public String className() {
        return "NewAnimeStar.AnimeStarListResp";
    }


    public String fullClassName() {
        return "com.lanvenex.video.data.jce.NewAnimeStar.AnimeStarListResp";
    }
}
