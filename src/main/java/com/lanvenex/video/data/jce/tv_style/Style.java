/*
 * Holds one style entry: a sub-scene identifier, a string-keyed map of Value objects forming the
 * style sheet, and a version string, serialized under Jce tags 0, 1 and 2. SceneData stores these
 * as the values of its styles map. sub_scene_id is always written and is required on read. The
 * sheet and version are written only when non-null and are optional on read. The static template
 * gives the stream the key and value types for the sheet map.
 */
package com.lanvenex.video.data.jce.tv_style;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class Style extends JceStruct implements Cloneable {

    /**
     * One sample entry tells the stream to decode String keys and Value objects for tag 1.
     */
    static Map<String, Value> styleSheetTemplate;
    private static final boolean assertionsDisabled;
    public String sub_scene_id;
    public Map<String, Value> style_sheet;
    public String style_version;

    static {
        assertionsDisabled = true;
        styleSheetTemplate = new HashMap<>();
        styleSheetTemplate.put("", new Value());
    }

    public Style() {
        // sub_scene_id and style_version default to empty strings, so a new Style writes tags 0
        // and 2 before they are set; style_sheet starts null, and tag 1 is left out until it is
        // set.
        this.sub_scene_id = "";
        this.style_sheet = null;
        this.style_version = "";
    }

    public Style(String sub_scene_id, Map<String, Value> style_sheet, String style_version) {
        this.sub_scene_id = sub_scene_id;
        this.style_sheet = style_sheet;
        this.style_version = style_version;
    }

    public String getSub_scene_id() {
        return this.sub_scene_id;
    }

    public void setSub_scene_id(String sub_scene_id) {
        this.sub_scene_id = sub_scene_id;
    }

    public Map<String, Value> getStyle_sheet() {
        return this.style_sheet;
    }

    public void setStyle_sheet(Map<String, Value> style_sheet) {
        this.style_sheet = style_sheet;
    }

    public String getStyle_version() {
        return this.style_version;
    }

    public void setStyle_version(String style_version) {
        this.style_version = style_version;
    }

    public boolean equals(Object o) {
        boolean equal = false;
        if (o == null) {
            return false;
        }
        Style other = (Style) o;
        // All three fields must match through JceUtil.equals; a null argument gives false.
        if (JceUtil.equals(this.sub_scene_id, other.sub_scene_id) && JceUtil.equals(this.style_sheet, other.style_sheet) && JceUtil.equals(this.style_version, other.style_version)) {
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
            // Shallow copy: the clone shares the same style_sheet map.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Written with no null check because readFrom requires tag 0.
        _os.write(this.sub_scene_id, 0);
        if (this.style_sheet != null) {
            _os.write(this.style_sheet, 1);
        }
        if (this.style_version != null) {
            _os.write(this.style_version, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Required, so the stream rejects a Style without tag 0, while tags 1 and 2 may be
        // missing.
        this.sub_scene_id = _is.readString(0, true);
        // The unchecked cast relies on the template's String and Value types matching the payload.
        this.style_sheet = (Map) _is.read(styleSheetTemplate, 1, false);
        this.style_version = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sub_scene_id, "sub_scene_id");
        _ds.display(this.style_sheet, "style_sheet");
        _ds.display(this.style_version, "style_version");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // The boolean is true for every field but the last.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sub_scene_id, true);
        _ds.displaySimple(this.style_sheet, true);
        _ds.displaySimple(this.style_version, false);
    }

    public String className() {
        // Returns the short name without the package prefix; fullClassName gives the
        // package-qualified form.
        return "tv_style.Style";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.tv_style.Style";
    }
}
