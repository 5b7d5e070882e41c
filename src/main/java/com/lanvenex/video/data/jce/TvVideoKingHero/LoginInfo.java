/*
 * Holds one login's credentials, a numeric login type plus app id, open id, access token, user id
 * and session strings, and converts them to and from the JCE tagged binary format. writeTo emits
 * the six fields under tags 0 to 5, and readFrom reads them back under the same tags with each one
 * marked required. The two methods must therefore stay in step with each other and with any peer
 * that decodes this struct. display and displaySimple render the same fields as text for logging,
 * and className and fullClassName give the struct's schema name and Java name.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginInfo extends JceStruct implements Cloneable {

    /**
     * Travels under tag 0 and stays 0 until it is set or decoded.
     */
    public int enLoginType = 0;

    @Nullable
    public String strAppId = "";

    @Nullable
    public String strOpenId = "";

    @Nullable
    public String strAccessToken = "";

    @Nullable
    public String strVUserId = "";

    @Nullable
    public String strVUSession = "";

    public LoginInfo() {
    }

    /**
     * Stores each argument as given without checks, so a null argument is not replaced by the
     * empty-string default the field initialisers use.
     */
    public LoginInfo(int enLoginType, String strAppId, String strOpenId, String strAccessToken, String strVUserId, String strVUSession) {
        this.enLoginType = enLoginType;
        this.strAppId = strAppId;
        this.strOpenId = strOpenId;
        this.strAccessToken = strAccessToken;
        this.strVUserId = strVUserId;
        this.strVUSession = strVUSession;
    }

    public int getEnLoginType() {
        return enLoginType;
    }

    public void setEnLoginType(int enLoginType) {
        this.enLoginType = enLoginType;
    }

    public String getStrAppId() {
        return strAppId;
    }

    public void setStrAppId(String strAppId) {
        this.strAppId = strAppId;
    }

    public String getStrOpenId() {
        return strOpenId;
    }

    public void setStrOpenId(String strOpenId) {
        this.strOpenId = strOpenId;
    }

    public String getStrAccessToken() {
        return strAccessToken;
    }

    public void setStrAccessToken(String strAccessToken) {
        this.strAccessToken = strAccessToken;
    }

    public String getStrVUserId() {
        return strVUserId;
    }

    public void setStrVUserId(String strVUserId) {
        this.strVUserId = strVUserId;
    }

    public String getStrVUSession() {
        return strVUSession;
    }

    public void setStrVUSession(String strVUSession) {
        this.strVUSession = strVUSession;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LoginInfo other = (LoginInfo) o;
        // True only when all six fields match pairwise under JceUtil.equals.
        return (JceUtil.equals(this.enLoginType, other.enLoginType)) &&
                (JceUtil.equals(this.strAppId, other.strAppId)) &&
                (JceUtil.equals(this.strOpenId, other.strOpenId)) &&
                (JceUtil.equals(this.strAccessToken, other.strAccessToken)) &&
                (JceUtil.equals(this.strVUserId, other.strVUserId)) &&
                (JceUtil.equals(this.strVUSession, other.strVUSession));
    }

    @Override
    public int hashCode() {
        // Prints a stack trace on each call and returns 0 for every instance.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy comes from super.clone, and this method copies none of the fields itself.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // These tag numbers are the wire contract, so changing any tag here without the same
        // change in readFrom and in every peer breaks decoding.
        _os.write(enLoginType, 0);
        _os.write(strAppId, 1);
        _os.write(strOpenId, 2);
        _os.write(strAccessToken, 3);
        _os.write(strVUserId, 4);
        _os.write(strVUSession, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current enLoginType tells the stream which type to read, and the true flag
        // marks each of the six fields as required.
        this.enLoginType = _is.read(this.enLoginType, 0, true);
        this.strAppId = _is.readString(1, true);
        this.strOpenId = _is.readString(2, true);
        this.strAccessToken = _is.readString(3, true);
        this.strVUserId = _is.readString(4, true);
        this.strVUSession = _is.readString(5, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.enLoginType, "enLoginType");
        _ds.display(this.strAppId, "strAppId");
        _ds.display(this.strOpenId, "strOpenId");
        _ds.display(this.strAccessToken, "strAccessToken");
        _ds.display(this.strVUserId, "strVUserId");
        _ds.display(this.strVUSession, "strVUSession");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, so no separator trails the final value.
        _ds.displaySimple(this.enLoginType, true);
        _ds.displaySimple(this.strAppId, true);
        _ds.displaySimple(this.strOpenId, true);
        _ds.displaySimple(this.strAccessToken, true);
        _ds.displaySimple(this.strVUserId, true);
        _ds.displaySimple(this.strVUSession, false);
    }

    public String className() {
        // Returns the schema-style name, module TvVideoKingHero followed by the struct name,
        // unlike the Java path returned by fullClassName.
        return "TvVideoKingHero.LoginInfo";
    }

    static int loginTypeDefault;

    private static final long serialVersionUID = 0;

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.LoginInfo";
    }
}
