/*
 * Plain data holders for the signed-in user's account fields and, in OldLoginInfo, the previous
 * account's identifiers, as stored by LoginManager.
 */
package com.lanvenex.video.logic.login;

public class UserLoginInfo {
    public String openId;
    public String accessToken;
    public String ktUserid;
    public String mainLogin;
    public String nick;
    public String logo;
    public String extra;//额外参数
    public String thdAccountName;
    public String thdAccountId;
    public String ktLogin;
    public String vuserid;
    public String vuSession;

    @Override
    public String toString() {
        // Leaves out extra; every other field appears as name=value, and a null field prints as
        // null.
        return "ktLogin=" + ktLogin + ",vuserid=" + vuserid + ",vuSession=" + vuSession
                + ",openId=" + openId + ",accessToken=" + accessToken + ",ktUserid=" + ktUserid + ",mainLogin=" + mainLogin
                + ",nick=" + nick + ",logo=" + logo + ",thdAccountName=" + thdAccountName + ",thdAccountId=" + thdAccountId;
    }

    public static class OldLoginInfo {
        public String oldOpenId;
        public String oldVuserid;
        public String oldMainLogin;

        @Override
        public String toString() {
            // Output begins with a comma, so appending it after UserLoginInfo.toString produces
            // one comma-separated list.
            return ",oldMainLogin=" + oldMainLogin + ",oldOpenId=" + oldOpenId + ",oldvuserid=" + oldVuserid;
        }
    }
}
