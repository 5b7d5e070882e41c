/*
 * Encodes the header of a projection request as JCE tags 0 to 5. Session and request type are
 * always written. Token, phone QUA, login tokens and TV info are written only when non-null.
 * readFrom mirrors writeTo tag by tag and uses the static templates to learn the struct and list
 * element types.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * 请求头: the session, the request type and who sends it (token, the phone's QUA and login tokens, the TV).
 */
public final class RequestHead extends JceStruct {
    public int sessionId = 0;
    public int requestType = 0;
    public String token = "";
    public PhoneQUA phoneQua = null;
    public ArrayList<PhoneLoginToken> loginTokens = null;
    public TVInfo tvInfo = null;

    static PhoneQUA cache_phoneQua = new PhoneQUA();
    /**
     * The single PhoneLoginToken added below is the element template for decoding tag 4. Without
     * it the list type could not be resolved.
     */
    static ArrayList<PhoneLoginToken> cache_loginTokens = new ArrayList<>();
    static TVInfo cache_tvInfo = new TVInfo();

    static {
        cache_loginTokens.add(new PhoneLoginToken());
    }

    public RequestHead() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(sessionId, 0);
        _os.write(requestType, 1);
        // token starts as "" but can be null, for example after readFrom found no tag 2. It is
        // then skipped rather than written.
        if (null != token) {
            _os.write(token, 2);
        }
        if (null != phoneQua) {
            _os.write(phoneQua, 3);
        }
        if (null != loginTokens) {
            _os.write(loginTokens, 4);
        }
        if (null != tvInfo) {
            _os.write(tvInfo, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sessionId = _is.read(sessionId, 0, false);
        requestType = _is.read(requestType, 1, false);
        // readString returns a String directly, so no template is needed, unlike the struct
        // fields.
        token = _is.readString(2, false);
        phoneQua = (PhoneQUA) _is.read(cache_phoneQua, 3, false);
        loginTokens = (ArrayList<PhoneLoginToken>) _is.read(cache_loginTokens, 4, false);
        tvInfo = (TVInfo) _is.read(cache_tvInfo, 5, false);
    }
}
