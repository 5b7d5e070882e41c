/*
 * Describes one scene as an integer scene_id and a map from string keys to Style entries,
 * serialized under Jce tags 0 and 1. GetStylesResp uses these objects as the values of its scene
 * map, so a SceneData is decoded as part of that reply. Both tags are optional on read. writeTo
 * always writes scene_id but omits the map when it is null.
 */
package com.lanvenex.video.data.jce.tv_style;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class SceneData extends JceStruct implements Cloneable {

    /**
     * One sample entry tells the stream to decode String keys and Style values for tag 1.
     */
    static Map<String, Style> stylesTemplate;
    private static final boolean assertionsDisabled;
    public int scene_id;
    public Map<String, Style> styles;

    static {
        assertionsDisabled = true;
        stylesTemplate = new HashMap<>();
        stylesTemplate.put("", new Style());
    }

    public SceneData() {
        // The default 0 equals SceneID._SID_NONE, though nothing in this class links the field to
        // SceneID.
        this.scene_id = 0;
        this.styles = null;
    }

    public SceneData(int scene_id, Map<String, Style> styles) {
        this.scene_id = scene_id;
        this.styles = styles;
    }

    public int getScene_id() {
        return this.scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public Map<String, Style> getStyles() {
        return this.styles;
    }

    public void setStyles(Map<String, Style> styles) {
        this.styles = styles;
    }

    public boolean equals(Object o) {
        boolean equal = false;
        if (o == null) {
            return false;
        }
        SceneData other = (SceneData) o;
        // scene_id uses the int overload of JceUtil.equals and styles the object overload; a null
        // argument gives false.
        if (JceUtil.equals(this.scene_id, other.scene_id) && JceUtil.equals(this.styles, other.styles)) {
            equal = true;
        }
        return equal;
    }

    /**
     * Each call prints an exception trace and returns 0, so every instance hashes alike.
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
            // Shallow copy: the clone shares the same styles map.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.scene_id, 0);
        if (this.styles != null) {
            _os.write(this.styles, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Unlike GetStylesResp.ret, tag 0 is optional here; the current scene_id is passed as the
        // value kept when the tag is absent.
        this.scene_id = _is.read(this.scene_id, 0, false);
        // The unchecked cast relies on the template's String and Style types matching the payload.
        this.styles = (Map) _is.read(stylesTemplate, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.scene_id, "scene_id");
        _ds.display(this.styles, "styles");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.scene_id, true);
        _ds.displaySimple(this.styles, false);
    }

    public String className() {
        return "tv_style.SceneData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.tv_style.SceneData";
    }
}
