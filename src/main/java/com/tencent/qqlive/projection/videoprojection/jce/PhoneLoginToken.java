/*
 * One login token entry spread over JCE tags 0 to 6, mixing strings, a platform byte, a signature
 * byte array and a validity flag. writeTo always emits the two primitives but skips any null
 * string or null signature, so a token left with its default null signature carries no tag 2.
 * readFrom reads every tag as optional.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * LoginToken结构体
 */
public final class PhoneLoginToken extends JceStruct{
    /**
     * Template passed to read for the byte-array field at tag 2; the static block fills it with a
     * single zero byte.
     */
    static byte[] cache_signature;

    /**
     * These assignments repeat the field initializers, which run first; note that isValid starts
     * as true, not false.
     */
    public PhoneLoginToken(){
        this.token = "";
        this.platform = 0;
        this.signature = null;
        this.openId = "";
        this.isValid = true;
        this.nickname = "";
        this.avatar = "";
    }
    /**
     * 登录token
     */
    public String token = "";

    /**
     * 登录平台
     */
    public byte platform = 0;

    /**
     * 签名
     */
    public byte[] signature = null;

    /**
     * 当前token对应的openid
     */
    public String openId = "";

    /**
     * true:token有效,false:token无效
     */
    public boolean isValid = true;

    /**
     * 用户昵称
     */
    public String nickname = "";

    /**
     * 用户头像
     */
    public String avatar = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.token) {
            _os.write(this.token, 0);
        }
        _os.write(this.platform, 1);
        if (null != this.signature) {
            _os.write(this.signature, 2);
        }
        if (null != this.openId) {
            _os.write(this.openId, 3);
        }
        // isValid is always written, so a default token sends true at tag 4.
        _os.write(this.isValid, 4);
        if (null != this.nickname) {
            _os.write(this.nickname, 5);
        }
        if (null != this.avatar) {
            _os.write(this.avatar, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.token = _is.readString(0, false);
        this.platform = _is.read(this.platform, 1, false);
        this.signature = _is.read(cache_signature, 2, false);
        this.openId = _is.readString(3, false);
        this.isValid = _is.read(this.isValid, 4, false);
        this.nickname = _is.readString(5, false);
        this.avatar = _is.readString(6, false);
    }


    static {
        cache_signature = new byte[1];
        cache_signature[0] = (byte) 0;
    }
}
