/*
 * Holds the description of one batch request and converts it to and from the JCE tagged binary
 * format. The request has a type, paging, a URL, a flag and a set of extra argument keys. writeTo
 * emits each field under a fixed tag from 0 to 4, and readFrom pulls them back under the same tags
 * in the same order, so the two methods must change together. display and displaySimple render the
 * same five fields as text for debugging. The static templates are shared by every instance and
 * only tell the stream which nested type to decode.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 批量数据
 */
public final class BatchData extends JceStruct implements Cloneable {

    /**
     * Shared by all instances and passed to the reader in readFrom as the type sample for tag 1,
     * with extraArgsTemplate doing the same for tag 4.
     */
    static PageControl pageControlTemplate = new PageControl();
    static BatchExtraArgs extraArgsTemplate = new BatchExtraArgs();

    public int req_type = 0;

    /**
     * 分页结构
     */
    public PageControl page_control = null;

    public String url = "";

    /**
     * 是否需要额外的参数，默认true
     */
    public boolean need_extra_args = true;

    /**
     * 额外参数的Key值
     */
    public BatchExtraArgs extra_args = null;

    public BatchData() {
    }

    public BatchData(int req_type, PageControl page_control, String url, boolean need_extra_args,
            BatchExtraArgs extra_args) {
        this.req_type = req_type;
        this.page_control = page_control;
        this.url = url;
        this.need_extra_args = need_extra_args;
        this.extra_args = extra_args;
    }

    public int getReq_type() {
        return req_type;
    }

    public void setReq_type(int req_type) {
        this.req_type = req_type;
    }

    public PageControl getPage_control() {
        return page_control;
    }

    public void setPage_control(PageControl page_control) {
        this.page_control = page_control;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getNeed_extra_args() {
        return need_extra_args;
    }

    public void setNeed_extra_args(boolean need_extra_args) {
        this.need_extra_args = need_extra_args;
    }

    public BatchExtraArgs getExtra_args() {
        return extra_args;
    }

    public void setExtra_args(BatchExtraArgs extra_args) {
        this.extra_args = extra_args;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        BatchData other = (BatchData) obj;
        return JceUtil.equals(this.req_type, other.req_type) && JceUtil
                .equals(this.page_control, other.page_control) && JceUtil.equals(this.url, other.url)
                && JceUtil.equals(this.need_extra_args, other.need_extra_args) && JceUtil
                .equals(this.extra_args, other.extra_args);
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
        // The primitive fields go out on every call, while a null object field is left out of the
        // stream entirely; a reader then finds no tag 1, 2 or 4, and because readFrom asks for
        // each as optional it does not fail.
        _os.write(this.req_type, 0);
        if (null != this.page_control) {
            _os.write(this.page_control, 1);
        }
        if (null != this.url) {
            _os.write(this.url, 2);
        }
        _os.write(this.need_extra_args, 3);
        if (null != this.extra_args) {
            _os.write(this.extra_args, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current value as the fallback means a missing tag 0 or 3 leaves req_type and
        // need_extra_args as they were, for example 0 and true on a freshly constructed object.
        this.req_type = _is.read(this.req_type, 0, false);
        this.page_control = (PageControl) _is.read(pageControlTemplate, 1, false);
        this.url = _is.readString(2, false);
        this.need_extra_args = _is.read(this.need_extra_args, 3, false);
        this.extra_args = (BatchExtraArgs) _is.read(extraArgsTemplate, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.req_type, "req_type");
        _ds.display(this.page_control, "page_control");
        _ds.display(this.url, "url");
        _ds.display(this.need_extra_args, "need_extra_args");
        _ds.display(this.extra_args, "extra_args");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag after each field but the last asks the displayer for a separator, so the
        // five values come out delimited, with no separator trailing extra_args.
        _ds.displaySimple(this.req_type, true);
        _ds.displaySimple(this.page_control, true);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.need_extra_args, true);
        _ds.displaySimple(this.extra_args, false);
    }

    public String className() {
        return "BaseCommObj.BatchData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.BatchData";
    }
}
