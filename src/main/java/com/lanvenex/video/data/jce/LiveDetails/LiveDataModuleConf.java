/*
 * Wraps one map from string keys to ConfItem values, stored under Jce tag 0. Decoding relies on
 * the static cache_data_modules sample map, filled once in the static block, to show the stream
 * which key and value types to build. writeTo omits the tag when the map is null, and readFrom
 * reads it as optional. data_modules starts null and stays null until it is set or read.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataModuleConf extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    // Template map telling the input stream which key and value types to decode.
    static Map<String, ConfItem> cache_data_modules = new HashMap();
    public Map<String, ConfItem> data_modules = null;

    static {
        // One blank ConfItem under an empty key gives the template map a sample entry. Only the
        // types of that key and value matter, not their contents.
        ConfItem _tmp_cache_data_modules = new ConfItem();
        cache_data_modules.put("", _tmp_cache_data_modules);
    }

    public LiveDataModuleConf() {
    }

    public LiveDataModuleConf(Map<String, ConfItem> data_modules) {
        this.data_modules = data_modules;
    }

    public Map<String, ConfItem> getData_modules() {
        return this.data_modules;
    }

    public void setData_modules(Map<String, ConfItem> data_modules) {
        this.data_modules = data_modules;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Equality depends on the map alone, compared through JceUtil.equals.
        if (JceUtil.equals(this.data_modules, ((LiveDataModuleConf) o).data_modules)) {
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
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null map writes nothing, which readFrom accepts because tag 0 is optional.
        if (this.data_modules != null) {
            _os.write(this.data_modules, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passes the template map typed as Object so the generic read overload is used, and casts
        // the result back to Map.
        this.data_modules = (Map) _is.read((Object) cache_data_modules, 0, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Only the map reference is taken from the parsed instance, so this object and that
        // instance share the same map.
        this.data_modules = PushLog.fromJson(json, LiveDataModuleConf.class).data_modules;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the map under the label data_modules at the given indent level.
        new JceDisplayer(_os, _level).display(this.data_modules, "data_modules");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.data_modules, false);
    }

    public String className() {
        return "LiveDetails.LiveDataModuleConf";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LiveDataModuleConf";
    }
}
