package com.tencent.qqlive.projection.videoprojection.jce;

import android.text.TextUtils;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A phone bound to this TV: its ids, names and picture, and its login (loginType 2 QQ with
 * openId and accessToken, 4 WeChat with a cookie).
 */
public final class TvBindPhoneInfo extends JceStruct {
    /** 绑定记录的id */
    public String guid = "";
    public String phoneGuid = "";
    public String phoneName = "";
    public String qqNick = "";
    public String imgUrl = "";
    public String name = "";
    public String nick = "";
    public String pic = "";
    public String openId = "";
    public String accessToken = "";
    public String cookie = "";
    public String uin = "";
    public int vipFlag = 0;
    /** 登录态 */
    public int loginFlag = 0;
    public int loginType = 0;
    public PhoneQUA phoneQua = null;

    static PhoneQUA cache_phoneQua = new PhoneQUA();

    public TvBindPhoneInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != guid) {
            _os.write(guid, 0);
        }
        if (null != phoneGuid) {
            _os.write(phoneGuid, 1);
        }
        if (null != phoneName) {
            _os.write(phoneName, 2);
        }
        if (null != qqNick) {
            _os.write(qqNick, 3);
        }
        if (null != imgUrl) {
            _os.write(imgUrl, 4);
        }
        if (null != name) {
            _os.write(name, 5);
        }
        if (null != nick) {
            _os.write(nick, 6);
        }
        if (null != pic) {
            _os.write(pic, 7);
        }
        if (null != openId) {
            _os.write(openId, 8);
        }
        if (null != accessToken) {
            _os.write(accessToken, 9);
        }
        if (null != cookie) {
            _os.write(cookie, 10);
        }
        if (null != uin) {
            _os.write(uin, 11);
        }
        _os.write(vipFlag, 12);
        _os.write(loginFlag, 13);
        _os.write(loginType, 14);
        if (null != phoneQua) {
            _os.write(phoneQua, 15);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        guid = _is.readString(0, false);
        phoneGuid = _is.readString(1, false);
        phoneName = _is.readString(2, false);
        qqNick = _is.readString(3, false);
        imgUrl = _is.readString(4, false);
        name = _is.readString(5, false);
        nick = _is.readString(6, false);
        pic = _is.readString(7, false);
        openId = _is.readString(8, false);
        accessToken = _is.readString(9, false);
        cookie = _is.readString(10, false);
        uin = _is.readString(11, false);
        vipFlag = _is.read(vipFlag, 12, false);
        loginFlag = _is.read(loginFlag, 13, false);
        loginType = _is.read(loginType, 14, false);
        phoneQua = (PhoneQUA) _is.read(cache_phoneQua, 15, false);
    }

    /** The key of this phone in the member list. */
    public String getKey() {
        return guid;
    }

    /** The same bound phone, as the list shows it: same key and same nick. */
    public boolean isSameMember(TvBindPhoneInfo other) {
        return other != null && TextUtils.equals(guid, other.guid) && TextUtils.equals(qqNick, other.qqNick);
    }

    /** The identity under which the TV sends requests for this phone. */
    public PhoneQUA getAuthInfo() {
        if (phoneQua == null) {
            phoneQua = new PhoneQUA();
            phoneQua.phoneGuid = phoneGuid;
        }
        return phoneQua;
    }

    /** What a request about this phone (e.g. unbinding it) carries besides its body. */
    public PhoneQUA getRequestExtra() {
        return getAuthInfo();
    }

    /** The phone's login as a token for the TV's requests. */
    public PhoneLoginToken getLoginToken() {
        PhoneLoginToken token = new PhoneLoginToken();
        token.token = loginType == 4 ? cookie : accessToken;
        token.platform = (byte) loginType;
        token.openId = openId;
        token.isValid = loginFlag != 0;
        token.nickname = nick;
        token.avatar = pic;
        return token;
    }
}
