/*
 * Holds a map from names to CssObj entries, plus a sequence number and a version, and turns it
 * into and out of JCE tagged binary data. writeTo emits iSeq, dwVersion and the map under tags 1,
 * 2 and 3, and readFrom reads the same tags back, so the two methods must change together. The
 * static cache_mapCssFile is filled once in the static block and tells readFrom which key and
 * value types the map holds. display and displaySimple print the same three fields as text in tag
 * order.
 */
package com.lanvenex.video.data.jce.Attribute;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class CssFile extends JceStruct implements Cloneable {

    private static final boolean assertionsDisabled = true;
    public long iSeq = 0;
    public int dwVersion = 0;
    public Map<String, CssObj> mapCssFile = null;
    /**
     * Sample map shared by all instances and used only as a type template when reading tag 3.
     */
    static Map<String, CssObj> cache_mapCssFile = new HashMap();

    public CssFile() {
    }

    /**
     * Stores the caller's map reference as is, so later changes to that map show through this
     * object.
     */
    public CssFile(long iSeq2, int dwVersion2, Map<String, CssObj> mapCssFile2) {
        this.iSeq = iSeq2;
        this.dwVersion = dwVersion2;
        this.mapCssFile = mapCssFile2;
    }

    public long getISeq() {
        return this.iSeq;
    }

    public void setISeq(long iSeq2) {
        this.iSeq = iSeq2;
    }

    public int getDwVersion() {
        return this.dwVersion;
    }

    public void setDwVersion(int dwVersion2) {
        this.dwVersion = dwVersion2;
    }

    public Map<String, CssObj> getMapCssFile() {
        return this.mapCssFile;
    }

    public void setMapCssFile(Map<String, CssObj> mapCssFile2) {
        this.mapCssFile = mapCssFile2;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // Null gives false. Any other argument is cast and compared field by field with
        // JceUtil.equals, so two objects are equal only when iSeq, dwVersion and mapCssFile all
        // match.
        if (o == null) {
            return false;
        }
        CssFile t = (CssFile) o;
        if (!JceUtil.equals(this.iSeq, t.iSeq) || !JceUtil.equals(this.dwVersion, t.dwVersion) || !JceUtil.equals(this.mapCssFile, t.mapCssFile)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Every instance hashes to 0. The exception is thrown and caught right here only so that
        // its stack trace gets printed.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares mapCssFile and its CssObj
            // values with this object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class is Cloneable, so super.clone does not throw here. If it did,
            // assertionsDisabled is true and the method returns null instead of throwing.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iSeq, 1);
        _os.write(this.dwVersion, 2);
        Map<String, CssObj> map = this.mapCssFile;
        // A null map is left out of the stream, while iSeq and dwVersion are always written.
        if (map != null) {
            _os.write((Map) map, 3);
        }
    }

    static {
        CssObj cssobj = new CssObj();
        // The one entry gives readFrom a String key type and a CssObj value type to decode tag 3
        // with.
        cache_mapCssFile.put("", cssobj);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each read passes the current value as the default and false for required, so a missing
        // tag leaves iSeq or dwVersion as it was.
        this.iSeq = _is.read(this.iSeq, 1, false);
        this.dwVersion = _is.read(this.dwVersion, 2, false);
        this.mapCssFile = (Map) _is.read((Object) cache_mapCssFile, 3, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iSeq, "iSeq");
        _ds.display(this.dwVersion, "dwVersion");
        _ds.display((Map) this.mapCssFile, "mapCssFile");
    }

    public String className() {
        return "Attribute.CssFile";
    }

    public String fullClassName() {
        return "Attribute.CssFile";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iSeq, true);
        _ds.displaySimple(this.dwVersion, true);
        // Passing true adds a separator after the value. The last field passes false so that
        // nothing trails it.
        _ds.displaySimple((Map) this.mapCssFile, false);
    }
}
