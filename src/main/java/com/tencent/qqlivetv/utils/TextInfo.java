/*
 * A read-only holder for a name, value, path and extra string, plus a validity flag.
 */
package com.tencent.qqlivetv.utils;

public class TextInfo {
    public TextInfo(String name, String value, String path, String extra) {
        this.name = name;
        this.value = value;
        this.path = path;
        this.extra = extra;
    }

    /**
     * Invalid entries keep their text in extra and leave the other fields empty.
     */
    public static TextInfo createInvalid(String text) {
        TextInfo instance = new TextInfo("", "", "", text);
        instance.valid = false;
        return instance;
    }

    /**
     * These initializers run before the constructor body, so constructor arguments, null ones
     * included, replace them.
     */
    private String name = "";
    private String value = "";
    private String path = "";
    private String extra = "";
    private boolean valid = true;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getPath() {
        return path;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isValid() {
        return valid;
    }
}
