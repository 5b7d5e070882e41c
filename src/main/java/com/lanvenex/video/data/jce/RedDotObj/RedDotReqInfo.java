/*
 * Holds a red-dot request made of an int scene id and a string-to-string map, and converts it to
 * and from the JCE tagged binary format, JSON and readable text. writeTo sends the scene at tag 0
 * and the map at tag 1. readFrom reads the same two tags back and treats both as required; it uses
 * the static sample map to tell the decoder the map's element types. display and displaySimple
 * print the two fields in tag order.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class RedDotReqInfo extends JceStruct implements Cloneable {
    // Sample map handed to JceInputStream so it knows the key and value types to decode.
    static Map<String, String> cache_map_extent;
    /**
     * Because this is always true, clone returns null instead of throwing AssertionError when the
     * superclass clone throws CloneNotSupportedException.
     */
    private static final boolean ASSERTIONS_DISABLED = true;
    public Map<String, String> map_extent = null;
    public int reddot_scene = 0;

    public RedDotReqInfo() {
    }

    public RedDotReqInfo(int reddot_scene, Map<String, String> map_extent) {
        this.reddot_scene = reddot_scene;
        this.map_extent = map_extent;
    }

    public int getReddot_scene() {
        return this.reddot_scene;
    }

    public void setReddot_scene(int reddot_scene) {
        this.reddot_scene = reddot_scene;
    }

    public Map<String, String> getMap_extent() {
        return this.map_extent;
    }

    public void setMap_extent(Map<String, String> map_extent) {
        this.map_extent = map_extent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Both fields are compared through JceUtil, so two requests with the same scene but
        // different maps are not equal.
        RedDotReqInfo redDotReqInfo = (RedDotReqInfo) o;
        if (JceUtil.equals(this.reddot_scene, redDotReqInfo.reddot_scene) && JceUtil.equals(this.map_extent, redDotReqInfo.map_extent)) {
            return true;
        }
        return false;
    }

    @Override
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
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (ASSERTIONS_DISABLED) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The tag numbers are the wire contract and must match readFrom: the scene at 0 and the
        // map at 1. Renumbering either one breaks decoding of data written by the other side.
        jceOutputStream.write(this.reddot_scene, 0);
        jceOutputStream.write(this.map_extent, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current field value is passed only to give the decoder its type. The true flag marks
        // the tag as required, so a stream that lacks it is rejected and the default value is not
        // kept.
        this.reddot_scene = jceInputStream.read(this.reddot_scene, 0, true);
        // The decoder builds a new map shaped after the sample map and returns it as an Object, so
        // the result has to be cast back.
        this.map_extent = (Map) jceInputStream.read(cache_map_extent, 1, true);
    }

    static {
        cache_map_extent = new HashMap<>();
        cache_map_extent.put("", "");
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance, then copies both fields onto this object. Callers holding
     * this reference see the update, and the map becomes the one the JSON parser created.
     */
    public void readFromJsonString(String jsonString) {
        RedDotReqInfo tempObj = PushLog.fromJson(jsonString, RedDotReqInfo.class);
        this.reddot_scene = tempObj.reddot_scene;
        this.map_extent = tempObj.map_extent;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.reddot_scene, "reddot_scene");
        jd.display(this.map_extent, "map_extent");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        // A true flag appends a field separator after the value. The last field passes false so
        // that no separator trails the line.
        jd.displaySimple(this.reddot_scene, true);
        jd.displaySimple(this.map_extent, false);
    }

    public String className() {
        return "RedDotObj.RedDotReqInfo";
    }

    /**
     * Unlike className, this includes the package prefix.
     */
    public String fullClassName() {
        return "com.lanvenex.video.data.jce.RedDotObj.RedDotReqInfo";
    }
}
