/*
 * Holds a download URL, its expected MD5 and a save path, each starting empty.
 */
package com.tencent.qqlive.utils;

public class ErrorTipsData
{
    public String savePath;
    public String md5;
    public String url;

    public ErrorTipsData() {
        this.url = "";
        this.md5 = "";
        this.savePath = "";
    }
}
