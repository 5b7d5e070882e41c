/*
 * JCE struct holding an account's identifiers, tokens, login flags and display data under tags 0
 * to 18. writeTo skips null strings. For the three booleans it writes the value only when false.
 * readFrom reads every tag as optional, and for the booleans it passes the current field value as
 * the fallback. A new instance starts true, so an omitted boolean reads back as true.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AccountInfo extends JceStruct {
	public String open_id = "";
	public boolean nick_encode = true;
	public String nick = "";
	public String access_token = "";
	public String logo = "";
	public String thd_account_name = "";
	public String thd_account_id = "";
	public String md5 = "";
	public String kt_login = "";
	public String vuserid = "";
	public String vusession = "";
	public String kt_userid = "";
	public String main_login = "";
	public boolean is_login = true;
    public boolean is_expired = true;
    public String kt_nick_name = "";
    public String user_gtk = "";
    public String vtoken = "";
    public String channel_id = "";
    
	public AccountInfo() {
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != open_id) {
			_os.write(open_id, 0);
		}
		// Only false is written, because true is what a fresh instance already holds when tag 1 is
		// absent.
		if (!nick_encode) {
			_os.write(nick_encode, 1);
		}
		if (null != nick) {
			_os.write(nick, 2);
		}
		if (null != access_token) {
			_os.write(access_token, 3);
		}
		if (null != logo) {
			_os.write(logo, 4);
		}
        if (null != thd_account_name) {
            _os.write(thd_account_name, 5);
        }
        if (null != thd_account_id) {
            _os.write(thd_account_id, 6);
        }
        if (null != md5) {
            _os.write(md5, 7);
        }
        if (null != kt_login) {
            _os.write(kt_login, 8);
        }
        if (null != vuserid) {
            _os.write(vuserid, 9);
        }
        if (null != vusession) {
            _os.write(vusession, 10);
        }
        if (null != kt_userid) {
            _os.write(kt_userid, 11);
        }
        if (null != main_login) {
            _os.write(main_login, 12);
        }
        if (!is_login) {
            _os.write(is_login, 13);
        }
        if (!is_expired) {
            _os.write(is_expired, 14);
        }
        if (null != kt_nick_name) {
            _os.write(kt_nick_name, 15);
        }
        if (null != user_gtk) {
            _os.write(user_gtk, 16);
        }
        if (null != vtoken) {
            _os.write(vtoken, 17);
        }
        if (null != channel_id) {
            _os.write(channel_id, 18);
        }
	}
	@Override
	public void readFrom(JceInputStream _is) {
		// Tags must stay in step with writeTo; changing a tag number breaks data already stored.
		open_id = _is.readString(0, false);
		nick_encode = _is.read(nick_encode, 1, false);
		nick = _is.readString(2, false);
		access_token = _is.readString(3, false);
		logo = _is.readString(4, false);
        thd_account_name = _is.readString(5, false);
        thd_account_id = _is.readString(6, false);
        md5 = _is.readString(7, false);
        kt_login = _is.readString(8, false);
        vuserid = _is.readString(9, false);
        vusession = _is.readString(10, false);
        kt_userid = _is.readString(11, false);
        main_login = _is.readString(12, false);
        // A stream without tag 13 leaves is_login as it was before the read.
        is_login = _is.read(is_login, 13, false);
        is_expired = _is.read(is_expired, 14, false);
        kt_nick_name = _is.readString(15, false);
        user_gtk = _is.readString(16, false);
        vtoken = _is.readString(17, false);
        channel_id = _is.readString(18, false);
	}
}
