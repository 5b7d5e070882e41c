/*
 * Describes a call target as a required interface ID, an optional URI and an optional
 * string-to-string argument map, carried in JCE tags 0 to 2. writeTo and readFrom use the same tag
 * order. Only the interface ID is required on read, and the URI and map are written only when
 * non-null. A one-entry static map template tells the stream the key and value types when decoding
 * tag 2.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class VirtualControlInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * uri and interfaceID start non-null and uriArgs starts null, so a fresh instance writes tags
     * 0 and 1 but not tag 2.
     */
    public String uri = "";
    public String interfaceID = "";
    public Map<String, String> uriArgs = null;
    static Map<String, String> uriArgsTemplate = new HashMap();

    // The map template needs one entry so the stream knows the key and value types
    static {
        uriArgsTemplate.put("", "");
    }

    public VirtualControlInfo() {
    }

    /**
     * Parameters follow tag order, with interfaceID first, unlike the field declarations. The map
     * is stored by reference, not copied.
     */
    public VirtualControlInfo(String interfaceID, String uri, Map<String, String> uriArgs) {
        this.interfaceID = interfaceID;
        this.uri = uri;
        this.uriArgs = uriArgs;
    }

    public String getInterfaceID() {
        return this.interfaceID;
    }

    public void setInterfaceID(String interfaceID) {
        this.interfaceID = interfaceID;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Returns the live map, so adding entries to it changes what writeTo sends at tag 2.
     */
    public Map<String, String> getUriArgs() {
        return this.uriArgs;
    }

    public void setUriArgs(Map<String, String> uriArgs) {
        this.uriArgs = uriArgs;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VirtualControlInfo t = (VirtualControlInfo) o;
        return JceUtil.equals(this.interfaceID, t.interfaceID) && JceUtil.equals(this.uri, t.uri) && JceUtil.equals(this.uriArgs, t.uriArgs);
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
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream _os) {
        // interfaceID is written with no null check, matching readFrom, where tag 0 is required.
        _os.write(this.interfaceID, 0);
        if (this.uri != null) {
            _os.write(this.uri, 1);
        }
        if (this.uriArgs != null) {
            _os.write(this.uriArgs, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.interfaceID = _is.readString(0, true);
        this.uri = _is.readString(1, false);
        // Tag 2 is optional, mirroring writeTo's null check. The template's single entry only
        // supplies the key and value types for decoding.
        this.uriArgs = (Map) _is.read(uriArgsTemplate, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.interfaceID, "interfaceID");
        _ds.display(this.uri, "uri");
        _ds.display(this.uriArgs, "uriArgs");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.interfaceID, true);
        _ds.displaySimple(this.uri, true);
        // uriArgs is the last field, so it alone passes false as the separator flag.
        _ds.displaySimple(this.uriArgs, false);
    }

    public String className() {
        return "TvVideoSuper.VirtualControlInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.VirtualControlInfo";
    }
}
