package com.sylatec.test;

/**
 * The "result" header of a JSON response: code, ret, msg and the server's cost time.
 *
 * @deprecated
 */
@Deprecated
public class ResponseDataHeader {
    private int code;
    private int ret;
    private String msg;
    private int costtime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCosttime(int costtime) {
        this.costtime = costtime;
    }
}
