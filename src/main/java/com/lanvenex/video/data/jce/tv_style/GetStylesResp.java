/*
 * Carries a style lookup reply: a return code, a message and a map from integer scene keys to
 * SceneData, serialized under Jce tags 0 to 2. writeTo always emits ret but skips msg and
 * scene_data when they are null. readFrom mirrors this by requiring only tag 0, so a payload that
 * carries just the code still decodes. The static template map tells the stream which key and
 * value types to build for the scene map. display and displaySimple list the fields in tag order.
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

public final class GetStylesResp extends JceStruct implements Cloneable {

    /**
     * Holds one sample entry, an Integer key and an empty SceneData, so the stream knows to decode
     * Integer keys and SceneData values for tag 2.
     */
    static Map<Integer, SceneData> sceneDataTemplate;
    private static final boolean assertionsDisabled;
    public int ret;
    public String msg;
    public Map<Integer, SceneData> scene_data;

    static {
        assertionsDisabled = true;
        sceneDataTemplate = new HashMap<>();
        sceneDataTemplate.put(Integer.valueOf(0), new SceneData());
    }

    public GetStylesResp() {
        this.ret = 0;
        // msg starts as an empty string rather than null, so a new object still writes tag 1;
        // scene_data starts null and is left out until it is set.
        this.msg = "";
        this.scene_data = null;
    }

    public GetStylesResp(int ret, String msg, Map<Integer, SceneData> scene_data) {
        this.ret = ret;
        this.msg = msg;
        this.scene_data = scene_data;
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<Integer, SceneData> getScene_data() {
        return this.scene_data;
    }

    public void setScene_data(Map<Integer, SceneData> scene_data) {
        this.scene_data = scene_data;
    }

    public boolean equals(Object o) {
        boolean equal = false;
        if (o == null) {
            return false;
        }
        GetStylesResp other = (GetStylesResp) o;
        // ret uses the int overload of JceUtil.equals; msg and scene_data use the object overload.
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.msg, other.msg) && JceUtil.equals(this.scene_data, other.scene_data)) {
            equal = true;
        }
        return equal;
    }

    /**
     * Each call prints an exception trace and returns 0, so every instance gets the same hash.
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
            // Shallow copy: the clone shares the same scene_data map.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
        if (this.scene_data != null) {
            _os.write(this.scene_data, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current ret is passed to give the stream the int type; tag 0 is required, while tags
        // 1 and 2 may be absent.
        this.ret = _is.read(this.ret, 0, true);
        this.msg = _is.readString(1, false);
        // The unchecked cast to Map relies on the template's key and value types matching what the
        // sender wrote.
        this.scene_data = (Map) _is.read(sceneDataTemplate, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.msg, "msg");
        _ds.display(this.scene_data, "scene_data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.msg, true);
        _ds.displaySimple(this.scene_data, false);
    }

    public String className() {
        return "tv_style.GetStylesResp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.tv_style.GetStylesResp";
    }
}
