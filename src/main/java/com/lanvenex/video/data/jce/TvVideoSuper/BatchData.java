/*
 * Carries one page of batch results: an end-of-page flag, a page type, an optional nested
 * PageControl, a uri and a String-to-String argument map. writeTo and readFrom move these under
 * tags 0 to 4, and only tag 0 must be present on read. The static prototypes are built once in the
 * class initializer and shared by every readFrom call, which uses them to pick the struct and map
 * types to decode. display and displaySimple print the same five fields for logs.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class BatchData extends JceStruct implements Cloneable {
    static int cache_pageType;
    // Prototype values passed to JceInputStream.read to select the decoded type
    static PageControl cache_pageControl;
    static Map<String, String> cache_uriArgs;
    /**
     * Defaults to true, and pageControl and uriArgs start as null, so a new instance written at
     * once sends only tags 0, 1 and 3.
     */
    public boolean isPageEnded = true;
    public int pageType = 0;
    public PageControl pageControl = null;
    public String uri = "";
    public Map<String, String> uriArgs = null;

    public BatchData() {
    }

    public BatchData(boolean isPageEnded, int pageType, PageControl pageControl, String uri, Map<String, String> uriArgs) {
        this.isPageEnded = isPageEnded;
        this.pageType = pageType;
        this.pageControl = pageControl;
        this.uri = uri;
        this.uriArgs = uriArgs;
    }

    public boolean getIsPageEnded() {
        return this.isPageEnded;
    }

    public void setIsPageEnded(boolean isPageEnded) {
        this.isPageEnded = isPageEnded;
    }

    public int getPageType() {
        return this.pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public PageControl getPageControl() {
        return this.pageControl;
    }

    public void setPageControl(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Map<String, String> getUriArgs() {
        return this.uriArgs;
    }

    public void setUriArgs(Map<String, String> uriArgs) {
        this.uriArgs = uriArgs;
    }

    /**
     * Compares field by field through JceUtil.equals, including the nested PageControl and the
     * argument map; a null argument gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        BatchData that = (BatchData) other;
        return JceUtil.equals(this.isPageEnded, that.isPageEnded) && JceUtil.equals(this.pageType, that.pageType) && JceUtil.equals(this.pageControl, that.pageControl) && JceUtil.equals(this.uri, that.uri) && JceUtil.equals(this.uriArgs, that.uriArgs);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tags 0 and 1 are always written. Tags 2 to 4 are left out when their field is null, which
     * readFrom accepts because it reads those tags as optional.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.isPageEnded, 0);
        _os.write(this.pageType, 1);
        PageControl pageControl = this.pageControl;
        if (pageControl != null) {
            _os.write((JceStruct) pageControl, 2);
        }
        String uri = this.uri;
        if (uri != null) {
            _os.write(uri, 3);
        }
        Map<String, String> uriArgs = this.uriArgs;
        if (uriArgs != null) {
            _os.write(uriArgs, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Only isPageEnded is required; pageType passes its current value as the default for an
        // absent tag 1.
        this.isPageEnded = _is.read(this.isPageEnded, 0, true);
        this.pageType = _is.read(this.pageType, 1, false);
        // The cast to JceStruct selects the struct overload of read.
        this.pageControl = (PageControl) _is.read((JceStruct) cache_pageControl, 2, false);
        this.uri = _is.readString(3, false);
        // The raw Map cast bypasses the generic check; the key and value types come from the
        // sample entry in cache_uriArgs.
        this.uriArgs = (Map) _is.read(cache_uriArgs, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.isPageEnded, "isPageEnded");
        _ds.display(this.pageType, "pageType");
        _ds.display((JceStruct) this.pageControl, "pageControl");
        _ds.display(this.uri, "uri");
        _ds.display((Map) this.uriArgs, "uriArgs");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.isPageEnded, true);
        _ds.displaySimple(this.pageType, true);
        _ds.displaySimple((JceStruct) this.pageControl, true);
        _ds.displaySimple(this.uri, true);
        _ds.displaySimple((Map) this.uriArgs, false);
    }

    public String className() {
        return "TvVideoSuper.BatchData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.BatchData";
    }

    static {
        cache_pageControl = new PageControl();
        // The map needs one entry so the stream has a sample key and value to decode against; both
        // are Strings here, matching the uriArgs field type.
        HashMap hashMap = new HashMap();
        cache_uriArgs = hashMap;
        hashMap.put("", "");
    }
}
